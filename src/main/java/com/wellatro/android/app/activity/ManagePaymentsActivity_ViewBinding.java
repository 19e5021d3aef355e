/*
 * Connects ManagePaymentsActivity's card list, empty view and floating-button fields to the views
 * found by id under a root view. It routes list item taps to onCardSelected and button taps to
 * onAddPaymentMethod. unbind nulls the fields, detaches both listeners and may run only once per
 * binding.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellatro.android.app.R;

public class ManagePaymentsActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private ManagePaymentsActivity target;

  /**
   * Holds the list view and the button view so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View view7f090145;

  private View view7f0900f1;

  public ManagePaymentsActivity_ViewBinding(ManagePaymentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagePaymentsActivity_ViewBinding(final ManagePaymentsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_payments, "field 'listPayments' and method 'onCardSelected'");
    target.listPayments = Utils.castView(view, R.id.list_payments, "field 'listPayments'", ListView.class);
    view7f090145 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onCardSelected(position);
      }
    });
    // The empty view gets no cast and no listener. It is only handed to the list in
    // setCreditCards.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onAddPaymentMethod'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view7f0900f1 = view;
    // Rapid repeat taps are dropped, so the add screen opens once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddPaymentMethod();
      }
    });
  }

  @Override
  public void unbind() {
    ManagePaymentsActivity target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPayments = null;
    target.emptyView = null;
    target.fab = null;

    ((AdapterView<?>) view7f090145).setOnItemClickListener(null);
    view7f090145 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;

    // Both listeners are detached before the base class clears its own bindings.
    super.unbind();
  }
}

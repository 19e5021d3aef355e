/*
 * Looks up the tab's indicator and three tab views in the given source view and assigns them to
 * the target's package-visible fields. It also wires each tab's clicks to the matching handler
 * through debouncing listeners. unbind reverses this once by clearing the fields and the click
 * listeners, and a second call throws IllegalStateException.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class BookingFilterTab_ViewBinding implements Unbinder {
  private BookingFilterTab target;

  /**
   * Each of these three view fields keeps one tab view, so unbind can still remove its click
   * listener after the target's fields have been nulled.
   */
  private View view2131296745;

  private View view2131296719;

  private View view2131296475;

  /**
   * This form searches the target itself as the view tree, which is how a custom view binds its
   * own inflated children.
   */
  public BookingFilterTab_ViewBinding(BookingFilterTab target) {
    this(target, target);
  }

  public BookingFilterTab_ViewBinding(final BookingFilterTab target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // findRequiredView throws if the id is missing. The description string names the field and the
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.recommended, "field 'recommended' and method 'reccommended'");
    target.recommended = Utils.castView(view, R.id.recommended, "field 'recommended'", TextView.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reccommended(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.price, "field 'price' and method 'price'");
    target.price = Utils.castView(view, R.id.price, "field 'price'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.price(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.distance, "field 'distance' and method 'distance'");
    target.distance = Utils.castView(view, R.id.distance, "field 'distance'", TextView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.distance(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookingFilterTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else makes a repeat unbind fail at the check above
    // instead of clearing a stale object.
    this.target = null;

    target.indicator = null;
    target.recommended = null;
    target.price = null;
    target.distance = null;

    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}

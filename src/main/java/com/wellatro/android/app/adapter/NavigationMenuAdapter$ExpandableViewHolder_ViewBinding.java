/*
 * Connects an ExpandableViewHolder to its row layout through ButterKnife. The constructor finds
 * each required child view in source and stores it in the holder's fields. It then attaches
 * debounced click listeners that call the holder's phone, email and container handlers. unbind
 * undoes this by clearing the holder's fields and removing the listeners. It can succeed only once
 * per binding, because a second call finds target already null and throws.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class NavigationMenuAdapter$ExpandableViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private NavigationMenuAdapter.ExpandableViewHolder target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the container view has
   * no holder field of its own.
   */
  private View contactPhoneView;

  private View contactEmailView;

  private View contactContainerView;

  public NavigationMenuAdapter$ExpandableViewHolder_ViewBinding(
      final NavigationMenuAdapter.ExpandableViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", CheckedTextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'subtitle'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrow'", ImageView.class);
    View view;
    // The description strings appear only in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.contact_phone, "field 'contactByPhone' and method 'onCallClicked'");
    target.contactByPhone = Utils.castView(view, R.id.contact_phone, "field 'contactByPhone'", LinearLayout.class);
    contactPhoneView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps before forwarding to the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_email, "field 'contactByEmail' and method 'onEmailClicked'");
    target.contactByEmail = Utils.castView(view, R.id.contact_email, "field 'contactByEmail'", LinearLayout.class);
    contactEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_container, "method 'onContainerClicker'");
    contactContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContainerClicker();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationMenuAdapter.ExpandableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.icon = null;
    target.title = null;
    target.subtitle = null;
    target.arrow = null;
    target.contactByPhone = null;
    target.contactByEmail = null;

    contactPhoneView.setOnClickListener(null);
    contactPhoneView = null;
    contactEmailView.setOnClickListener(null);
    contactEmailView = null;
    contactContainerView.setOnClickListener(null);
    contactContainerView = null;
  }
}

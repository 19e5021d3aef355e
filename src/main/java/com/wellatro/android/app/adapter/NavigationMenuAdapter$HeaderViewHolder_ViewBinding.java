/*
 * Connects a HeaderViewHolder to its layout by finding the email text and the sign-out action view
 * inside source and assigning them to the holder; unbind nulls both fields.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class NavigationMenuAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NavigationMenuAdapter.HeaderViewHolder target;

  public NavigationMenuAdapter$HeaderViewHolder_ViewBinding(NavigationMenuAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'email'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action_sign_out, "field 'action'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationMenuAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.email = null;
    target.action = null;
  }
}

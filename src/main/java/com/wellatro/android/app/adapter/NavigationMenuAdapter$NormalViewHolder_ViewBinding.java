/*
 * Connects a NormalViewHolder to its menu row layout by finding the icon, title and subtitle views
 * in source and assigning them to the holder; unbind clears them again. No click listener is
 * attached here, since that holder registers its own on the whole row.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class NavigationMenuAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private NavigationMenuAdapter.NormalViewHolder target;

  public NavigationMenuAdapter$NormalViewHolder_ViewBinding(NavigationMenuAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", CheckedTextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationMenuAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.subtitle = null;
  }
}

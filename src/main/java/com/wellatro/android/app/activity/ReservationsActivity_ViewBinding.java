/*
 * Binds ReservationsActivity's tab strip and pager by id on top of the parent navigation binding.
 * On unbind it clears both fields before releasing the parent, and a second unbind throws
 * IllegalStateException.
 */
package com.wellatro.android.app.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wellatro.android.app.R;

public class ReservationsActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private ReservationsActivity target;

  public ReservationsActivity_ViewBinding(ReservationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationsActivity_ViewBinding(ReservationsActivity target, View source) {
    super(target, source);
    this.target = target;

    // A missing id, or a view of the wrong class, makes construction throw IllegalStateException.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReservationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}

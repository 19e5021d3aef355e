/*
 * Connects LoyaltyAccountsActivity's tab strip, pager and floating-button fields to the views
 * found by id under a root view. Taps on that button are routed to onAddLoyaltyAccount. unbind
 * undoes all of this and may run only once per binding.
 */
package com.wellatro.android.app.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.wellatro.android.app.R;

public class LoyaltyAccountsActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private LoyaltyAccountsActivity target;

  /**
   * Keeps the button view so unbind can still detach its listener after the activity's fab field
   * has been nulled.
   */
  private View view7f0900f1;

  public LoyaltyAccountsActivity_ViewBinding(LoyaltyAccountsActivity target) {
    // Looks views up under the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyAccountsActivity_ViewBinding(final LoyaltyAccountsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // findRequiredView fails with an exception naming the field and method if no view with this id
    // exists.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onAddLoyaltyAccount'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view7f0900f1 = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so a double
    // tap opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddLoyaltyAccount();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyAccountsActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.fab = null;

    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;

    super.unbind();
  }
}

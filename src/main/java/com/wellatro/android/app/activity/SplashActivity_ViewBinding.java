/*
 * Looks up each view in SplashActivity's layout and assigns it to the matching activity field. It
 * also attaches debounced click listeners that call the activity's click handlers. The three
 * clickable views are also kept in this binding's own fields, so unbind can detach their listeners
 * after the activity's fields are cleared. A required view that is missing, or one whose type does
 * not match, makes the lookup fail during construction. unbind may run only once; a second call
 * throws.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andraskindler.parallaxviewpager.ParallaxViewPager;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.ViewPagerIndicator;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View actionButtonView;

  private View actionSkipView;

  private View applyPromoView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Falls back to the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ParallaxViewPager.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // really is a Button.
    view = Utils.findRequiredView(source, R.id.splash_action, "field 'actionButton' and method 'onActionButtonClicked'");
    target.actionButton = Utils.castView(view, R.id.splash_action, "field 'actionButton'", Button.class);
    actionButtonView = view;
    // The debounced listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap cannot start onboarding twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_skip, "field 'actionSkip' and method 'onSkipClicked'");
    target.actionSkip = Utils.castView(view, R.id.splash_skip, "field 'actionSkip'", Button.class);
    actionSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The skip and promo handlers accept the clicked view, but the action handler takes no
        // argument.
        target.onSkipClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_promo_message, "field 'applyPromoText' and method 'onPromoCodelicked'");
    target.applyPromoText = Utils.castView(view, R.id.apply_promo_message, "field 'applyPromoText'", TextView.class);
    applyPromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodelicked(p0);
      }
    });
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.actionButton = null;
    target.actionSkip = null;
    target.applyPromoText = null;
    target.viewPagerIndicator = null;

    // The listeners are removed through this binding's own references, because the activity's
    // fields were already set to null above.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    actionSkipView.setOnClickListener(null);
    actionSkipView = null;
    applyPromoView.setOnClickListener(null);
    applyPromoView = null;
  }
}

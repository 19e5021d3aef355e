/*
 * Connects EndlessSplashActivity's annotated fields and click handlers to the views under a root
 * view, and undoes that wiring on unbind. The constructor looks up each required view, casts it
 * into the activity's field and, for the three clickable views, installs a debouncing listener
 * that calls the matching activity method. It keeps those three views in fields so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.wellatro.android.app.R;

public class EndlessSplashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private EndlessSplashActivity target;

  /**
   * Sign-in button view, kept so unbind can remove its click listener.
   */
  private View view2131296835;

  private View view2131296838;

  private View view2131296342;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public EndlessSplashActivity_ViewBinding(EndlessSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EndlessSplashActivity_ViewBinding(final EndlessSplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing under the root, so
    // each of these views must exist in the layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onActionButtonClicked'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onActionButtonClicked takes no argument, while the skip and promo handlers below receive
        // the clicked view.
        target.onActionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'onSkipClicked'");
    target.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", Button.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_promo_message, "field 'applyPromoText' and method 'onPromoCodelicked'");
    target.applyPromoText = Utils.castView(view, R.id.apply_promo_message, "field 'applyPromoText'", TextView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodelicked(p0);
      }
    });
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'viewPagerIndicator'", PageIndicatorView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.background, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EndlessSplashActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.signInButton = null;
    target.skipButton = null;
    target.applyPromoText = null;
    target.viewPagerIndicator = null;
    target.imageView = null;

    // Detaching the listeners drops the views' references to the activity held by these anonymous
    // listeners.
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}

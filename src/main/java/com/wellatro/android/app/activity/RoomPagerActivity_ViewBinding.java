/*
 * Wires RoomPagerActivity's pager, counter and close button to their views and routes close-button
 * clicks to closeButtonClickHandler. ButterKnife.bind in that activity's onCreate builds it after
 * setContentView. unbind reverses every assignment and removes the click listener, after which the
 * binding cannot be reused.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.HotelImagePager;

public class RoomPagerActivity_ViewBinding implements Unbinder {
  private RoomPagerActivity target;

  /**
   * Keeps the close button view so unbind can still detach its listener after the activity's field
   * is cleared.
   */
  private View view2131296419;

  @UiThread
  public RoomPagerActivity_ViewBinding(RoomPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomPagerActivity_ViewBinding(final RoomPagerActivity target, View source) {
    this.target = target;

    View view;
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", HotelImagePager.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // Required lookup: a layout without close_btn throws here, naming both the field and the
    // handler.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'closeButtonClickHandler'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    view2131296419 = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClickHandler();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPagerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePager = null;
    target.count = null;
    target.closeBtn = null;

    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}

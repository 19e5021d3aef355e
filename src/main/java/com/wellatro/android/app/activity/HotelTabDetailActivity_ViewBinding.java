/*
 * Binds the hotel detail screen's views to fields on HotelTabDetailActivity and wires two click
 * handlers, then undoes all of it in unbind. The constructor first lets the parent binding run and
 * then looks up each required view by id in the source view. The image pager and the select-room
 * button are both fields and click targets, so each is kept in a private field until unbind can
 * detach its listener. unbind may run only once; it nulls the activity's fields, removes both
 * listeners and then lets the parent clear its own bindings.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.HotelImagePager;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Butter Knife Bindings for the {@link HotelTabDetailActivity}.class
 */
public class HotelTabDetailActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * Activity whose fields are filled; it is set to null in unbind, which marks the bindings as
   * cleared.
   */
  private HotelTabDetailActivity target;

  /**
   * Holds the image pager view only so unbind can remove its click listener.
   */
  private View view2131296460;

  private View view2131296351;

  /**
   * Uses the window's decor view as the source, so every id is searched across the whole window.
   */
  public HotelTabDetailActivity_ViewBinding(HotelTabDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelTabDetailActivity_ViewBinding(final HotelTabDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.collapsingToolbarLayout =
        Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tabLayout =
        Utils.findRequiredViewAsType(source, R.id.hotel_detail_tablayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils
        .findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up once as a plain View because it serves both the imagePager field and the click
    // handler.
    View view = Utils.findRequiredView(source, R.id.image_pager, "field 'imagePager' and method 'viewImagesFullScreen'");
    target.imagePager = Utils.castView(view, R.id.image_pager, "field 'imagePager'", HotelImagePager.class);
    view2131296460 = view;
    // The debouncing listener ignores repeated rapid taps and forwards one tap to
    // viewImagesFullScreen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewImagesFullScreen();
      }
    });
    target.bookingPreview =
        Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    target.photoCount =
        Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'photoCount'", TextView.class);
    // Reuses the same local for the select-room button, which is also both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.select_room_btn, "field 'selectRoom' and method 'selectRoom'");
    target.selectRoom =
        Utils.castView(view, R.id.select_room_btn, "field 'selectRoom'", TextView.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRoom();
      }
    });
    target.imageContainer =
        Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.hotel_detail_fragment_container, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    HotelTabDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.collapsingToolbarLayout =
        null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.imagePager = null;
    target.bookingPreview = null;
    target.photoCount = null;
    target.selectRoom = null;
    target.imageContainer = null;
    target.viewPager = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;

    // The parent clears its bindings last, after this class has released its own.
    super.unbind();
  }
}

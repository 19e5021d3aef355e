/*
 * Connects a hotel detail activity to its layout: each annotated field of the target is filled
 * from a view id in the source view, and four views get click handlers that call target methods.
 * The constructor runs once per bind, keeps the views that have listeners, and `unbind` later
 * nulls every field and detaches those listeners before handing off to the parent binding. Views
 * are looked up with the library's required-view helpers, so a missing id fails the bind at once
 * instead of leaving a null field. `unbind` may only be called once per binding.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.ExpandableGridView;
import com.wellatro.android.app.view.HotelImagePager;
import com.wellatro.android.app.view.PromoConfirmationTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class HotelDetailActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * Doubles as the bound/unbound flag: non-null from construction until `unbind`, which uses null
   * here to detect a second call.
   */
  private HotelDetailActivity target;

  /**
   * Views that carry click listeners are held here only so `unbind` can remove those listeners;
   * plain bound views need no reference of their own.
   */
  private View view1332;

  private View view1531;

  private View view1258;

  private View view1014;

  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is absent or the view has a
    // different type, so a layout change surfaces as a clear failure at bind time.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The view serves as both a field and a click source, so it is looked up once and then cast,
    // and the description names both uses.
    view = Utils.findRequiredView(source, R.id.image_pager, "field 'imagePager' and method 'viewImagesFullScreen'");
    target.imagePager = Utils.castView(view, R.id.image_pager, "field 'imagePager'", HotelImagePager.class);
    view1332 = view;
    // The debouncing listener ignores a click that follows another too closely, so a fast double
    // tap opens the full-screen images only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewImagesFullScreen();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.pointsLabel = Utils.findRequiredViewAsType(source, R.id.points_label, "field 'pointsLabel'", TextView.class);
    target.starsLabel = Utils.findRequiredViewAsType(source, R.id.stars_label, "field 'starsLabel'", TextView.class);
    target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
    target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
    target.promoConfirmation = Utils.findRequiredViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    target.photoCount = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'photoCount'", TextView.class);
    target.starsContainer = Utils.findRequiredViewAsType(source, R.id.stars, "field 'starsContainer'", LinearLayout.class);
    target.amenities = Utils.findRequiredViewAsType(source, R.id.amenities, "field 'amenities'", ExpandableGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Same pattern as the image pager: the select-room view is both a field and the source of the
    // `selectRoom` click.
    view = Utils.findRequiredView(source, R.id.select_room_btn, "field 'selectRoom' and method 'selectRoom'");
    target.selectRoom = Utils.castView(view, R.id.select_room_btn, "field 'selectRoom'", TextView.class);
    view1531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRoom();
      }
    });
    target.ratingsReviewsContainer = Utils.findRequiredViewAsType(source, R.id.ratings_reviews_container, "field 'ratingsReviewsContainer'", LinearLayout.class);
    target.seeMoreReviewsContainer = Utils.findRequiredViewAsType(source, R.id.see_more_reviews_container, "field 'seeMoreReviewsContainer'", LinearLayout.class);
    target.seeProvidedByBookingContainer = Utils.findRequiredViewAsType(source, R.id.see_provided_by_booking_com, "field 'seeProvidedByBookingContainer'", RelativeLayout.class);
    // The see-more-reviews button is bound as a field and also forwards its click to
    // `onClickSeeMoreReviews`.
    view = Utils.findRequiredView(source, R.id.see_more_reviews_button, "field 'seeMoreReviewsButton' and method 'onClickSeeMoreReviews'");
    target.seeMoreReviewsButton = Utils.castView(view, R.id.see_more_reviews_button, "field 'seeMoreReviewsButton'", Button.class);
    view1258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeeMoreReviews();
      }
    });
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    target.topBookedBanner = Utils.findRequiredViewAsType(source, R.id.top_booked_banner, "field 'topBookedBanner'", RelativeLayout.class);
    target.topBookedContainer = Utils.findRequiredViewAsType(source, R.id.top_booked_container, "field 'topBookedContainer'", LinearLayout.class);
    target.snackBarText = Utils.findRequiredViewAsType(source, R.id.snackbar_text, "field 'snackBarText'", TextView.class);
    // This id has a click handler but no field, so the view is kept only in `view1014` for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.map_it, "method 'mapIt'");
    view1014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapIt();
      }
    });
  }

  @Override
  public void unbind() {
    HotelDetailActivity target = this.target;
    // A second `unbind` on the same binding fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The flag is cleared before any other work, so the binding counts as unbound even if a later
    // step throws.
    this.target = null;

    // Nulling every field lets the activity's views be released while the activity object itself
    // may still be referenced.
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.imagePager = null;
    target.address = null;
    target.pointsLabel = null;
    target.starsLabel = null;
    target.totalRewardAmount = null;
    target.baseRewardAmount = null;
    target.promoConfirmation = null;
    target.description = null;
    target.bookingPreview = null;
    target.photoCount = null;
    target.starsContainer = null;
    target.amenities = null;
    target.scrollView = null;
    target.selectRoom = null;
    target.ratingsReviewsContainer = null;
    target.seeMoreReviewsContainer = null;
    target.seeProvidedByBookingContainer = null;
    target.seeMoreReviewsButton = null;
    target.imageContainer = null;
    target.topBookedBanner = null;
    target.topBookedContainer = null;
    target.snackBarText = null;

    // Removing the listeners drops the anonymous classes that hold `target`, so the views no
    // longer keep the activity reachable.
    view1332.setOnClickListener(null);
    view1332 = null;
    view1531.setOnClickListener(null);
    view1531 = null;
    view1258.setOnClickListener(null);
    view1258 = null;
    view1014.setOnClickListener(null);
    view1014 = null;

    // The parent binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}

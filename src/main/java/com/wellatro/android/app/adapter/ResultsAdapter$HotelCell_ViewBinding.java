/*
 * Binds the hotel result cell's view fields to the views inside its inflated row layout. The
 * constructor looks each id up in the source view; five lookups are required (thumbnail, sponsored
 * label and the three affiliate views) and fail if the layout lacks them, while the rest are
 * optional and may leave a field null. unbind must run at most once: it drops the target and nulls
 * every field so the cell no longer holds the row's views.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.PromoConfirmationTextView;

public class ResultsAdapter$HotelCell_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings already released.
   */
  private ResultsAdapter.HotelCell target;

  @UiThread
  public ResultsAdapter$HotelCell_ViewBinding(ResultsAdapter.HotelCell target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumbnail'", SimpleDraweeView.class);
    // Optional lookups here match the @Nullable fields of the cell, so a layout without a hotel
    // name view leaves hotelName null instead of failing.
    target.hotelName = Utils.findOptionalViewAsType(source, R.id.hotel_name, "field 'hotelName'", TextView.class);
    target.neighborhood = Utils.findOptionalViewAsType(source, R.id.neighborhood, "field 'neighborhood'", TextView.class);
    target.pricingDescriptionTextView = Utils.findOptionalViewAsType(source, R.id.pricing_description, "field 'pricingDescriptionTextView'", TextView.class);
    target.price = Utils.findOptionalViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.totalRewardAmount = Utils.findOptionalViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
    target.promoConfirmation = Utils.findOptionalViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
    target.shimmerFrameLayout = Utils.findOptionalViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.textView = Utils.findOptionalViewAsType(source, R.id.account_number, "field 'textView'", TextView.class);
    // Required from here through the affiliate text view: a missing id or a view of another type
    // stops binding with an exception naming the field.
    target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.sponsored, "field 'sponsoredTextView'", TextView.class);
    target.bComIconImageView = Utils.findRequiredViewAsType(source, R.id.bcom_icon, "field 'bComIconImageView'", ImageView.class);
    target.bComInfoIcon = Utils.findRequiredViewAsType(source, R.id.bcom_info_icon, "field 'bComInfoIcon'", ImageView.class);
    target.bComTextView = Utils.findRequiredViewAsType(source, R.id.bcom_text_view, "field 'bComTextView'", TextView.class);
    target.starIcon = Utils.findOptionalViewAsType(source, R.id.star_icon, "field 'starIcon'", ImageView.class);
    target.star = Utils.findOptionalViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.rating = Utils.findOptionalViewAsType(source, R.id.rating, "field 'rating'", TextView.class);
    target.ratingIcon = Utils.findOptionalViewAsType(source, R.id.rating_icon, "field 'ratingIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsAdapter.HotelCell target = this.target;
    // Guards the one-shot rule: after the first unbind the target is null, so a repeat call fails
    // loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.hotelName = null;
    target.neighborhood = null;
    target.pricingDescriptionTextView = null;
    target.price = null;
    target.totalRewardAmount = null;
    target.promoConfirmation = null;
    target.shimmerFrameLayout = null;
    target.textView = null;
    target.sponsoredTextView = null;
    target.bComIconImageView = null;
    target.bComInfoIcon = null;
    target.bComTextView = null;
    target.starIcon = null;
    target.star = null;
    target.rating = null;
    target.ratingIcon = null;
  }
}

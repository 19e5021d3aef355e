/*
 * Wires ten child views of a HotelRatingsAndReviewsView into its package-visible fields by
 * ButterKnife id lookup: eight TextViews plus the pro and con icons. unbind() sets them all back
 * to null. The constructor must run after the review layout has been inflated, and unbind() can
 * succeed only once.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class HotelRatingsAndReviewsView_ViewBinding implements Unbinder {
  private HotelRatingsAndReviewsView target;

  /**
   * Uses the target itself as the root for every id lookup.
   */
  public HotelRatingsAndReviewsView_ViewBinding(HotelRatingsAndReviewsView target) {
    this(target, target);
  }

  public HotelRatingsAndReviewsView_ViewBinding(HotelRatingsAndReviewsView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or the view has another
    // type. A layout edit that drops or retypes any of these views therefore fails at bind time
    // rather than later, with the quoted field name in the message.
    target.reviewHeadline = Utils.findRequiredViewAsType(source, R.id.review_headline, "field 'reviewHeadline'", TextView.class);
    target.reviewAuthor = Utils.findRequiredViewAsType(source, R.id.review_author, "field 'reviewAuthor'", TextView.class);
    target.reviewCountryCode = Utils.findRequiredViewAsType(source, R.id.review_country_code, "field 'reviewCountryCode'", TextView.class);
    target.reviewAuthorType = Utils.findRequiredViewAsType(source, R.id.review_author_type, "field 'reviewAuthorType'", TextView.class);
    target.reviewCreatedDate = Utils.findRequiredViewAsType(source, R.id.review_created_date, "field 'reviewCreatedDate'", TextView.class);
    target.reviewPros = Utils.findRequiredViewAsType(source, R.id.review_pros, "field 'reviewPros'", TextView.class);
    target.reviewCons = Utils.findRequiredViewAsType(source, R.id.review_cons, "field 'reviewCons'", TextView.class);
    target.reviewScore = Utils.findRequiredViewAsType(source, R.id.review_score, "field 'reviewScore'", TextView.class);
    target.proReviewImage = Utils.findRequiredViewAsType(source, R.id.booking_review_pro_image, "field 'proReviewImage'", ImageView.class);
    target.conReviewImage = Utils.findRequiredViewAsType(source, R.id.booking_review_con_image, "field 'conReviewImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotelRatingsAndReviewsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any second unbind() fails the null check above.
    this.target = null;

    target.reviewHeadline = null;
    target.reviewAuthor = null;
    target.reviewCountryCode = null;
    target.reviewAuthorType = null;
    target.reviewCreatedDate = null;
    target.reviewPros = null;
    target.reviewCons = null;
    target.reviewScore = null;
    target.proReviewImage = null;
    target.conReviewImage = null;
  }
}

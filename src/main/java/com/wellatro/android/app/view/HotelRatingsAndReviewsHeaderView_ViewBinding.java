/*
 * Fills the two TextView fields of a HotelRatingsAndReviewsHeaderView by ButterKnife id lookup and
 * clears them again in unbind(), which can succeed only once.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class HotelRatingsAndReviewsHeaderView_ViewBinding implements Unbinder {
  private HotelRatingsAndReviewsHeaderView target;

  /**
   * Searches the target's own children, so the header layout must already be inflated into it.
   */
  public HotelRatingsAndReviewsHeaderView_ViewBinding(HotelRatingsAndReviewsHeaderView target) {
    this(target, target);
  }

  public HotelRatingsAndReviewsHeaderView_ViewBinding(HotelRatingsAndReviewsHeaderView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name goes into that message.
    target.averageReview = Utils.findRequiredViewAsType(source, R.id.average_review,
        "field 'averageReview'", TextView.class);
    target.numberOfReviews = Utils.findRequiredViewAsType(source, R.id.number_of_reviews,
        "field 'numberOfReviews'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelRatingsAndReviewsHeaderView target = this.target;
    // Because target is nulled before the fields are cleared, every later call to unbind() fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.averageReview = null;
    target.numberOfReviews = null;
  }
}

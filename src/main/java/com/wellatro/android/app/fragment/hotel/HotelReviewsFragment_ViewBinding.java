/*
 * Binds HotelReviewsFragment's review containers and its see-more button to views in the inflated
 * layout, and routes button clicks to onClickSeeMoreReviews. unbind clears those fields and the
 * button listener, then hands off to the base class.
 */
package com.wellatro.android.app.fragment.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;

public class HotelReviewsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HotelReviewsFragment target;
    private View seeMoreReviewsButtonView;

    public HotelReviewsFragment_ViewBinding(final HotelReviewsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.ratingsReviewsContainer = Utils.findRequiredViewAsType(source, R.id.ratings_reviews_container,
                "field 'ratingsReviewsContainer'", LinearLayout.class);
        target.seeMoreReviewsContainer = Utils.findRequiredViewAsType(source, R.id.see_more_reviews_container,
                "field 'seeMoreReviewsContainer'", LinearLayout.class);
        target.seeProvidedByBookingContainer = Utils.findRequiredViewAsType(source, R.id.see_provided_by_booking_com, "field 'seeProvidedByBookingContainer'", RelativeLayout.class);
        // One lookup serves both roles: the view is cast to Button for the field and also gets the
        // click listener, which is why the error text names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.see_more_reviews_button,
                "field 'seeMoreReviewsButton' and method 'onClickSeeMoreReviews'");
        // castView throws if the view with this id is not a Button.
        target.seeMoreReviewsButton = Utils.castView(view, R.id.see_more_reviews_button, "field 'seeMoreReviewsButton'", Button.class);
        seeMoreReviewsButtonView = view;
        // Debounced so that rapid repeat taps call onClickSeeMoreReviews only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSeeMoreReviews();
            }
        });
    }

    @Override
    public void unbind() {
        HotelReviewsFragment target = this.target;
        // Throws on a second unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingsReviewsContainer = null;
        target.seeMoreReviewsContainer = null;
        target.seeProvidedByBookingContainer = null;
        target.seeMoreReviewsButton = null;

        // Clearing the listener stops the button from keeping a reference to the fragment after
        // unbinding.
        seeMoreReviewsButtonView.setOnClickListener(null);
        seeMoreReviewsButtonView = null;

        super.unbind();
    }
}

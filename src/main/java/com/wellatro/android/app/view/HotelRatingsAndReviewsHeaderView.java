/*
 * The header shows a hotel's review count and average score from a Summary. Only the Summary
 * constructor inflates the layout, binds the text views and fills them. The count goes through a
 * formatted string resource, and the average is shown with one decimal in the default locale. The
 * setters only swap the field references.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.search.Summary;

import java.util.Locale;

public class HotelRatingsAndReviewsHeaderView extends LinearLayout {

    @BindView(R.id.average_review) TextView averageReview;
    @BindView(R.id.number_of_reviews) TextView numberOfReviews;

    private Summary hotelSummary = null;

    /**
     * This constructor alone neither inflates nor binds, so both text fields stay null.
     */
    public HotelRatingsAndReviewsHeaderView(Context context) {
        super(context);
    }

    public HotelRatingsAndReviewsHeaderView(Context context, Summary hotelSummary) {
        this(context);
        // The summary must be stored before init, because init reads it right away.
        this.hotelSummary = hotelSummary;
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.booking_com_review_header, this, true);
        ButterKnife.bind(this);

        numberOfReviews.setText(getContext().getResources().getString(
                R.string.verified_guest_reviews, String.valueOf(hotelSummary.getNumberReviews())));
        // The average is rounded to one decimal. For example, 8.46 shows as "8.5", or "8,5" in a
        // locale that uses a decimal comma.
        averageReview.setText(String.format(Locale.getDefault(), "%.1f", hotelSummary.getAverageReview()));
    }

    /**
     * Only the reference changes; the displayed view and the layout stay as they were.
     */
    public void setAverageReview(TextView averageReview) {
        this.averageReview = averageReview;
    }

    public void setNumberOfReviews(TextView numberOfReviews) {
        this.numberOfReviews = numberOfReviews;
    }
}

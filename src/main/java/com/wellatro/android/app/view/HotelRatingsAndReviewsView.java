/*
 * Shows one hotel review. The two-argument constructor stores the Review, inflates the review
 * layout into this LinearLayout and binds its child views. It then copies the headline, author,
 * country, score, pros, cons and a relative creation time into them. Only that constructor
 * inflates and binds; with the one-argument constructor every bound field stays null. Content is
 * written once at construction, and the public setters swap bound TextView references without
 * re-rendering.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.search.Review;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Hotel booking review view which contains a single hotel review
 **/

public class HotelRatingsAndReviewsView extends LinearLayout {

    /**
     * The review rendered by init(); when it is null the layout is still inflated, but its texts
     * keep whatever the layout defines.
     */
    private Review hotelReview = null;

    @BindView(R.id.review_headline)
    TextView reviewHeadline;

    @BindView(R.id.review_author)
    TextView reviewAuthor;

    @BindView(R.id.review_country_code)
    TextView reviewCountryCode;

    @BindView(R.id.review_author_type)
    TextView reviewAuthorType;

    @BindView(R.id.review_created_date)
    TextView reviewCreatedDate;

    @BindView(R.id.review_pros)
    TextView reviewPros;

    @BindView(R.id.review_cons)
    TextView reviewCons;

    @BindView(R.id.review_score)
    TextView reviewScore;

    @BindView(R.id.booking_review_pro_image)
    ImageView proReviewImage;

    @BindView(R.id.booking_review_con_image)
    ImageView conReviewImage;

    public HotelRatingsAndReviewsView(Context context) {
        super(context);
    }

    public HotelRatingsAndReviewsView(Context context, Review hotelReview) {
        this(context);
        this.hotelReview = hotelReview;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true so the inflated children become children of this view.
        // ButterKnife.bind needs them present to fill the @BindView fields and throws if any id is
        // missing.
        inflater.inflate(R.layout.booking_ratings_reviews_view, this, true);
        ButterKnife.bind(this);

        if (hotelReview != null) {
            // The headline's HTML is parsed, then concatenating the result into a String drops its
            // styling, leaving plain text wrapped in literal double quotes.
            reviewHeadline.setText("\"" + HtmlCompat.fromHtml(hotelReview.getHeadline(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\"");
            reviewAuthor.setText(hotelReview.getAuthor().getName());
            reviewAuthorType.setText(hotelReview.getAuthor().getType());

            String reviewProsText = hotelReview.getPros();
            // A null or empty pros text hides both the icon and the text instead of leaving an
            // empty row; cons follow the same rule below.
            if (reviewProsText != null && reviewProsText.length() > 0) {
                proReviewImage.setVisibility(VISIBLE);
                reviewPros.setText(HtmlCompat.fromHtml(reviewProsText, HtmlCompat.FROM_HTML_MODE_LEGACY));
                reviewPros.setVisibility(VISIBLE);
            } else {
                proReviewImage.setVisibility(GONE);
                reviewPros.setVisibility(GONE);
            }
            String reviewConsText = hotelReview.getCons();
            if (reviewConsText != null && reviewConsText.length() > 0) {
                conReviewImage.setVisibility(VISIBLE);
                reviewCons.setText(HtmlCompat.fromHtml(reviewConsText, HtmlCompat.FROM_HTML_MODE_LEGACY));
                reviewCons.setVisibility(VISIBLE);
            } else {
                conReviewImage.setVisibility(GONE);
                reviewCons.setVisibility(GONE);
            }
            // A Locale with an empty language and the author's country code gives the country's
            // name in the device language, e.g. "DE" shows as "Germany" on an English device.
            Locale loc = new Locale("", hotelReview.getAuthor().getCountryCode());
            reviewCountryCode.setText(loc.getDisplayCountry());
            // Rounds to one decimal using the device locale, so 8.46 shows as "8.5", or "8,5"
            // where a comma is the decimal separator.
            reviewScore.setText(String.format(Locale.getDefault(), "%.1f", hotelReview.getScore()));

            try {
                long now = System.currentTimeMillis();
                // Expects an ISO-8601 timestamp with milliseconds and an offset such as "+02:00"
                // or "Z". Recent dates become a relative span at no finer than seconds, and dates
                // older than a week fall back to a date with an abbreviated month.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
                CharSequence charSequence = DateUtils.getRelativeTimeSpanString(sdf.parse(hotelReview.getDateCreated()).getTime(),
                        now,
                        DateUtils.SECOND_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_MONTH);
                reviewCreatedDate.setText(charSequence);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replacing a reference does not change what init() already wrote to the previously bound
     * view.
     */
    public void setReviewHeadline(TextView reviewHeadline) {
        this.reviewHeadline = reviewHeadline;
    }

    public void setReviewAuthor(TextView reviewAuthor) {
        this.reviewAuthor = reviewAuthor;
    }

    public void setReviewCreatedDate(TextView reviewCreatedDate) {
        this.reviewCreatedDate = reviewCreatedDate;
    }

    public void setReviewPros(TextView reviewPros) {
        this.reviewPros = reviewPros;
    }

    public void setReviewCons(TextView reviewCons) {
        this.reviewCons = reviewCons;
    }

    public void setReviewAuthorType(TextView reviewAuthorType) {
        this.reviewAuthorType = reviewAuthorType;
    }

    public void setReviewCountryCode(TextView reviewCountryCode) {
        this.reviewCountryCode = reviewCountryCode;
    }
}

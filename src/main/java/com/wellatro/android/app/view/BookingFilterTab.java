/*
 * A three-tab sort bar (recommended, price, distance) inflated from a layout, with an indicator
 * view that slides under the tapped tab. Each click handler moves the indicator, marks its own tab
 * selected and clears the other two, then notifies the optional FilterCallback. Recommended starts
 * selected at construction, but the indicator is not moved then, so its starting position is
 * whatever the layout gives it.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.android.app.R;

public class BookingFilterTab extends RelativeLayout {

    private static final String TAG = "BookingFilterTab";

    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.recommended)
    TextView recommended;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.distance)
    TextView distance;

    private FilterCallback filterCallback;

    public BookingFilterTab(Context context) {
        this(context, null);
    }

    public BookingFilterTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingFilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.booking_filter_tab, this);
        // Binding must follow inflation so the @BindView fields can be found among the children
        // just added; before this line they are null.
        ButterKnife.bind(this);
        recommended.setSelected(true);
    }

    /**
     * The callback may stay unset, in which case the click handlers only update the tabs and the
     * indicator.
     */
    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    @OnClick(R.id.recommended)
    public void reccommended(View view) {
        animateIndicator(view);
        recommended.setSelected(true);
        price.setSelected(false);
        distance.setSelected(false);

        if (filterCallback != null) {
            filterCallback.filterRecommended();
        }
    }

    @OnClick(R.id.price)
    public void price(View view) {
        animateIndicator(view);
        recommended.setSelected(false);
        price.setSelected(true);
        distance.setSelected(false);

        if(filterCallback != null) {
            filterCallback.filterPrice();
        }
    }

    @OnClick(R.id.distance)
    public void distance(View view) {
        animateIndicator(view);
        recommended.setSelected(false);
        price.setSelected(false);
        distance.setSelected(true);

        if(filterCallback != null) {
            filterCallback.filterDistance();
        }
    }

    private void animateIndicator(View view) {
        float currX = indicator.getTranslationX();
        float x = view.getX();

        // The indicator moves by the gap between the tab's x and its own current translation, so
        // it ends with a translation equal to the tab's x. Example: at translation 0, a price tab
        // at x=120 moves it by 120; a later distance tap at x=240 moves it by 240-120=120.
        indicator.animate()
            .setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
        .translationXBy(x - currX)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .start();
    }

    /**
     * Implemented by the host. Each method fires after the tab's selection state has already been
     * changed.
     */
    public interface FilterCallback {
        public void filterRecommended();

        public void filterPrice();

        public void filterDistance();
    }
}

package com.wellatro.android.app.fragment.booking;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.Action;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.RangeSeekBar;
import com.wellatro.android.app.view.StarImageView;

import java.util.List;

/**
 * Lets the user pick a price range and a minimum star rating. The range bar works in fractions 0–1
 * of absMin..absMax, while minResult and maxResult hold the prices themselves.
 */
public class ResultsFilterDialog extends DialogFragment implements RangeSeekBar.RangeListener {

    public static final String ARGS_MAX = "args_max";
    public static final String ARGS_MIN = "args_min";
    public static final String ARGS_ABS_MIN = "args_abs_min";
    public static final String ARGS_ABS_MAX = "args_abs_max";
    public static final String ARGS_STARS = "args_stars";
    public static final String ARGS_SYMBOL = "args_symbol";

    @BindView(R.id.range_seek_bar)
    RangeSeekBar rangeSeekBar;

    @BindView(R.id.stars_chosen)
    TextView starsChosen;

    @BindView(R.id.min_price)
    TextView minPrice;

    @BindView(R.id.max_price)
    TextView maxPrice;

    @BindView(R.id.filter_hotels)
    TextView filterHotels;

    @BindView(R.id.btn_apply)
    TextView applyButton;

    @BindViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5})
    List<StarImageView> stars;
    private static final String TAG = "ResultsFilterDialog";

    private int coBrandedColor;

    // currently selected filter values
    private int minResult;
    private int maxResult;
    private int starsResult = 2;

    // absolute bounds of the price range
    private int absMin;
    private int absMax;
    private int range;
    private String priceSymbol;

    private FilterCallback filterCallback;

    public interface FilterCallback {
        public void onFilter(int minPrice, int maxPrice, int stars);
    }

    /**
     * midLow and midHigh are the current selection (ARGS_MIN, ARGS_MAX); lowPreset and highPreset
     * are the absolute bounds (ARGS_ABS_MIN, ARGS_ABS_MAX).
     */
    public static ResultsFilterDialog newInstance(int midLow, int midHigh, int stars, int lowPreset, int highPreset, String priceSymbol) {
        Bundle args = new Bundle();
        args.putInt(ARGS_MAX, midHigh);
        args.putInt(ARGS_MIN, midLow);
        args.putInt(ARGS_ABS_MIN, lowPreset);
        args.putInt(ARGS_ABS_MAX, highPreset);
        args.putInt(ARGS_STARS, stars);
        args.putString(ARGS_SYMBOL, priceSymbol);
        ResultsFilterDialog resultsFilterDialog = new ResultsFilterDialog();
        resultsFilterDialog.setArguments(args);
        return resultsFilterDialog;
    }

    /**
     * The framework needs a public no-arg constructor to recreate the fragment. Values travel in
     * the arguments bundle, but the callback does not, so it must be set again after recreation.
     */
    public ResultsFilterDialog() {
        // default constructor
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the style of the dialog
        this.setStyle(STYLE_NO_TITLE, 0);

        // Without arguments, starsResult stays 2 and the prices stay 0. A missing key reads as 0,
        // or as null for the symbol.
        if (getArguments() != null) {
            absMin = getArguments().getInt(ARGS_ABS_MIN);
            absMax = getArguments().getInt(ARGS_ABS_MAX);
            range = absMax - absMin;

            starsResult = getArguments().getInt(ARGS_STARS);
            priceSymbol = getArguments().getString(ARGS_SYMBOL);

            minResult = getArguments().getInt(ARGS_MIN);
            maxResult = getArguments().getInt(ARGS_MAX);
        }

        // log to GA
        GoogleAnalyticsUtil.track("FilterHotelsDialog");

        // initialize the co-branded colors
        initAnalytics();
    }

    @Override
    public void onResume() {
        super.onResume();

        // filterHotels is bound in onCreateView, which runs before onResume; coBrandedColor was
        // already set in onCreate.
        filterHotels.setBackgroundColor(coBrandedColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.results_filter_dialog, container, false);

        // bind the view to the object
        ButterKnife.bind(this, view);

        // listen for changes to the range values
        rangeSeekBar.setRangeListener(this);

        // initialize the range bar
        float min = (float) (minResult - absMin) / range;
        // Positions are fractions of range. With absMin 50, absMax 480 (range 430) and maxResult
        // 300, max = 250/430 ≈ 0.58.
        float max = (float) (maxResult - absMin) / range;
        rangeSeekBar.setRange(min, max);

        // wrap all the stars with a listener
        ViewCollections.run(stars, new Action<StarImageView>() {
            @Override
            public void apply(StarImageView view, final int index) {

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is always one behind the star it represents
                        starsResult = index + 1;

                        // set the stars in view.
                        setStars();
                    }
                });
            }
        });

        // set stars acc to preset values
        setStars();

        //set the city price preset values
        onRangeChange(min, max);

        // set the color of the apply button
        applyButton.setTextColor(coBrandedColor);

        return view;
    }

    /**
     * Predefines the co-branded colors used throughout the fragment.
     */
    private void initAnalytics() {
        coBrandedColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
    }

    /**
     * Also called from onCreateView with the preset positions, so minResult and maxResult are
     * snapped to the rounded values even if the user never drags. With absMin 50, range 430 and
     * minResult 123: position 0.17, offset 70, so minResult becomes 120.
     */
    @Override
    public void onRangeChange(float minRange, float maxRange) {
        // set the min/max prices based on the position of the range selector

        // the range bar goes from 0 - 1, so we need to factor up from the absolute min prices
        int minPriceToShow = absMin + getOffset(minRange);
        int maxPriceToShow = absMin + getOffset(maxRange);

        // set the members
        minResult = minPriceToShow;
        maxResult = maxPriceToShow;

        // display the price with symbol
        minPrice.setText(priceSymbol + String.valueOf(minPriceToShow));
        maxPrice.setText(priceSymbol + String.valueOf(maxPriceToShow));

    }

    /**
     * Scales a 0–1 position to a price offset rounded to the nearest 10. Range 430 at 0.37 gives
     * 159.1, then 15.91 rounds to 16, giving 160. The parameter shadows the field, hence
     * this.range.
     */
    private int getOffset(float range) {
        return Math.round((this.range * range) / 10) * 10;
    }

    /**
     * Restores the defaults: two stars and the full absolute range. The price labels are not set
     * here and only change through onRangeChange.
     */
    @OnClick(R.id.btn_reset)
    public void reset() {
        // set the presets
        starsResult = 2;
        minResult = absMin;
        maxResult = absMax;

        rangeSeekBar.reset();

        setStars();
    }

    @OnClick(R.id.btn_apply)
    public void apply() {

        // The dialog is dismissed before notifying. The callback is copied to a local and skipped
        // when null, for example after recreation. The event is tracked either way.
        getDialog().dismiss();
        FilterCallback filterCallback = this.filterCallback;
        if (filterCallback != null) {
            filterCallback.onFilter(minResult, maxResult, starsResult);
        }

        // Sending new Analytics event.
        RMTrackerEvents.trackStructuredEvent(TAG, "Used Filter");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set the window animation
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);

    }

    /**
     * Colours star indices below starsResult with coBrandedColor and grays the rest, so
     * starsResult 3 colours indices 0 to 2. Relies on coBrandedColor being set in onCreate.
     */
    private void setStars() {
        ViewCollections.run(stars, new Action<StarImageView>() {
            @Override
            public void apply(StarImageView view, int index) {
                // color the stars up to the chosen rating, gray out the rest
                if (index < starsResult) {
                    view.setColorFilter(new PorterDuffColorFilter(coBrandedColor, PorterDuff.Mode.SRC_ATOP));
                } else {
                    // note that setColorFilter REPLACES the filter, so if this option needs to be chained,
                    // this may need to be calculated.
                    view.setColorFilter(new PorterDuffColorFilter(
                            ContextCompat.getColor(WellatroApp.getAppContext(), R.color.star_light_gray), PorterDuff.Mode.SRC_ATOP));
                }

                // redraw with the new filter
                view.invalidate();
            }
        });

        // set the text
        Resources resources = getResources();
        // starsResult is passed twice: once to pick the plural form and once as the format
        // argument.
        starsChosen.setText(resources.getQuantityString(R.plurals.stars_chosen, starsResult, starsResult));
    }
}

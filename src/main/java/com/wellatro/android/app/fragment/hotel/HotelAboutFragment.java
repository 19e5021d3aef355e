/*
 * Shows a hotel's address, description, star rating and reward points on an about screen.
 * newInstance packs the Hotel as JSON into the arguments, and onCreate parses it back into a
 * private copy. onCreateView then fills the bound views from that copy through setHotel, which
 * calls setupStars and setupRewards. Reward figures come from the hosting activity's intent extras
 * rather than the arguments. Both the reward text and the star tint use the reward program colour
 * saved in shared preferences, and the map button opens a map at the hotel's coordinates.
 */
package com.wellatro.android.app.fragment.hotel;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.MapItUtil;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.view.PromoConfirmationTextView;

public class HotelAboutFragment extends BaseFragment {
    /**
     * setupRewards reads these keys from the hosting activity's intent, not from this fragment's
     * arguments; both points extras default to 0 when absent.
     */
    public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program";
    public static final String EXTRA_REWARD_POINTS = "extra_reward_points";
    public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";

    public static final String EXTRA_CHECK_IN = "extra_check_in";
    public static final String EXTRA_CHECK_OUT = "extra_check_out";

    /**
     * Argument key under which newInstance stores the hotel as a JSON string.
     */
    private static final String CURRENT_HOTEL = "current_hotel";

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.points_label)
    TextView pointsLabel;
    @BindView(R.id.stars_label)
    TextView starsLabel;
    @BindView(R.id.total_reward_amount)
    TextView totalRewardAmount;
    @BindView(R.id.base_reward_amount)
    TextView baseRewardAmount;
    @BindView(R.id.promo_confirmation)
    PromoConfirmationTextView promoConfirmation;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.stars)
    LinearLayout starsContainer;

    private Hotel hotel;
    /**
     * Star tint colour, which setupStars sets from the saved reward program colour before it draws
     * any star.
     */
    private int cobrandedColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments hold no hotel string, Gson returns null for null input and hotel stays
        // null, so setHotel and mapIt do nothing.
        String hotelString = getArguments().getString(CURRENT_HOTEL);
        hotel = GsonUtil.gson().fromJson(hotelString, Hotel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This runs here rather than in onCreate because it writes into the bound view fields,
        // which exist only after the view has been created.
        setHotel();

        return view;
    }

    @OnClick(R.id.map_it)
    public void mapIt() {
        // Without a hotel there are no coordinates, so the click is ignored.
        if (hotel != null) {
            MapItUtil.launchMap(getActivity(),
                    hotel.getAddress().getLatitude(),
                    hotel.getAddress().getLongitude());
        }
    }

    public void setHotel() {
        if (hotel != null) {
            // Apply text to the view
            address.setText(hotel.getAddress().getLine1());
            // Falls back to the default description text when the hotel's description is null or
            // empty.
            description.setText(hotel.getDescription() != null && hotel.getDescription().length() > 0 ? hotel.getDescription() :
                    getString(R.string.hotel_description_default));

            setupStars(hotel.getStars());
            setupRewards();
        }
    }

    private void setupRewards() {
        RewardProgram rewardProgram = (RewardProgram) getActivity().getIntent().getSerializableExtra(EXTRA_REWARD_PROGRAM);
        int rewardAmount = getActivity().getIntent().getIntExtra(EXTRA_REWARD_POINTS, 0);
        int promoRewardAmount = getActivity().getIntent().getIntExtra(EXTRA_PROMOTION_POINTS, 0);

        // Color.parseColor throws IllegalArgumentException if the saved colour string cannot be
        // parsed.
        int color = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());

        /**
         * Total Reward Amount is the base reward amount + any promo bonus points
         */
        pointsLabel.setText(rewardProgram.getUnitsLong());
        // For example, 1000 base points plus 500 promo points shows a total of 1500.
        int totalRewardPoints = rewardAmount + promoRewardAmount;
        SpannableString totalRewardSpannable =
                RewardAmountFormatter.totalRewardFormat(
                        totalRewardPoints,
                        rewardProgram.isGiftCardRewardProgram(),
                        rewardProgram.getUnitsShort(),
                        color);
        totalRewardAmount.setText(totalRewardSpannable);
        totalRewardAmount.setVisibility(View.VISIBLE);

        /**
         * If there is a promo bonus - show the base reward amount, then the confirmation
         * textview.
         */
        if (promoRewardAmount > 0) {
            // With a bonus, the base amount is shown beside the total, so 1000 appears under a
            // total of 1500, and the promo confirmation is formatted in the program colour.
            baseRewardAmount.setVisibility(View.VISIBLE);
            SpannableString baseRewardSpannable =
                    RewardAmountFormatter.baseRewardFormat(getContext(), rewardAmount,
                            rewardProgram.isGiftCardRewardProgram(), rewardProgram.getUnitsShort());
            baseRewardAmount.setText(baseRewardSpannable);

            promoConfirmation.setVisibility(View.VISIBLE);
            promoConfirmation.format(color, rewardProgram.getUnitsShort());
        } else {
            // With no bonus the total already equals the base amount, so the base line and the
            // confirmation are hidden and the confirmation text is cleared.
            baseRewardAmount.setVisibility(View.GONE);
            promoConfirmation.setText(null);
            promoConfirmation.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the rating to a label and draws one star per whole point, plus a half star for any
     * fraction. The thresholds are checked from the top down, so 4.7 gives premium, exactly 5
     * gives outstanding, and anything under 2, including 0, gives basic.
     */
    private void setupStars(float numStars) {
        String starsText;

        if (numStars == 5) {
            starsText = getString(R.string.outstanding);
        } else if (numStars >= 4.5) {
            starsText = getString(R.string.premium);
        } else if (numStars >= 4) {
            starsText = getString(R.string.excellent);
        } else if (numStars >= 3.5) {
            starsText = getString(R.string.good);
        } else if (numStars >= 3) {
            starsText = getString(R.string.reliable);
        } else if (numStars >= 2) {
            starsText = getString(R.string.modest);
        } else {
            starsText = getString(R.string.basic);
        }

        starsLabel.setText(starsText);

        // Dynamically create an ImageView, set a star icon as the drawable,
        // then place in the container for as many stars as we have

        starsContainer.removeAllViews();
        cobrandedColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());

        // Each pass draws one star and subtracts one. For 3.5 it draws full stars at 3.5, 2.5 and
        // 1.5, then a half star at 0.5, and stops at -0.5; a rating of 0 draws nothing.
        while (numStars > 0) {
            // Create a dynamic imageview star with the appropriate layout params
            ImageView star = new ImageView(getActivity());
            Drawable starDrawable;
            if (numStars < 1) {
                starDrawable = ContextCompat.getDrawable(WellatroApp.getAppContext(), R.drawable.half_star);
                // SRC_ATOP paints the colour only where the star image is opaque, so the shape
                // stays and takes on the program colour.
                starDrawable.setColorFilter(new PorterDuffColorFilter(cobrandedColor, PorterDuff.Mode.SRC_ATOP));
            } else {
                starDrawable = ContextCompat.getDrawable(WellatroApp.getAppContext(), R.drawable.star_small);
                starDrawable.setColorFilter(new PorterDuffColorFilter(cobrandedColor, PorterDuff.Mode.SRC_ATOP));
            }
            star.setImageDrawable(starDrawable);
            star.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Add the new star to the container
            starsContainer.addView(star);
            numStars -= 1;
        }
    }

    /**
     * Create the fragment through this method: onCreate reads the hotel back from the arguments
     * set here, and those arguments survive the fragment being recreated.
     */
    public static HotelAboutFragment newInstance(Hotel hotel) {
        Bundle args = new Bundle();
        args.putString(CURRENT_HOTEL, GsonUtil.gson().toJson(hotel));

        HotelAboutFragment hotelAboutFragment = new HotelAboutFragment();
        hotelAboutFragment.setArguments(args);
        return hotelAboutFragment;
    }

    @Override
    public int getLayoutResId() {
        // Layout for this fragment's view; it must contain every id bound above.
        return R.layout.hotel_about;
    }

}

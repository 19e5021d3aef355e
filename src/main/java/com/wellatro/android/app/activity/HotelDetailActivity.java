/*
 * Shows one hotel's detail screen: the launching intent carries the hotel, reviews and room links
 * plus the stay and reward values, and onCreate feeds two presenters that call back into setHotel,
 * setImages and setHotelRatings. Reviews and hotel may arrive in either order, so setHotelRatings
 * stores reviews and waits until setHotel has stored the hotel, and setHotel replays any stored
 * reviews. The stay and reward fields read in onCreate are later copied into the room-selection
 * intent, and the reviews URL built in setHotelRatings is what the see-more button opens. The
 * primary color from shared preferences tints the status bar, stars and reward text.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.AmenitiesAdapter;
import com.wellatro.android.app.presenter.booking.HotelPresenter;
import com.wellatro.android.app.presenter.booking.HotelRatingsPresenter;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.ImageList;
import com.wellatro.android.app.response.search.Review;
import com.wellatro.android.app.response.search.Reviews;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.MapItUtil;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.ExpandableGridView;
import com.wellatro.android.app.view.HotelImagePager;
import com.wellatro.android.app.view.HotelRatingsAndReviewsHeaderView;
import com.wellatro.android.app.view.HotelRatingsAndReviewsView;
import com.wellatro.android.app.view.PromoConfirmationTextView;
import com.taplytics.sdk.Taplytics;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HotelDetailActivity extends WellatroActivity implements HotelPresenter.ViewModel,
        HotelRatingsPresenter.ViewModel{

    private static final String TAG = HotelDetailActivity.class.getSimpleName();

    /**
     * Intent keys read in onCreate; the key below is also used for the outgoing reviews intent in
     * onClickSeeMoreReviews.
     */
    public static final String EXTRA_HOTEL_LINK = "extra_hotel_link";
    public static final String EXTRA_HOTEL_RATINGS_REVIEWS_LINK = "extra_hotel_ratings_reviews_link";
    public static final String EXTRA_BOOKING_RATING_REVIEW_LINK = "extra_booking_rating_review_link";

    /**
     * Stay, reward and display keys read in onCreate; selectRoom writes the same values back out
     * under literal key strings.
     */
    public static final String EXTRA_CHECK_IN = "extra_check_in";
    public static final String EXTRA_CHECK_OUT = "extra_check_out";
    public static final String EXTRA_NUM_NIGHTS = "extra_num_nights";
    public static final String EXTRA_NUM_GUESTS = "extra_num_guests";
    public static final String EXTRA_NUM_ROOMS = "extra_num_rooms";
    public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program";
    public static final String EXTRA_REWARD_POINTS = "extra_reward_points";
    public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";
    public static final String EXTRA_TOP_HOTEL = "extra_top_hotel";
    public static final String EXTRA_SHOW_BOOKING = "extra_show_booking";
    public static final String EXTRA_TOP_HOTEL_LOCATION = "extra_top_hotel_location";
    public static final String EXTRA_ROOM_LINK = "extra_room_link";
    public static final String EXTRA_PLACE_ID = "extra_place_id";
    public static final String EXTRA_SOURCE = "extra_source";

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.image_pager)
    HotelImagePager imagePager;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.stars)
    LinearLayout starsContainer;

    @BindView(R.id.photo_count)
    TextView photoCount;

    @BindView(R.id.booking_preview)
    BookingPreview bookingPreview;

    @BindView(R.id.points_label)
    TextView pointsLabel;

    @BindView(R.id.stars_label)
    TextView starsLabel;

    @BindView(R.id.amenities)
    ExpandableGridView amenities;

    @BindView(R.id.select_room_btn)
    TextView selectRoom;

    @BindView(R.id.total_reward_amount)
    TextView totalRewardAmount;

    @BindView(R.id.base_reward_amount)
    TextView baseRewardAmount;

    @BindView(R.id.promo_confirmation)
    PromoConfirmationTextView promoConfirmation;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.top_booked_container)
    LinearLayout topBookedContainer;

    @BindView(R.id.image_container)
    RelativeLayout imageContainer;

    @BindView(R.id.top_booked_banner)
    RelativeLayout topBookedBanner;

    @BindView(R.id.snackbar_text)
    TextView snackBarText;

    @BindView(R.id.ratings_reviews_container)
    LinearLayout ratingsReviewsContainer;

    @BindView(R.id.see_provided_by_booking_com)
    RelativeLayout seeProvidedByBookingContainer;

    @BindView(R.id.see_more_reviews_button)
    Button seeMoreReviewsButton;

    @BindView(R.id.see_more_reviews_container)
    LinearLayout seeMoreReviewsContainer;

    /**
     * Copied from the intent in onCreate and reused by selectRoom, so values missing from the
     * intent fall back to the defaults given there.
     */
    private String hotelLink;
    private String hotelRatingsReviewsLink;
    private Date checkIn;
    private Date checkOut;
    private int numGuests;
    private int numNights;
    private int numRooms;
    private RewardProgram rewardProgram;
    private int rewardPoints;
    private int promotionPoints;
    private boolean isTopHotel;
    private boolean shouldShowBooking;
    private String topHotelLocation;
    private String roomLink;
    private String placeId;
    private String source;
    private Hotel hotel;
    private HotelPresenter hotelPresenter;
    private HotelRatingsPresenter hotelRatingsPresenter;
    /**
     * Latest reviews from the ratings presenter, kept so setHotel can show them when they arrived
     * before the hotel.
     */
    private Reviews hotelReviews;
    /**
     * Stays null until setHotelRatings builds it from the first review's URL, and is passed as-is
     * by onClickSeeMoreReviews.
     */
    private String hotelReviewsUrl;
    /**
     * Set from the shared preferences color each time setupStars runs.
     */
    private int cobrandedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Window window = getWindow();
        // The status bar color set below only shows when the window is not translucent and draws
        // its own system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException if the stored color string cannot be
        // parsed.
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        // Lets content lay out behind the status bar so the collapsing image header can reach the
        // top of the screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


        Intent intent = getIntent();
        if (intent != null) {

            // The loading state starts before the presenters, which report back through the
            // ViewModel callbacks.
            this.showLoading("");
            this.hotelLink = intent.getStringExtra(EXTRA_HOTEL_LINK);
            // Source and place id go to both presenters, and the same values are stored again
            // below for selectRoom.
            this.hotelPresenter = new HotelPresenter(this.hotelLink,
                    intent.getStringExtra(EXTRA_SOURCE),
                    intent.getStringExtra(EXTRA_PLACE_ID)
            );
            this.hotelPresenter.setViewModel(this);
            this.hotelPresenter.start();

            this.hotelRatingsReviewsLink = intent.getStringExtra(EXTRA_HOTEL_RATINGS_REVIEWS_LINK);
            this.hotelRatingsPresenter = new HotelRatingsPresenter(this.hotelRatingsReviewsLink,
                    intent.getStringExtra(EXTRA_SOURCE),
                    intent.getStringExtra(EXTRA_PLACE_ID)
            );
            this.hotelRatingsPresenter.setViewModel(this);
            this.hotelRatingsPresenter.start();

            this.rewardProgram = (RewardProgram) intent.getSerializableExtra(EXTRA_REWARD_PROGRAM);
            // Missing extras default to 0 points, 2 guests, 1 room, 0 nights and false flags.
            this.rewardPoints = intent.getIntExtra(EXTRA_REWARD_POINTS, 0);
            this.promotionPoints = intent.getIntExtra(EXTRA_PROMOTION_POINTS, 0);

            this.checkIn = (Date) intent.getSerializableExtra(EXTRA_CHECK_IN);
            this.checkOut = (Date) intent.getSerializableExtra(EXTRA_CHECK_OUT);
            this.numGuests = intent.getIntExtra(EXTRA_NUM_GUESTS, 2);
            this.numRooms = intent.getIntExtra(EXTRA_NUM_ROOMS, 1);
            this.numNights = intent.getIntExtra(EXTRA_NUM_NIGHTS, 0);
            this.isTopHotel = intent.getBooleanExtra(EXTRA_TOP_HOTEL, false);
            this.shouldShowBooking = intent.getBooleanExtra(EXTRA_SHOW_BOOKING, false);
            this.topHotelLocation = intent.getStringExtra(EXTRA_TOP_HOTEL_LOCATION);
            this.placeId = intent.getStringExtra(EXTRA_PLACE_ID);
            this.source = intent.getStringExtra(EXTRA_SOURCE);

            bookingPreview.setCheckIn(checkIn);
            bookingPreview.setCheckOut(checkOut);
            bookingPreview.setNumberOfGuests(numGuests);
            bookingPreview.setNumOfRooms(numRooms);

            // rewardProgram is dereferenced here with no null check, so the intent must carry it.
            pointsLabel.setText(rewardProgram.getUnitsLong());

            int primaryColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
            // The total is the sum of both point values; for example 500 reward points and 250
            // promotion points show 750.
            totalRewardAmount.setText(
                    RewardAmountFormatter.totalRewardFormat(
                            rewardPoints + promotionPoints,
                            rewardProgram.isGiftCardRewardProgram(),
                            rewardProgram.getUnitsShort(),
                            primaryColor));

            // The base amount and promo line only appear when there are promotion points; with 500
            // and 250 the base line shows 500 next to the 750 total.
            if (promotionPoints > 0) {
                baseRewardAmount.setText(
                        RewardAmountFormatter.baseRewardFormat(this,
                                rewardPoints, rewardProgram.isGiftCardRewardProgram(),
                                rewardProgram.getUnitsShort()));
                promoConfirmation.format(primaryColor, rewardProgram.getUnitsShort());
                baseRewardAmount.setVisibility(View.VISIBLE);
                promoConfirmation.setVisibility(View.VISIBLE);
            } else {
                baseRewardAmount.setVisibility(View.GONE);
                promoConfirmation.setVisibility(View.GONE);
            }

            if(shouldShowBooking) {
                topBookedContainer.setVisibility(View.VISIBLE);
                selectRoom.setVisibility(View.VISIBLE);
            } else {
                // Without booking, the scroll view's padding is removed along with the select-room
                // button and banner container.
                scrollView.setPadding(0, 0, 0, 0);
                selectRoom.setVisibility(View.GONE);
                topBookedContainer.setVisibility(View.GONE);
            }

            this.roomLink = intent.getStringExtra(EXTRA_ROOM_LINK);
        }

        // Done even when the intent is null, like the tracking and background setup below.
        imagePager.setFixedSize(false);

        GoogleAnalyticsUtil.track("HotelDetailScreen");

        imageContainer.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        collapsingToolbarLayout.setContentScrim(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read from the intent again instead of the shouldShowBooking field, so it matches the
        // value used in onCreate.
        if(getIntent().getBooleanExtra(EXTRA_SHOW_BOOKING, false)) {
            new TaplyticsVar<>("top_ten_motivator", true, new TaplyticsVarListener() {
                @Override
                public void variableUpdated(Object o) {
                    // The listener does not read the updated variable; it only checks whether this
                    // hotel was flagged as a top hotel.
                    if (isTopHotel) {
                        animateTopBooked();
                    }
                }
            });
        }

        // Clears any tracking params from room selection
        WellatroApp.getSharedPreferences().clearRoomTrackingParam();

        RMTrackerEvents.trackStructuredEvent("HotelDetailActivity", "onResume");
        Taplytics.logEvent("hotelDetailViewAppearedEvent");
    }

    /**
     * Fills the banner text with the top-hotel location, slides the banner in, then, when that
     * animation ends, swaps in the slide-out animation.
     */
    private void animateTopBooked() {
        final Animation slideUpAlphaTo100 = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_to_100);
        final Animation slideDownAlphaTo0 = AnimationUtils.loadAnimation(this, R.anim.slide_down_alpha_to_0);

        snackBarText.setText(String.format(getString(R.string.top_hotel_string), topHotelLocation));
        topBookedBanner.setVisibility(View.VISIBLE);
        topBookedBanner.setAnimation(slideUpAlphaTo100);
        topBookedBanner.animate();

        // The listener is what chains the second animation; without it the banner would stay
        // visible after sliding up.
        slideUpAlphaTo100.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished animation is cleared before the slide-down one is attached, so the
                // two are never both set on the view.
                topBookedBanner.clearAnimation();
                topBookedBanner.setAnimation(slideDownAlphaTo0);
                topBookedBanner.animate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the hotel presenter is stopped here.
        this.hotelPresenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen instead of using the default up
        // navigation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by the hotel presenter with the loaded hotel; fills the header, address, description,
     * stars and amenities, then shows reviews that were waiting.
     */
    @Override
    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
        collapsingToolbarLayout.setTitle(hotel.getName());

        // Only the first address line is shown.
        address.setText(hotel.getAddress().getLine1());
        // An empty or null description falls back to the default string, so the text view is never
        // left blank.
        description.setText(
                hotel.getDescription() != null && hotel.getDescription().length() > 0
                        ? hotel.getDescription()
                        : getString(R.string.hotel_description_default)
        );

        setupStars(hotel.getStars());
        AmenitiesAdapter adapter = new AmenitiesAdapter(hotel.getAmenities());
        amenities.setAdapter(adapter);
        // Expanding is queued on the view's message queue instead of run at once, so it happens
        // after the current work on the UI thread; the grid stays hidden until then.
        amenities.post(new Runnable() {
            @Override
            public void run() {
                amenities.setExpanded(true);
                amenities.setVisibility(View.VISIBLE);
            }
        });
        // Reviews that arrived before the hotel are shown now.
        if (hotelReviews != null) {
            setHotelRatings(hotelReviews);
        }
    }

    /**
     * Scrolls back to the top, then loads the images into the pager and keeps the "current of
     * total" counter in sync with paging.
     */
    @Override
    public void setImages(final ImageList images) {
        scrollView.scrollTo(0,0);
        // Null, missing or empty lists all take the else branch, which gives the pager an empty
        // list and leaves the photo counter text unchanged.
        if (images != null && images.getItems() != null && images.getItems().size() > 0) {

            this.imagePager.setImageList(images);

            // set the text for the photo_count indicator widget
            photoCount.setText(String.format(
                    getString(R.string.photo_count),
                    imagePager.getRealPosition(imagePager.getCurrentItem()) + 1,
                    images.getItems().size()));

            // update the photo_count indicator whenever the user scrolls images
            imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    photoCount.setText(String.format(
                            getString(R.string.photo_count),
                            imagePager.getRealPosition(position) + 1,
                            images.getItems().size()));
                }
            });
        } else {
            ImageList emptyImages = new ImageList();
            emptyImages.setItems(new ArrayList<>(0));
            this.imagePager.setImageList(emptyImages);
        }
    }

    /**
     * Does nothing until setHotel has run, since the coordinates come from the hotel's address.
     */
    @OnClick(R.id.map_it_btn)
    public void mapIt() {
        if (this.hotel == null) {
            return;
        }
        MapItUtil.launchMap(
                this,
                this.hotel.getAddress().getLatitude(),
                this.hotel.getAddress().getLongitude());
    }

    /**
     * Opens room selection with the stay, reward, source and place values gathered in onCreate.
     */
    @OnClick(R.id.select_room_btn)
    public void selectRoom() {
        Intent intent = new Intent(this, SelectRoomActivity.class);

        intent.putExtra("extra_room_link", this.roomLink);
        intent.putExtra("extra_hotel_link", this.hotelLink);
        intent.putExtra("extra_check_in", this.checkIn);
        intent.putExtra("extra_check_out", this.checkOut);
        intent.putExtra("extra_num_nights", this.numNights);
        intent.putExtra("extra_num_guests", this.numGuests);
        intent.putExtra("extra_num_rooms", this.numRooms);
        // The reward program object goes under the key "extra_reward_program_id", unlike the key
        // this screen reads it from.
        intent.putExtra("extra_reward_program_id", rewardProgram);
        intent.putExtra("extra_reward_points", this.rewardPoints);
        intent.putExtra("extra_promotion_points", this.promotionPoints);
        intent.putExtra("extra_source", this.source);
        intent.putExtra("extra_place_id", this.placeId);

        startActivity(intent);
    }

    /**
     * Opens the full-screen image pager at the pager's current item, passing the images as a
     * string array.
     */
    @OnClick(R.id.image_thumb_layout)
    public void viewImagesFullScreen() {
        Intent intent = new Intent(this, RoomPagerActivity.class);
        intent.putExtra("extra_current_selection", this.imagePager.getCurrentItem());
        intent.putExtra("extra_images_list", this.imagePager.getImageList().toStringArray());
        startActivity(intent);
    }

    /**
     * Picks a label from the star rating, then adds one full star per whole unit and a half star
     * for any fraction left below one.
     */
    private void setupStars(float numberOfStars) {
        String starsText;
        // Only exactly 5 gives the top label; the other bands are lower bounds checked from
        // highest to lowest, so 4.5 gives premium and 3.7 gives good.
        if (numberOfStars == 5) {
            starsText = getString(R.string.outstanding);
        } else if (numberOfStars >= 4.5) {
            starsText = getString(R.string.premium);
        } else if (numberOfStars >= 4) {
            starsText = getString(R.string.excellent);
        } else if (numberOfStars >= 3.5) {
            starsText = getString(R.string.good);
        } else if (numberOfStars >= 3) {
            starsText = getString(R.string.reliable);
        } else if (numberOfStars >= 2) {
            starsText = getString(R.string.modest);
        } else {
            starsText = getString(R.string.basic);
        }
        starsLabel.setText(starsText);

        // Old stars are removed first, so calling this again does not stack star icons.
        starsContainer.removeAllViews();
        cobrandedColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        // Each pass removes one star; 3.5 draws full stars at 3.5, 2.5 and 1.5, a half star at
        // 0.5, and stops at -0.5, giving three full and one half.
        while (numberOfStars > 0) {
            ImageView star = new ImageView(this);
            Drawable drawable;
            if (numberOfStars < 1) {
                drawable = ContextCompat.getDrawable(WellatroApp.getAppContext(), R.drawable.half_star);
                // SRC_ATOP keeps the drawable's shape and paints it with the primary color.
                drawable.setColorFilter(new PorterDuffColorFilter(cobrandedColor, PorterDuff.Mode.SRC_ATOP));
            } else {
                drawable = ContextCompat.getDrawable(WellatroApp.getAppContext(), R.drawable.star_small);
                drawable.setColorFilter(new PorterDuffColorFilter(cobrandedColor, PorterDuff.Mode.SRC_ATOP));
            }
            star.setImageDrawable(drawable);
            star.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            starsContainer.addView(star);
            numberOfStars--;
        }
    }


    /**
     * Returns 0; this screen's layout is given by getRootLayoutResId below.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    int getRootLayoutResId() {
        return R.layout.activity_hotel_details;
    }

    /**
     * Called by the ratings presenter; stores the reviews and, once the hotel is known, adds
     * review cells, a summary header and the see-more section, and builds the reviews URL.
     */
    @Override
    public void setHotelRatings(Reviews reviews) {
        // Stored before the hotel check so setHotel can replay these reviews later.
        this.hotelReviews = reviews;
        // The branding below is the hotel's, so reviews that come first wait for setHotel.
        if (hotel == null) {
            return;
        }

        // reverse the list first, since each review is inserted at the top of the container
        Collections.reverse(reviews.getReviews());
        // Each cell goes in at index 0; with A, B, C reversed to C, B, A, inserting each at the
        // top leaves A, B, C in their first order.
        for (Review review : reviews.getReviews()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            HotelRatingsAndReviewsView cell = new HotelRatingsAndReviewsView(this, review);

            ratingsReviewsContainer.addView(cell, 0, params);
            ratingsReviewsContainer.setVisibility(View.VISIBLE);
        }

        // The see-more section and provider note only appear when there is at least one review.
        if (reviews.getReviews().size() > 0) {
            // without a review URL there is nothing to link to
            if(reviews.getReviews().get(0).getReviewUrl() == null) {
                seeMoreReviewsButton.setVisibility(View.GONE);
            }

            seeMoreReviewsContainer.setVisibility(View.VISIBLE);

            // The branding match ignores case.
            if (hotel.getBranding().equalsIgnoreCase("booking")) {
                seeProvidedByBookingContainer.setVisibility(View.VISIBLE);
            } else {
                seeProvidedByBookingContainer.setVisibility(View.GONE);
            }
        }

        // The first review's URL drives the link; with no reviews, or a null URL there, no link is
        // built and hotelReviewsUrl keeps its earlier value.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String url = reviews.getReviews().size() > 0 ? reviews.getReviews().get(0).getReviewUrl() : null;
        if(url != null) {
            String hotel_id = reviews.getReviews().get(0).getHotelId().toString();
            url = url.replace("http://", "https://");
            // HttpUrl.parse returns null for a string it cannot parse, and newBuilder is then
            // called on that result.
            HttpUrl httpUrl = HttpUrl.parse(url);
            // setQueryParameter replaces any existing values of the same name in the review URL.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            urlBuilder.setQueryParameter("lang", WellatroApp.getDeviceLocaleLanguage());
            urlBuilder.setQueryParameter("aid", "YOUR_AFFILIATE_ID");
            // With country US, hotel id 42 and language en the label is
            // dealexample-link-reviewsUS-hotel-42_devmob_los1_lang-en.
            String label = "dealexample-link-reviews" + WellatroApp.getDeviceLocaleCountry() + "-hotel-" + hotel_id + "_devmob_los1_lang-" + WellatroApp.getDeviceLocaleLanguage();
            urlBuilder.setQueryParameter("label", label);
            urlBuilder.setQueryParameter("utm_source", "dealexample");
            urlBuilder.setQueryParameter("utm_medium", "link-reviews");
            urlBuilder.setQueryParameter("utm_campaign", WellatroApp.getDeviceLocaleCountry());
            urlBuilder.setQueryParameter("utm_term", "hotel-" + hotel_id);
            urlBuilder.setQueryParameter("utm_content", "reviews");
            url = urlBuilder.build().toString();
            // Saved for onClickSeeMoreReviews before the request below is sent.
            hotelReviewsUrl = url;
            // An asynchronous GET to the built URL; the response is closed without reading its
            // body, and failures are only printed.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();

                }
            });
        }

        // The summary header is added last at index 0, so it sits above all review cells; with
        // reviews A, B, C the container reads header, A, B, C.
        HotelRatingsAndReviewsHeaderView cell = new HotelRatingsAndReviewsHeaderView(this, reviews.getSummary());

        ratingsReviewsContainer.addView(cell, 0, params);
        // The container is shown even when there are no reviews, because the header is always
        // added.
        ratingsReviewsContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.see_more_reviews_button)
    public void onClickSeeMoreReviews() {

        // Tracks the click before opening the reviews screen.
        RMTrackerEvents.trackStructuredEvent("HotelDetailActivity", "seeMoreReviewsClick");

        Intent intent = new Intent(this, BookingRatingReviewActivity.class);

        // Passes the URL built in setHotelRatings, which is null if no review with a URL has been
        // shown yet.
        intent.putExtra(EXTRA_BOOKING_RATING_REVIEW_LINK, hotelReviewsUrl);
        startActivity(intent);
    }
}

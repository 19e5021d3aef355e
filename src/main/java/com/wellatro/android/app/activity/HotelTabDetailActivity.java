/*
 * Shows one hotel in a collapsing-toolbar screen with an image pager, a booking summary and
 * swipeable About, Amenities and Reviews tabs. `onCreate` reads the search context from the
 * launching intent and starts two presenters, which call back into `setHotel`, `setHotelRatings`
 * and `setImages`. Those callbacks can arrive in any order: reviews are cached until the hotel
 * arrives, because the tab adapter is only built inside `setHotel`. The app bar's scroll offset
 * slides the booking summary in or out, and the select-room and image taps pass the stored search
 * context on to the next screens.
 */
package com.wellatro.android.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.ViewPagerAdapter;
import com.wellatro.android.app.fragment.hotel.HotelAboutFragment;
import com.wellatro.android.app.fragment.hotel.HotelAmenitiesFragment;
import com.wellatro.android.app.fragment.hotel.HotelReviewsFragment;
import com.wellatro.android.app.presenter.booking.HotelPresenter;
import com.wellatro.android.app.presenter.booking.HotelRatingsPresenter;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.ImageList;
import com.wellatro.android.app.response.search.Reviews;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.HotelImagePager;
import com.taplytics.sdk.Taplytics;

import java.util.ArrayList;
import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class HotelTabDetailActivity extends WellatroActivity implements HotelPresenter.ViewModel, HotelRatingsPresenter.ViewModel {

    @SuppressWarnings("unused")
    private static final String TAG = "HotelTabDetailActivity";

    /**
     * Keys that the launching intent uses to supply the hotel, the search parameters and the
     * reward details read in `onCreate`.
     */
    public static final String EXTRA_HOTEL_LINK = "extra_hotel_link";
    public static final String EXTRA_HOTEL_RATINGS_REVIEWS_LINK = "extra_hotel_ratings_reviews_link";
    public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program";
    public static final String EXTRA_REWARD_POINTS = "extra_reward_points";
    public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";
    public static final String EXTRA_CHECK_IN = "extra_check_in";
    public static final String EXTRA_CHECK_OUT = "extra_check_out";
    public static final String EXTRA_NUM_GUESTS = "extra_num_guests";
    public static final String EXTRA_NUM_ROOMS = "extra_num_rooms";
    public static final String EXTRA_NUM_NIGHTS = "extra_num_nights";
    public static final String EXTRA_PLACE_ID = "extra_place_id";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_ROOM_LINK = "extra_room_link";

    private HotelPresenter hotelPresenter;

    private String hotelLink;

    private String roomLink;

    private String hotelRatingsReviewsLink;

    private HotelRatingsPresenter hotelRatingsPresenter;

    private RewardProgram rewardProgram;

    private int rewardPoints;

    private int promotionPoints;

    private Date checkIn;

    private Date checkOut;

    private int numGuests;

    private int numRooms;

    private int numNights;

    private String source;

    private String placeId;

    /**
     * Null until the hotel presenter calls `setHotel`; `setHotelRatings` checks it to decide
     * whether the reviews tab can be built yet.
     */
    private Hotel hotel;

    /**
     * Latest reviews received, kept so `setHotel` can add the reviews tab when the reviews arrived
     * first.
     */
    private Reviews hotelReviews;

    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;

    @BindView(R.id.image_pager) HotelImagePager imagePager;

    @BindView(R.id.booking_preview) BookingPreview bookingPreview;

    @BindView(R.id.photo_count) TextView photoCount;

    @BindView(R.id.select_room_btn) TextView selectRoom;

    @BindView(R.id.image_container) RelativeLayout imageContainer;

    @BindView(R.id.hotel_detail_fragment_container)
    ViewPager2 viewPager;

    /**
     * Created in `setHotel`, so any use before the hotel has loaded would find it null.
     */
    private ViewPagerAdapter adapter;

    @BindView(R.id.hotel_detail_tablayout)
    TabLayout tabLayout;

    private int cobrandedColor;

    /**
     * Set by the animation listeners, true from an animation's start until it ends or is
     * cancelled; the offset listener uses it to choose between its show and hide branches.
     */
    private boolean animationInProgress = false;

    private HotelAboutFragment aboutFragment;

    private HotelReviewsFragment hotelReviewsFragment;

    private HotelAmenitiesFragment hotelAmenitiesFragment;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        // `Color.parseColor` throws `IllegalArgumentException` if the stored color string is not a
        // valid color, so the screen depends on that preference holding one.
        cobrandedColor = Color.parseColor( WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor() );

        Window window = getWindow();
        window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        window.setStatusBarColor( Color.parseColor( WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor() ) );
        // These flags let the layout extend behind the status bar while the bar is painted in the
        // program color, so the collapsing header can sit under it.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Intent intent = getIntent();
        if( intent != null ) {
            // The loading indicator goes up before either presenter starts, since their results
            // arrive later through the view-model callbacks.
            showLoading( "" );

            hotelLink = intent.getStringExtra( EXTRA_HOTEL_LINK );
            // The presenter is given this activity as its view model before `start`, so its
            // results can be delivered to `setHotel` and `setImages`.
            hotelPresenter = new HotelPresenter(hotelLink, intent.getStringExtra(EXTRA_SOURCE), intent.getStringExtra(EXTRA_PLACE_ID));
            hotelPresenter.setViewModel( this );
            hotelPresenter.start();

            hotelRatingsReviewsLink = intent.getStringExtra( EXTRA_HOTEL_RATINGS_REVIEWS_LINK );
            // The ratings presenter gets the same source and place id as the hotel presenter but a
            // separate link, and reports back through `setHotelRatings`.
            hotelRatingsPresenter = new HotelRatingsPresenter(hotelRatingsReviewsLink, intent.getStringExtra( EXTRA_SOURCE ), intent.getStringExtra( EXTRA_PLACE_ID ) );
            hotelRatingsPresenter.setViewModel( this );
            hotelRatingsPresenter.start();

            rewardProgram = (RewardProgram) intent.getSerializableExtra(EXTRA_REWARD_PROGRAM);
            rewardPoints = intent.getIntExtra(EXTRA_REWARD_POINTS, 0);
            promotionPoints = intent.getIntExtra(EXTRA_PROMOTION_POINTS, 0);
            checkIn = (Date) intent.getSerializableExtra(EXTRA_CHECK_IN);
            checkOut = (Date) intent.getSerializableExtra(EXTRA_CHECK_OUT);
            // Missing extras fall back to 2 guests, 1 room, 0 nights and 0 points; the check-in
            // and check-out dates stay null if absent.
            numGuests = intent.getIntExtra( EXTRA_NUM_GUESTS, 2 );
            numRooms = intent.getIntExtra( EXTRA_NUM_ROOMS, 1 );
            numNights = intent.getIntExtra( EXTRA_NUM_NIGHTS, 0 );
            source = intent.getStringExtra(EXTRA_SOURCE);
            placeId = intent.getStringExtra(EXTRA_PLACE_ID);

            // The booking summary shows the search context straight away, without waiting for
            // either presenter.
            bookingPreview.setCheckIn(checkIn);
            bookingPreview.setCheckOut(checkOut);
            bookingPreview.setNumberOfGuests(numGuests);
            bookingPreview.setNumOfRooms(numRooms);
        }

        imagePager.setFixedSize(false);

        GoogleAnalyticsUtil.track( "HotelDetailScreen" );

        imageContainer.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        collapsingToolbarLayout.setContentScrim(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

        roomLink = intent.getStringExtra(EXTRA_ROOM_LINK);

        // Drives the booking summary from the app bar's collapse state, with `animationInProgress`
        // choosing which branch runs.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!animationInProgress) {
                    // Fully collapsed means the offset's magnitude equals the scroll range, for
                    // example an offset of -400 with a range of 400; the summary then slides up to
                    // its resting place and fades in.
                    if(Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        // `setListener` replaces any earlier listener on this view's animator, so
                        // only the three callbacks below track the current animation.
                        bookingPreview.animate().translationY(0).alpha(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animationInProgress = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                animationInProgress = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                animationInProgress = true;
                            }
                        });
                    }
                } else {
                    // This branch runs only while an animation is in progress; if the app bar is
                    // then fully expanded (offset 0), the summary slides out and fades.
                    if (verticalOffset == 0) {
                        // Translating by the view's own height moves it fully below its resting
                        // position, so it is out of sight before it fades to alpha 0.
                        bookingPreview.animate().translationY(bookingPreview.getHeight()).alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animationInProgress = false;

                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                animationInProgress = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                animationInProgress = true;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    int getRootLayoutResId() {
        // The screen's whole view hierarchy comes from this tabbed layout.
        return R.layout.activity_hotel_tab_details;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The room tracking parameter is cleared each time this screen comes to the front, before
        // the view events are logged.
        WellatroApp.getSharedPreferences().clearRoomTrackingParam();
        RMTrackerEvents.trackStructuredEvent("HotelTabDetailActivity", "onResume");
        Taplytics.logEvent("hotelDetailViewAppearedEvent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are stopped after the base teardown, so no callback reaches this
        // activity once it is destroyed.
        hotelPresenter.stop();
        hotelRatingsPresenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if( item.getItemId() == android.R.id.home ) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setHotel( Hotel hotel ) {
        this.hotel = hotel;
        // The hotel name becomes the title that the collapsing toolbar shows as it collapses.
        collapsingToolbarLayout.setTitle(hotel.getName());

        // Set up tab viewpager and tab layout
        setUpTabViewPager();
        setUpTabLayout();

        // Add about fragment
        aboutFragment = HotelAboutFragment.newInstance(hotel);
        adapter.addFragment(aboutFragment, "About");

        // The Amenities tab appears only when the list is non-empty, so tab positions after About
        // can shift from one hotel to the next.
        if (hotel.getAmenities() != null && hotel.getAmenities().size() > 0) {
            hotelAmenitiesFragment = HotelAmenitiesFragment.newInstance(hotel);
            adapter.addFragment(hotelAmenitiesFragment, "Amenities");
        }

        adapter.notifyDataSetChanged();
        // Reviews that arrived before the hotel get their tab now.
        if (hotelReviews != null) {
            setHotelRatings(hotelReviews);
        }
    }

    @Override
    public void setHotelRatings(Reviews reviews) {
        // The adapter and the hotel passed to the fragment are set in setHotel, which adds the
        // tab if the reviews come first.
        hotelReviews = reviews;
        // Without the hotel there is no adapter yet and nothing to pass to the reviews fragment,
        // so the reviews wait in `hotelReviews`.
        if (hotel == null) {
            return;
        }

        // A review list of size zero adds no tab; `getReviews` is assumed non-null whenever the
        // response object exists.
        if(hotelReviews != null && hotelReviews.getReviews().size() > 0) {
            hotelReviewsFragment = HotelReviewsFragment.newInstance(hotel, reviews);
            adapter.addFragment(hotelReviewsFragment, "Reviews");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setImages(final ImageList images) {
        // A null response, a null item list and an empty list are all handled the same way: the
        // pager gets an empty image list and the photo count is not set.
        if ( images == null || images.getItems() == null || images.getItems().size() <= 0 ) {
            ImageList emptyImageList = new ImageList();
            emptyImageList.setItems( new ArrayList<>(0) );

            imagePager.setImageList(new ImageList());
            return;
        }

        imagePager.setImageList(images);
        // The counter is one-based: if the pager's current item maps to real index 0 out of 5
        // images, the `photo_count` string is formatted with 1 and 5.
        photoCount.setText(String.format(getString(R.string.photo_count), imagePager.getRealPosition(imagePager.getCurrentItem()) + 1, images.getItems().size()));
        // Each page change recomputes the counter from the selected position, using the image
        // count captured when this method ran.
        imagePager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                photoCount.setText(String.format(getString(R.string.photo_count), imagePager.getRealPosition(position) + 1, images.getItems().size()));
            }
        } );
    }

    @OnClick(R.id.select_room_btn)
    public void selectRoom() {
        Intent intent = new Intent( this, SelectRoomActivity.class );

        // Keys are written as literals that match this class's extra names, so the room screen
        // receives the same search context this screen was opened with.
        intent.putExtra( "extra_room_link", roomLink );
        intent.putExtra( "extra_hotel_link", hotelLink );
        intent.putExtra( "extra_check_in", checkIn );
        intent.putExtra( "extra_check_out", checkOut );
        intent.putExtra( "extra_num_nights", numNights);
        intent.putExtra( "extra_num_guests", numGuests );
        intent.putExtra( "extra_num_rooms", numRooms );
        // The reward program object is passed under an `_id` key, not under
        // `EXTRA_REWARD_PROGRAM`.
        intent.putExtra( "extra_reward_program_id", rewardProgram );
        intent.putExtra( "extra_reward_points", rewardPoints );
        intent.putExtra( "extra_promotion_points", promotionPoints );
        intent.putExtra("extra_source", source);
        intent.putExtra("extra_place_id", placeId);

        startActivity( intent );
    }

    @OnClick(R.id.image_pager)
    public void viewImagesFullScreen() {
        ImageList imageList = imagePager.getImageList();
        // An empty image list means there is nothing to show full screen, so the tap does nothing.
        if( imageList.isEmpty() ) {
            return;
        }
        Intent intent = new Intent( this, RoomPagerActivity.class );
        // The full-screen pager starts at the item currently shown here and gets the images as a
        // string array.
        intent.putExtra( "extra_current_selection", imagePager.getCurrentItem() );
        intent.putExtra( "extra_images_list", imageList.toStringArray() );
        startActivity( intent );
    }

    private void setUpTabViewPager() {
        if (viewPager != null) {
            // The adapter is tied to this activity's fragment manager and lifecycle, and it starts
            // empty until `setHotel` adds fragments.
            adapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
            viewPager.setAdapter(adapter);
        }
    }

    private void setUpTabLayout() {
        if (tabLayout != null) {
            // Each tab takes its title from the adapter's page title at the same position.
            // `attach` throws if the pager has no adapter, which is why `setUpTabViewPager` runs
            // first.
            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    tab.setText(adapter.getPageTitle(position));
                }
            }).attach();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change delivered here closes the screen instead of re-laying it out.
        finish();
    }
}

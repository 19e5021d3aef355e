/*
 * Puts an account-creation step in front of booking confirmation. It reads the booking details
 * from its launch intent, builds a ConfirmBookingPresenter from the links, and shows a
 * create-account fragment. contentLoaded stores the loaded room and saves it as pending. When the
 * fragment reports a created account, accountCreatedHandler forwards every detail to
 * ConfirmBookingActivity and finishes, and the remaining presenter callbacks are left empty.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.acapture.CreateAccountForBookingFragment;
import com.wellatro.android.app.presenter.booking.ConfirmBookingPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.response.search.BookingResponseList;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

import java.util.Date;
import java.util.List;

public class NoAccountConfirmBookingActivity extends WellatroActivity implements ConfirmBookingPresenter.ViewModel, CreateAccountForBookingFragment.IAccountCreatedForUser {
    /**
     * These extra keys are also used for the intent sent to ConfirmBookingActivity, so both
     * screens must agree on them.
     */
    public static final String TAG = "NoAccountConfirmBookingActivity";
    public static final String EXTRA_HOTEL_LINK = "extra_hotel_link";
    public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program";
    public static final String EXTRA_REWARD_POINTS = "extra_reward_points";
    public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";
    public static final String EXTRA_CHECK_IN = "extra_check_in";
    public static final String EXTRA_CHECK_OUT = "extra_check_out";
    public static final String EXTRA_NUM_GUESTS = "extra_num_guests";
    public static final String EXTRA_NUM_ROOMS = "extra_num_rooms";
    public static final String EXTRA_NUM_NIGHTS = "extra_num_nights";
    public static final String EXTRA_ROOM_BOOSTED = "extra_room_boosted";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_PLACE_ID = "extra_place_id";

    String hotelLink;
    private Date checkIn;
    private Date checkOut;
    private int numGuests;
    private int numRooms;
    /**
     * Null until contentLoaded delivers the presenter's booking tuple.
     */
    private Room room;
    private RewardProgram rewardProgram;
    private int rewardPoints, promotionPoints;
    private int numNights;
    private boolean isRoomBoosted;
    private String source;
    private String placeId;
    public static final String EXTRA_ROOM_LINK = "extra_room_link";
    public static final String EXTRA_BOOK_LINK = "extra_book_link";
    private ConfirmBookingPresenter confirmBookingPresenter;
    private Fragment currentFragment;
    /**
     * Holds the outgoing intent built in accountCreatedHandler; onCreate declares a separate local
     * with the same name.
     */
    private Intent intent;
    /**
     * roomLink and bookLink come from the intent and serve as fallbacks in accountCreatedHandler
     * when the room's own links cannot be read.
     */
    String roomLink;
    String bookLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // update the color of status bar
        final Window window = getWindow();
        // Clearing translucency and letting the window draw its system bar backgrounds is needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // string it does not recognize.
        window.setStatusBarColor(Color.parseColor(
                WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        // Lays the content out behind the status bar while keeping the insets stable.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Required data to proceed forward with fragment loading, called here.
        if(getIntent() != null) {
            Intent intent = getIntent();
            roomLink = intent.getStringExtra(EXTRA_ROOM_LINK);
            bookLink = intent.getStringExtra(EXTRA_BOOK_LINK);
            hotelLink = intent.getStringExtra(EXTRA_HOTEL_LINK);
            rewardProgram = (RewardProgram) intent.getSerializableExtra(EXTRA_REWARD_PROGRAM);
            // Missing counts default to 2 guests, 1 room, 0 nights and 0 points; missing links,
            // dates, source and place id stay null.
            rewardPoints = intent.getIntExtra(EXTRA_REWARD_POINTS,0);
            promotionPoints = intent.getIntExtra(EXTRA_PROMOTION_POINTS, 0);
            checkIn = (Date) intent.getSerializableExtra(EXTRA_CHECK_IN);
            checkOut = (Date) intent.getSerializableExtra(EXTRA_CHECK_OUT);
            numGuests = intent.getIntExtra(EXTRA_NUM_GUESTS,2);
            numRooms = intent.getIntExtra(EXTRA_NUM_ROOMS,1);
            numNights = intent.getIntExtra(EXTRA_NUM_NIGHTS,0);
            isRoomBoosted = intent.getBooleanExtra(EXTRA_ROOM_BOOSTED, false);
            source = intent.getStringExtra(EXTRA_SOURCE);
            placeId = intent.getStringExtra(EXTRA_PLACE_ID);

            // The presenter gets this activity as its view model before the fragment is added.
            confirmBookingPresenter = new ConfirmBookingPresenter(roomLink,bookLink,hotelLink,rewardProgram,source,placeId);
            confirmBookingPresenter.setViewModel(this);



            // The content view is set only in this branch, so the R.id.content container exists
            // before the fragment transaction.
            setContentView(getLayoutResId());
            currentFragment = new CreateAccountForBookingFragment();
            // Kept in currentFragment so that onResume can detach and re-attach it.
            getSupportFragmentManager().beginTransaction().add(R.id.content, currentFragment, "CreateAccountForBookingFragment").commit();
        }else{
            Toast.makeText(getApplicationContext(), "No room selected", Toast.LENGTH_LONG).show();
            // Without an intent, only a toast is shown and the back stack is popped; no layout,
            // presenter or fragment is created.
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow simply finishes this screen.
                finish();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Detaching and re-attaching the same fragment on every resume rebuilds its view, and then
        // the presenter is started.
        getSupportFragmentManager().beginTransaction().detach(currentFragment).attach(currentFragment).commit();
        confirmBookingPresenter.start();
        RMTrackerEvents.trackStructuredEvent(TAG,"onResume");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * Logic to redirect the unlogged member to confirm booking activity where the user can complete the booking.
     */
    @Override
    public void accountCreatedHandler(){
        intent = new Intent(this,ConfirmBookingActivity.class);
        // Each room link is added in its own try block. If room is not loaded yet, or a link is
        // absent, the exception is logged and the link this screen received is passed instead.
        try {
            intent.putExtra(EXTRA_ROOM_LINK, room.getLinks().getSelf().getHref());
        }catch(Exception e)
        {
            intent.putExtra(EXTRA_ROOM_LINK, roomLink);
            Log.e(TAG,String.valueOf(e.getMessage()));
        }
        try
        {
            intent.putExtra(EXTRA_BOOK_LINK, room.getLinks().getBookV2().getHref());
        }catch(Exception e)
        {
            intent.putExtra(EXTRA_BOOK_LINK, bookLink);
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        // Every other detail is copied unchanged from what this screen received, under the same
        // extra keys.
        intent.putExtra(EXTRA_HOTEL_LINK, hotelLink);
        intent.putExtra(EXTRA_CHECK_IN,checkIn);
        intent.putExtra(EXTRA_CHECK_OUT,checkOut);
        intent.putExtra(EXTRA_NUM_NIGHTS,numNights);
        intent.putExtra(EXTRA_NUM_GUESTS, numGuests);
        intent.putExtra(EXTRA_NUM_ROOMS, numRooms);
        intent.putExtra(EXTRA_REWARD_PROGRAM,rewardProgram);
        intent.putExtra(EXTRA_REWARD_POINTS, rewardPoints);
        intent.putExtra(EXTRA_ROOM_BOOSTED, isRoomBoosted);
        intent.putExtra(EXTRA_PROMOTION_POINTS, promotionPoints);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_PLACE_ID, placeId);
        // NEW_TASK with CLEAR_TOP followed by finish means this screen does not remain behind the
        // confirmation screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    /**
     * No booking is made on this screen, so this callback does nothing.
     */
    @Override
    public void successfulBooking(BookingResponseList bookingResponseList) {

    }
    @Override
    public void contentLoaded(ConfirmBookingPresenter.BookingTuple bookingTuple)
    {
        // Keeps the room for the link lookups in accountCreatedHandler and also saves it as the
        // pending room in shared preferences.
        room = bookingTuple.getRoom();
        WellatroApp.getSharedPreferences().savePendingRoom(room);

    }

    @Override
    public void emailError(String message) {

    }

    @Override
    public void firstNameError(String message) {

    }

    @Override
    public int getLayoutResId() {
        // This is the layout that onCreate passes to setContentView before adding the fragment.
        return R.layout.activity_no_account_confirmation_booking;
    }

    @Override
    public void lastNameError(String message) {

    }

    @Override
    public void networkErrorConfirmBooking() {

    }

    @Override
    public void passwordConfError(String message) {

    }

    @Override
    public void passwordError(String message) {

    }

    @Override
    public void validationErrors(List<ApiError> apiErrors) {

    }
}

/*
 * Shows the room the user picked, with its description, refund status and boost offers, and moves
 * on to booking confirmation when a room card is chosen. Search details arrive as intent extras,
 * fill the booking preview bar, and are carried forward unchanged to the next screen.
 * SelectRoomPresenter loads the rooms behind roomLink and hands them back through setRooms, where
 * only rooms matching roomId are kept for BoostAdapter. The presenter receives this activity as
 * its view model and is started on every resume, then stopped when the activity is destroyed.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.BoostAdapter;
import com.wellatro.android.app.adapter.RoomAdapter;
import com.wellatro.android.app.presenter.booking.SelectRoomPresenter;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.view.BookingPreview;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectBoostActivity extends WellatroActivity implements SelectRoomPresenter.ViewModel, RoomAdapter.OnRoomSelectedHandler {
    
    /**
     * Extra keys shared with the screens that start this one, and reused under the same names when
     * building the confirmation intent.
     */
    public static final String EXTRA_CHECK_IN = "extra_check_in";
    public static final String EXTRA_CHECK_OUT = "extra_check_out";
    public static final String EXTRA_NUM_GUESTS = "extra_num_guests";
    public static final String EXTRA_NUM_ROOMS = "extra_num_rooms";
    public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program";
    public static final String EXTRA_ROOM_LINK = "extra_room_link";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_HOTEL_LINK = "extra_hotel_link";
    public static final String EXTRA_NUM_NIGHTS = "extra_num_nights";
    public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_PLACE_ID = "extra_place_id";

    @BindView(R.id.booking_preview) BookingPreview bookingPreview;
    @BindView(R.id.room_description) TextView roomDescription;
    @BindView(R.id.refundability_description) TextView refundabilityDescription;
    @BindView(R.id.boost_detail) TextView boostDetail;
    @BindView(R.id.select_boost_container) RecyclerView selectBoostContainer;

    /**
     * Copied from the intent once in onCreate; the ints default to 0 and the rest to null when an
     * extra is missing.
     */
    private Date checkIn;
    private Date checkOut;
    private int numGuests;
    private int numRooms;
    private int numNights;
    private String hotelLink;
    private String roomLink;
    private String roomId;
    private int promotionPoints;
    private String source;
    private String placeId;

    private RewardProgram rewardProgram;
    private BoostAdapter boostAdapter;
    private SelectRoomPresenter selectRoomPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, WellatroActivity has inflated getLayoutResId into its root layout,
        // bound the views and installed the toolbar, so the action bar and bound views are usable
        // below. unpackIntent must run before the preview, the adapter and the presenter, because
        // all three read the unpacked fields.
        super.onCreate(savedInstanceState);
        // format the appbar for back navigation
        formatActionBarWithTitle(R.string.select_a_room);
        // format the window
        formatWindow();
        // unpack intent for hotel list and data
        unpackIntent();
        // init booking preview bar
        formatBookingPreview();
        // format boost adapter
        formatBoostAdapter();
        // create the presenter that loads the rooms
        selectRoomPresenter = new SelectRoomPresenter(roomLink, source, placeId);
        // Without a reward program, the boost detail text keeps its layout default.
        if(rewardProgram != null){
            String boost = rewardProgram.getUnitsLong();
            String detailText =  getString(R.string.boost_details, boost);
            boostDetail.setText(detailText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is set before start, so the presenter's results have somewhere to go;
        // repeating this on each resume reconnects the presenter whenever the screen returns.
        selectRoomPresenter.setViewModel(this);
        selectRoomPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectRoomPresenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is the up arrow enabled by formatActionBarWithTitle; it only closes
            // this screen, returning to the one below it.
            case android.R.id.home:
                // go back
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unpacks the intent for the relevant extras
     */
    private void unpackIntent() {
        Intent intent = getIntent();
        // With no intent, every field keeps its default, leaving zeros and nulls for the setup
        // steps that follow.
        if (intent == null) {
            // TODO: General error catching...
            return;
        }

        checkIn = (Date) intent.getSerializableExtra(EXTRA_CHECK_IN);
        checkOut = (Date) intent.getSerializableExtra(EXTRA_CHECK_OUT);
        numGuests = intent.getIntExtra(EXTRA_NUM_GUESTS, 0);
        numRooms = intent.getIntExtra(EXTRA_NUM_ROOMS, 0);
        roomLink = intent.getStringExtra(EXTRA_ROOM_LINK);
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        rewardProgram = (RewardProgram) intent.getSerializableExtra(EXTRA_REWARD_PROGRAM);
        hotelLink = intent.getStringExtra(EXTRA_HOTEL_LINK);
        numNights = intent.getIntExtra(EXTRA_NUM_NIGHTS, 0);
        promotionPoints = intent.getIntExtra(EXTRA_PROMOTION_POINTS, 0);
        source = intent.getStringExtra(EXTRA_SOURCE);
        placeId = intent.getStringExtra(EXTRA_PLACE_ID);
    }

    /**
     * Set up the {@link BookingPreview}
     */
    private void formatBookingPreview() {
        bookingPreview.setCheckIn(checkIn);
        bookingPreview.setCheckOut(checkOut);
        bookingPreview.setNumberOfGuests(numGuests);
        bookingPreview.setNumOfRooms(numRooms);
    }

    /**
     * Format the boost adapter to allow room selection and card display
     */
    private void formatBoostAdapter() {
        // Registering this activity as the selection handler makes taps on a card arrive in
        // onRoomSelected.
        boostAdapter = new BoostAdapter(this);
        boostAdapter.setRoomSelectedHandler(this);
        boostAdapter.setRewardProgram(rewardProgram);
        selectBoostContainer.setLayoutManager(new LinearLayoutManager(this));
        selectBoostContainer.setAdapter(boostAdapter);
    }

    @Override
    public int getLayoutResId() {
        // WellatroActivity inflates this layout into the main_content group of its root layout.
        return R.layout.activity_select_boost;
    }

    /* -------------------------------
     * SelectRoomPresenter.ViewModel
     * ------------------------------- */

    @Override
    public void setRooms(List<Room> rooms) {
        // Only rooms whose id equals roomId survive. Example: for ids A, B, A with roomId A, both
        // A rooms are kept; the first supplies the description and refund text, and both reach the
        // adapter.
        List<Room> selectedRooms = new ArrayList<>();
        //To properly show there should only be one room. This will prevent an data display errors from occurring
        for (Room tempRoom: rooms) {
            if( tempRoom.getId().equals(roomId)){
                selectedRooms.add(tempRoom);
            }
        }
        // With no match, the description and refund texts stay unchanged and the adapter receives
        // an empty list.
        if (!selectedRooms.isEmpty()) {
            Room selectedRoom = selectedRooms.get(0);
            String description = selectedRoom.getDescription();
            roomDescription.setText(description);
            if (selectedRoom.isRefundable()) {
                refundabilityDescription.setText(R.string.refundable_title);
            } else {
                refundabilityDescription.setText(R.string.non_refundable_title);
            }
        }
        boostAdapter.update(selectedRooms);
    }

    @Override
    public void noAvailableRooms() {
        // Only hides the loading dialog; nothing here tells the user that no rooms were found.
        dismissLoading();
    }

    @Override
    public void serverUnavailable() {
        // When this activity is the task root it stays open rather than closing the task; in both
        // cases the generic error toast is shown.
        if (!isTaskRoot()) {
            finish();
        }
        Toast.makeText(this, getResources().getString(R.string.generic_error), Toast.LENGTH_LONG).show();
    }

    /* -------------------------------
     * RoomAdapter.OnRoomSelectedHandler
     * ------------------------------- */

    @Override
    public void onRoomSelected(Room selectedRoom, int position) {

        Intent nextIntent;

        // Login state picks the confirmation screen. Both branches send the same extras, so a new
        // extra has to be added to both.
        if (WellatroApp.isUserLoggedIn()) {
            nextIntent = new Intent(this, ConfirmBookingActivity.class);

            // The self and book links come from the chosen room rather than from roomLink, and the
            // reward points and boost flag describe that room.
            nextIntent.putExtra(EXTRA_ROOM_LINK, selectedRoom.getLinks().getSelf().getHref());
            nextIntent.putExtra("extra_book_link", selectedRoom.getLinks().getBookV2().getHref());
            nextIntent.putExtra(EXTRA_HOTEL_LINK, hotelLink);
            nextIntent.putExtra(EXTRA_CHECK_IN, checkIn);
            nextIntent.putExtra(EXTRA_CHECK_OUT, checkOut);
            nextIntent.putExtra(EXTRA_NUM_NIGHTS, numNights);
            nextIntent.putExtra(EXTRA_NUM_GUESTS, numGuests);
            nextIntent.putExtra(EXTRA_NUM_ROOMS, numRooms);
            nextIntent.putExtra(EXTRA_REWARD_PROGRAM, rewardProgram);
            nextIntent.putExtra("extra_reward_points", selectedRoom.getRewards());
            nextIntent.putExtra("extra_room_boosted", selectedRoom.isBoostedRoom());
            nextIntent.putExtra(EXTRA_PROMOTION_POINTS, promotionPoints);
            nextIntent.putExtra(EXTRA_SOURCE, source);
            nextIntent.putExtra(EXTRA_PLACE_ID, placeId);
        } else {
            nextIntent = new Intent(this, NoAccountConfirmBookingActivity.class);

            nextIntent.putExtra(EXTRA_ROOM_LINK, selectedRoom.getLinks().getSelf().getHref());
            nextIntent.putExtra("extra_book_link", selectedRoom.getLinks().getBookV2().getHref());
            nextIntent.putExtra(EXTRA_HOTEL_LINK, hotelLink);
            nextIntent.putExtra(EXTRA_CHECK_IN, checkIn);
            nextIntent.putExtra(EXTRA_CHECK_OUT, checkOut);
            nextIntent.putExtra(EXTRA_NUM_NIGHTS, numNights);
            nextIntent.putExtra(EXTRA_NUM_GUESTS, numGuests);
            nextIntent.putExtra(EXTRA_NUM_ROOMS, numRooms);
            nextIntent.putExtra(EXTRA_REWARD_PROGRAM, rewardProgram);
            nextIntent.putExtra("extra_reward_points", selectedRoom.getRewards());
            nextIntent.putExtra("extra_room_boosted", selectedRoom.isBoostedRoom());
            nextIntent.putExtra(EXTRA_PROMOTION_POINTS, promotionPoints);
            nextIntent.putExtra(EXTRA_SOURCE, source);
            nextIntent.putExtra(EXTRA_PLACE_ID, placeId);
        }
        
        // This screen is not finished, so back from confirmation returns here.
        startActivity(nextIntent);
        
    }
}

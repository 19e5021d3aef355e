/*
 * Lists the rooms offered for one hotel stay and sends the chosen room on to the next booking
 * step. onCreate reads the search details from the launching intent and builds the presenter. Each
 * onResume shows a loading message and starts the presenter, which answers through setRooms,
 * noAvailableRooms or serverUnavailable. setRooms keeps the full list grouped by room id and shows
 * the first room for each id, cheapest first. While errorCheckPosition is 0, it compares the first
 * returned room with the stored price and reward and updates them. A tap on a room opens the boost
 * options screen, or a confirm screen chosen by login state, and passes on the same search extras.
 */
package com.wellatro.android.app.activity;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.RoomAdapter;
import com.wellatro.android.app.models.RoomsGroup;
import com.wellatro.android.app.presenter.booking.SelectRoomPresenter;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.ErrorUtil;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.VerticalSpaceItemDecoration;
import com.taplytics.sdk.Taplytics;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SelectRoomActivity extends WellatroActivity implements SelectRoomPresenter.ViewModel, RoomAdapter.OnRoomSelectedHandler {

    /**
     * Category tag for the log lines and the structured tracker events sent from this screen.
     */
    private static final String TAG = LogWrapper.makeLogTag(SelectRoomActivity.class);

    /**
     * Intent extra keys read in onCreate and sent on unchanged to the next screen, so that the
     * screens that follow get the same search state.
     */
    public static final String EXTRA_ROOM_LINK = "extra_room_link";

    public static final String EXTRA_HOTEL_LINK = "extra_hotel_link";

    public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program_id";

    public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";

    public static final String EXTRA_CHECK_IN = "extra_check_in";

    public static final String EXTRA_CHECK_OUT = "extra_check_out";

    public static final String EXTRA_NUM_GUESTS = "extra_num_guests";

    public static final String EXTRA_NUM_ROOMS = "extra_num_rooms";

    public static final String EXTRA_NUM_NIGHTS = "extra_num_nights";

    /**
     * Only written to outgoing intents, where it carries the rewards of the chosen room. onCreate
     * never reads it.
     */
    public static final String EXTRA_REWARD_POINTS = "extra_reward_points";

    public static final String EXTRA_SOURCE = "extra_source";

    public static final String EXTRA_PLACE_ID = "extra_place_id";

    /**
     * Only sent to BookingActivity when the user leaves through the price-change dialog. It tells
     * that screen whether to refresh its data.
     */
    public static final String EXTRA_SHOULD_REFRESH_DATA = "should_refresh_data";

    @BindView(R.id.select_room_container)
    RecyclerView roomContainer;

    @BindView(R.id.empty_room_message)
    TextView emptyRoomMessage;

    @BindView(R.id.aip_nights_rooms_description)
    TextView aipNightsRoomsDescriptionText;

    @BindView(R.id.booking_preview)
    BookingPreview bookingPreview;

    RoomAdapter roomAdapter;

    private AlertDialog alertDialog;

    private RewardProgram rewardProgram;

    private String roomLink;

    private String hotelLink;

    private Date checkIn;

    private Date checkOut;

    private int numGuests;

    private int numNights;

    private int numRooms;

    private int promotionPoints;

    /**
     * Holds the error position of the last room selection and starts at 0. A value of 0 makes
     * onRoomSelected store the chosen room's price and reward as the baseline, and makes setRooms
     * run the price and reward checks. The value is passed on only to ConfirmBookingActivity.
     */
    private int errorCheckPosition;

    /**
     * Holds every returned room, including rooms that share an id. onRoomSelected uses it to find
     * a room's boost options after the list shows only one room per id.
     */
    private RoomsGroup roomsGroupedById;

    /**
     * Text for the loading indicator shown in onResume. It is the first-load text until onRestart
     * swaps it for the updating-availability text.
     */
    private String loadingMessage;

    private SelectRoomPresenter selectRoomPresenter;

    private String source;

    private String placeId;

    @Override
    public int getLayoutResId() {
        return R.layout.select_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the presenter can deliver rooms, so setRooms always has a group to fill.
        roomsGroupedById = new RoomsGroup();

        formatActionBarWithTitle(R.string.select_a_room);
        formatWindow();

        loadingMessage = getString(R.string.select_room_loading_message);

        Intent intent = getIntent();
        if (intent != null) {
            roomLink = intent.getStringExtra(EXTRA_ROOM_LINK);
            hotelLink = intent.getStringExtra(EXTRA_HOTEL_LINK);
            rewardProgram = (RewardProgram) intent.getSerializableExtra(EXTRA_REWARD_PROGRAM);
            // Missing extras fall back to these defaults: 0 promotion points, 2 guests, 1 room and
            // 0 nights. Missing strings, dates and the reward program stay null.
            promotionPoints = intent.getIntExtra(EXTRA_PROMOTION_POINTS, 0);
            checkIn = (Date) intent.getSerializableExtra(EXTRA_CHECK_IN);
            checkOut = (Date) intent.getSerializableExtra(EXTRA_CHECK_OUT);
            numGuests = intent.getIntExtra(EXTRA_NUM_GUESTS, 2);
            numRooms = intent.getIntExtra(EXTRA_NUM_ROOMS, 1);
            numNights = intent.getIntExtra(EXTRA_NUM_NIGHTS, 0);
            source = intent.getStringExtra(EXTRA_SOURCE);
            placeId = intent.getStringExtra(EXTRA_PLACE_ID);

            bookingPreview.setCheckIn(checkIn);
            bookingPreview.setCheckOut(checkOut);
            bookingPreview.setNumberOfGuests(numGuests);
            bookingPreview.setNumOfRooms(numRooms);

            // The presenter is built only when an intent is present. onResume and onDestroy call
            // it without a null check.
            selectRoomPresenter = new SelectRoomPresenter(roomLink, source, placeId);
        }

        roomAdapter = new RoomAdapter(this);
        roomAdapter.setRoomSelectedHandler(this);
        // May be null if the launching intent had no reward program extra.
        roomAdapter.setRewardProgram(rewardProgram);
        roomAdapter.setContextWrapper(new ContextWrapper(this));

        roomContainer.setLayoutManager(new LinearLayoutManager(this));

        roomContainer.setAdapter(roomAdapter);
        roomContainer.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space2)));

        if (WellatroApp.getSharedPreferences().getAIPDefaultCurrency()) {
            aipNightsRoomsDescriptionText.setText(WellatroApp.getSharedPreferences().getRoomDateSelectionString());
            aipNightsRoomsDescriptionText.setVisibility(View.VISIBLE);
        } else {
            aipNightsRoomsDescriptionText.setVisibility(View.GONE);
        }

        GoogleAnalyticsUtil.track("SelectRoomScreen");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On a return from a later screen, the inherited loading dialog reference is reset and the
        // message changes. The next onResume therefore shows that rooms are being refreshed.
        loadingDialog = null;
        loadingMessage = getString(R.string.updating_avalability);
    }

    @Override
    protected void onResume() {
        super.onResume();

        showLoading(loadingMessage);

        selectRoomPresenter.setViewModel(this);
        // Runs on every resume, so the room list is fetched again each time the user comes back to
        // this screen.
        selectRoomPresenter.start();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
        Taplytics.logEvent("selectRoomsViewAppearedEvent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        selectRoomPresenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRoomSelected(final Room room, int errorPosition) {

        WellatroApp.getSharedPreferences().saveRoomIdForTracking(room.getId());

        errorCheckPosition = errorPosition;

        // Only a selection with error position 0 records the chosen room's reward and total price.
        // setRooms later compares a fresh load against these values.
        if (errorPosition == 0) {
            WellatroApp.getSharedPreferences().setOriginalRewardAmount(room.getRewards());
            WellatroApp.getSharedPreferences().setOriginalRoomPrice(room.getTotalPrice().getAmount());
        }


        Taplytics.logEvent("roomSelectedButtonClickEvent");
        RMTrackerEvents.trackStructuredEvent(TAG, "Room Selected");

        List<Room> boostedRoomOptions = roomsGroupedById.boostedRoomOptionsForRoomId(room.getId());
        // Boost screen example: if three returned rooms share the tapped room's id, the list has
        // more than one entry and the boost screen opens. With one entry, or none, the user goes
        // straight to a confirm screen, which one depending on login state.
        if (boostedRoomOptions != null && boostedRoomOptions.size() > 1) {
            startBoostOptionsActivity(room);
        } else if (WellatroApp.isUserLoggedIn()) {
            startConfirmBookingActivity(room);
        } else {
            startNoAccountConfirmBookingActivity(room);
        }
    }

    /**
     * Sends the search state and the room id, not the room's links. The boost screen picks among
     * the rooms that share that id.
     */
    private void startBoostOptionsActivity(Room room) {
        Intent intent = new Intent(this, SelectBoostActivity.class);

        intent.putExtra(EXTRA_CHECK_IN, checkIn);
        intent.putExtra(EXTRA_CHECK_OUT, checkOut);
        intent.putExtra(EXTRA_NUM_GUESTS, numGuests);
        intent.putExtra(EXTRA_NUM_ROOMS, numRooms);
        intent.putExtra(EXTRA_ROOM_LINK, roomLink);
        intent.putExtra("extra_room_id", room.getId());
        intent.putExtra("extra_reward_program", rewardProgram);
        intent.putExtra(EXTRA_NUM_NIGHTS, numNights);
        intent.putExtra(EXTRA_HOTEL_LINK, hotelLink);
        intent.putExtra(EXTRA_PROMOTION_POINTS, promotionPoints);
        intent.putExtra(SelectRoomActivity.EXTRA_SOURCE, source);
        intent.putExtra(SelectRoomActivity.EXTRA_PLACE_ID, placeId);

        startActivity(intent);
    }

    private void startConfirmBookingActivity(Room room) {
        Intent intent = new Intent(this, ConfirmBookingActivity.class);

        // The confirm screen gets the chosen room's own self and book links, plus its rewards and
        // boosted flag, as well as the shared search extras.
        intent.putExtra(EXTRA_ROOM_LINK, room.getLinks().getSelf().getHref());
        intent.putExtra("extra_book_link", room.getLinks().getBookV2().getHref());
        intent.putExtra(EXTRA_HOTEL_LINK, hotelLink);
        intent.putExtra(EXTRA_CHECK_IN, checkIn);
        intent.putExtra(EXTRA_CHECK_OUT, checkOut);
        intent.putExtra(EXTRA_NUM_NIGHTS, numNights);
        intent.putExtra(EXTRA_NUM_GUESTS, numGuests);
        intent.putExtra(EXTRA_NUM_ROOMS, numRooms);
        intent.putExtra("extra_reward_program", rewardProgram);
        intent.putExtra(EXTRA_REWARD_POINTS, room.getRewards());
        intent.putExtra("extra_room_boosted", room.isBoostedRoom());
        intent.putExtra(EXTRA_PROMOTION_POINTS, promotionPoints);
        intent.putExtra(SelectRoomActivity.EXTRA_SOURCE, source);
        intent.putExtra(SelectRoomActivity.EXTRA_PLACE_ID, placeId);
        // Tells the confirm screen which error position started this booking.
        intent.putExtra(ConfirmBookingActivity.EXTRA_ERROR_CHECK_POSITION, errorCheckPosition);
        startActivity(intent);
    }

    private void startNoAccountConfirmBookingActivity(Room room) {
        Intent intent = new Intent(this, NoAccountConfirmBookingActivity.class);

        // Same extras as startConfirmBookingActivity but the error-check position, which only that
        // screen reads. Only the target differs, for users not logged in.
        intent.putExtra(EXTRA_ROOM_LINK, room.getLinks().getSelf().getHref());
        intent.putExtra("extra_book_link", room.getLinks().getBookV2().getHref());
        intent.putExtra(EXTRA_HOTEL_LINK, hotelLink);
        intent.putExtra(EXTRA_CHECK_IN, checkIn);
        intent.putExtra(EXTRA_CHECK_OUT, checkOut);
        intent.putExtra(EXTRA_NUM_NIGHTS, numNights);
        intent.putExtra(EXTRA_NUM_GUESTS, numGuests);
        intent.putExtra(EXTRA_NUM_ROOMS, numRooms);
        intent.putExtra("extra_reward_program", rewardProgram);
        intent.putExtra(EXTRA_REWARD_POINTS, room.getRewards());
        intent.putExtra("extra_room_boosted", room.isBoostedRoom());
        intent.putExtra(EXTRA_PROMOTION_POINTS, promotionPoints);
        intent.putExtra(SelectRoomActivity.EXTRA_PLACE_ID, placeId);
        intent.putExtra(SelectRoomActivity.EXTRA_SOURCE, source);
        startActivity(intent);
    }

    @Override
    public void setRooms(List<Room> rooms) {

        LogWrapper.LOGD(TAG, "Rooms received: " + rooms);
        // The price check runs only when rooms were returned and errorCheckPosition is still 0. It
        // uses the first room as delivered, before sorting. Any earlier dialog is dismissed and a
        // new one is built with refresh on, then handed with that room to the ErrorUtil checks.
        // The stored price and reward are then replaced, so the next load is compared with this
        // one.
        if (rooms != null && !rooms.isEmpty() && errorCheckPosition == 0) {

            Room temporaryRoom = rooms.get(0);

            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            setupAlertDialogWithRefresh(true);

            ErrorUtil.checkRoomPriceIncreaseDecrease(alertDialog, temporaryRoom);
            ErrorUtil.checkRoomRewardIncreaseDecrease(alertDialog, temporaryRoom);

            WellatroApp.getSharedPreferences().setOriginalRewardAmount(temporaryRoom.getRewards());
            WellatroApp.getSharedPreferences().setOriginalRoomPrice(temporaryRoom.getTotalPrice().getAmount());
        }

        // An empty result hides the list and shows the empty message. The adapter is still updated
        // below, with an empty list.
        if (rooms.isEmpty()) {
            roomContainer.setVisibility(View.GONE);
            emptyRoomMessage.setVisibility(View.VISIBLE);
            RMTrackerEvents.trackStructuredEvent(TAG, "emptyRooms");
        } else {
            roomContainer.setVisibility(View.VISIBLE);
            emptyRoomMessage.setVisibility(View.GONE);
            RMTrackerEvents.trackStructuredEvent(TAG, "Set Rooms");
        }

        roomsGroupedById.setRooms(rooms);

        // One room per id is shown, sorted by total price, lowest first. Example: totals of 120.0
        // and 95.5 are shown as 95.5, then 120.0.
        List<Room> uniqueRooms = roomsGroupedById.firstRoomForEachId();

        Collections.sort(uniqueRooms, new Comparator<Room>() {
            @Override
            public int compare(Room roomOne, Room roomTwo) {
                return Float.compare(roomOne.getTotalPrice().getAmount(), roomTwo.getTotalPrice().getAmount());
            }
        });

        roomAdapter.update(uniqueRooms);
    }

    @Override
    public void noAvailableRooms() {
        LogWrapper.LOGD(TAG, "No rooms available: ");

        roomContainer.setVisibility(View.GONE);
        emptyRoomMessage.setVisibility(View.VISIBLE);
        // This path dismisses the loading indicator directly.
        dismissLoading();

        GoogleAnalyticsUtil.trackNoRoomsEvent(this.getClass().getSimpleName());
        RMTrackerEvents.trackStructuredEvent(TAG, "No Available Rooms");
    }

    @Override
    public void serverUnavailable() {
        // Closes this screen only when other activities are below it in the task. The error toast
        // is shown either way.
        if (!isTaskRoot()) {
            finish();
        }

        Toast.makeText(this, getResources().getString(R.string.generic_error), Toast.LENGTH_LONG).show();
    }

    private void goToBookingActivity(boolean doRefresh) {
        final Intent intent = new Intent(this, BookingActivity.class);
        // NEW_TASK with CLEAR_TOP brings the booking screen forward and removes the activities
        // above it when it is already in the task. This screen also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_SHOULD_REFRESH_DATA, doRefresh);
        startActivity(intent);
        finish();
    }

    private void setupAlertDialogWithRefresh(final boolean doRefresh) {
        // The dialog cannot be cancelled, so the user must choose. Return goes back to the search
        // results and passes doRefresh on. Continue only closes the dialog and leaves the user on
        // this list.
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setNegativeButton(R.string.return_to_search_results, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToBookingActivity(doRefresh);
                    }
                })
                .setPositiveButton(R.string.continue_string, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}

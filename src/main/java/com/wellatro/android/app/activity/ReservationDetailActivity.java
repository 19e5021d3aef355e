/*
 * Shows one booked hotel reservation and lets the guest cancel it, open the map or hotel details,
 * or add the stay to the device calendar. onCreate reads the reservation link and status from the
 * intent and starts a ReservationPresenter. The presenter loads the reservation and later calls
 * back into the ViewModel methods here. setReservation fills the views once data arrives and
 * stores the reservation in a field that the click handlers and the calendar code read afterwards.
 * The status chosen at launch decides which labels and reward views appear and whether cancelling
 * is offered, and a successful cancellation ends with a result code for the caller.
 */
package com.wellatro.android.app.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.ReservationPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.Address;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.Price;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.MapItUtil;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.util.TimeUtil;
import com.wellatro.android.app.view.PromoConfirmationTextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.TimeZone;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ReservationDetailActivity extends WellatroActivity implements ReservationPresenter.ViewModel {
    private static final String TAG = "ReservationDetailActivity";

    /**
     * Intent extra holding the link from which the presenter loads the reservation.
     */
    public static final String EXTRA_RESERVATION_LINK = "extra_reservation_link";
    /**
     * Intent extra holding a serialized ReservationStatus. It selects the analytics screen name,
     * the bottom margin and which sections setReservation shows.
     */
    public static final String EXTRA_RESERVATION_STATUS = "extra_reservation_status";

    /**
     * Result code set after a successful cancellation, so the launching screen can tell that this
     * reservation was cancelled.
     */
    public static final int RESULT_RESERVATION_CANCELLED = 1337;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.image)
    SimpleDraweeView image;

    @BindView(R.id.confirmation)
    TextView confirmation;

    @BindView(R.id.hotel_name)
    TextView hotelName;

    @BindView(R.id.guest)
    TextView guest;

    @BindView(R.id.number_of_guests)
    TextView numberOfGuests;

    @BindView(R.id.refundable_status)
    TextView refundableStatus;

    @BindView(R.id.refundable_description)
    TextView refundableDescription;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.room_type)
    TextView roomType;

    @BindView(R.id.start_date)
    TextView startDate;

    @BindView(R.id.end_date)
    TextView endDate;

    @BindView(R.id.check_in)
    TextView checkIn;

    @BindView(R.id.check_out)
    TextView checkOut;

    @BindView(R.id.cancel_add_calendar_container)
    LinearLayout cancelAddToCalendarContainer;

    @BindView(R.id.snackbar_banner)
    RelativeLayout snackbarBanner;

    @BindView(R.id.snackbar_text)
    TextView snackbarText;

    @BindView(R.id.paid_label)
    TextView paidLabel;

    @BindView(R.id.card_label)
    TextView cardLabel;

    @BindView(R.id.total_label)
    TextView totalLabel;

    @BindView(R.id.card)
    TextView card;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.reward_title)
    TextView rewardTitle;

    @BindView(R.id.total_reward_amount)
    TextView totalRewardAmount;

    @BindView(R.id.base_reward_amount)
    TextView baseRewardAmount;

    @BindView(R.id.promo_confirmation)
    PromoConfirmationTextView promoConfirmation;

    @BindView(R.id.account_label)
    TextView accountLabel;

    @BindView(R.id.account)
    TextView account;

    @BindView(R.id.reservation_header)
    TextView reservationHeader;

    @BindView(R.id.txt_cancel)
    TextView cancel;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Created only when the activity has an intent. It receives this activity as its view model
     * and is stopped in onDestroy.
     */
    private ReservationPresenter reservationPresenter;
    /**
     * Null until the presenter delivers data through setReservation. The cancel, map, hotel and
     * calendar actions read it afterwards.
     */
    Reservation reservation;
    /**
     * Read from the intent in onCreate and used again in setReservation's switch.
     */
    ReservationStatus reservationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout-stable and fullscreen flags let content draw under the status bar. The status
        // bar is then tinted with the reward program's primary color, read from shared
        // preferences.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Window window = this.getWindow();

        // setStatusBarColor only takes effect once FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A transparent action bar background leaves the collapsing toolbar visible behind the up
        // arrow.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Intent intent = getIntent();
        if (intent != null) {
            reservationStatus = (ReservationStatus) intent.getSerializableExtra(EXTRA_RESERVATION_STATUS);
            reservationPresenter = new ReservationPresenter(intent.getStringExtra(EXTRA_RESERVATION_LINK));
            reservationPresenter.setViewModel(this);
            // The presenter is started before the status switch below. Its results arrive later,
            // through setReservation or the error callbacks.
            reservationPresenter.start();

            // The scroll view's bottom margin is set per status. For UPCOMING it equals the action
            // bar height while the cancel and calendar container is visible. For CANCELLED and
            // COMPLETED, both the container and the margin are removed. Any other status leaves
            // the layout as inflated.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();

            switch (reservationStatus) {
                case UPCOMING:
                    GoogleAnalyticsUtil.track("UpcomingReservationDetail");
                    cancelAddToCalendarContainer.setVisibility(View.VISIBLE);
                    // If the action bar has not been measured yet, getActionBarHeight falls back
                    // to the theme's size attribute.
                    params.setMargins(0, 0, 0, getActionBarHeight());
                    scrollView.setLayoutParams(params);
                    break;
                case CANCELLED:
                    GoogleAnalyticsUtil.track("CancelledReservationDetail");
                    cancelAddToCalendarContainer.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                    scrollView.setLayoutParams(params);
                    break;
                case COMPLETED:
                    GoogleAnalyticsUtil.track("CompletedReservationDetail");
                    cancelAddToCalendarContainer.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                    scrollView.setLayoutParams(params);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The image background and the collapsed toolbar scrim are recolored on every resume from
        // the stored program color, the same value used for the status bar.
        image.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reservationPresenter.stop();
    }

    /**
     * Returns 0, since this screen's layout resource is supplied by getRootLayoutResId instead.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    int getRootLayoutResId() {
        return R.layout.activity_reservation_details;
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

    @OnClick(R.id.txt_cancel)
    public void confirmCancel() {
        // Asks for confirmation first. Only the positive button shows a loading dialog and sends
        // the reservation's cancel link to the presenter. The outcome comes back through
        // cancelSuccess, cancelError, error, networkError or genericError.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.cancel_reservation_dialog))
                .setPositiveButton(getString(R.string.confirm_cancel_reservation), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showLoading(getString(R.string.cancelling_reservation));
                        reservationPresenter.cancelReservation(reservation.getReservationLinks().getCancel().getHref());
                    }
                })
                .setNegativeButton(getString(R.string.nevermind), new DialogInterface.OnClickListener() {
                    // The negative button does nothing extra, because AlertDialog buttons dismiss
                    // the dialog themselves.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.create().show();
    }

    @OnClick(R.id.map_it)
    public void mapIt() {
        // Does nothing until a reservation with a hotel has been loaded. After that, the hotel
        // address coordinates are handed to MapItUtil.
        Hotel hotel = reservation != null ? reservation.getHotel() : null;
        if (hotel != null) {
            MapItUtil.launchMap(this, hotel.getAddress().getLatitude(), hotel.getAddress().getLongitude());
        }
    }

    @OnClick(R.id.hotel_name)
    public void hotelInfo() {
        if (reservation != null && reservation.getHotel() != null) {
            // Opens hotel details for this stay, passing the hotel and reviews links, the check-in
            // and check-out dates and the number of adults.
            Intent intent = new Intent(this, HotelDetailActivity.class);
            intent.putExtra("extra_hotel_link", reservation.getHotel().getLinks().getSelf().getHref());
            intent.putExtra("extra_hotel_ratings_reviews_link", reservation.getHotel().getLinks().getReviews().getHref());
            // The reward program and the total reward amount are added only when the first reward
            // entry exists; the other extras are sent regardless.
            if (reservation.getRewards() != null && !reservation.getRewards().isEmpty()
                && reservation.getRewards().get(0) != null) {
                intent.putExtra("extra_reward_program", reservation.getRewards().get(0).getRewardProgram());
                intent.putExtra("extra_reward_points", reservation.getTotalRewardAmount());
            }
            intent.putExtra("extra_check_in", reservation.getCheckIn());
            intent.putExtra("extra_check_out", reservation.getCheckOut());
            intent.putExtra("extra_num_guests", reservation.getNumberOfAdults());
            intent.putExtra("extra_show_booking", false);
            startActivity(intent);
        }
    }

    @Override
    public void networkError() {
        // Dismissing first clears the loading dialog that confirmCancel may have shown before the
        // request failed.
        dismissLoading();
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        dismissLoading();
        Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(List<ApiError> errors) {
        // Only the first API error's message is shown. A null or empty list just closes the
        // loading dialog.
        dismissLoading();
        if (errors != null && !errors.isEmpty()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.cancellation_error))
                    .setMessage(errors.get(0).getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    @Override
    public void setReservation(Reservation reservation) {
        // Stored before any view is filled, so later clicks and the calendar code read this
        // reservation.
        this.reservation = reservation;
        if (reservation != null && reservation.getCode() != null) {
            RMTrackerEvents.trackStructuredEvent(TAG,"Reservation Set", reservation.getCode());
        }

        confirmation.setText(reservation.getCode());
        Hotel hotel = reservation.getHotel();
        collapsingToolbarLayout.setTitle(hotel.getName());
        // A missing main image, or a failure while setting its URI, is ignored. The image view
        // then keeps the program color background set in onResume.
        try {
            image.setImageURI(hotel.getMainImage().getUrl());
        } catch (Exception e) {
            // No image
        }
        hotelName.setText(hotel.getName());
        guest.setText(reservation.getGuestName());
        numberOfGuests.setText(String.valueOf(reservation.getNumberOfAdults()));

        // The refundable labels are set only when a cancellation policy exists. An immediately
        // nonrefundable policy picks the non-refundable title.
        if (reservation.getCancellationPolicy() != null) {
            refundableStatus.setText(
                reservation.getCancellationPolicy().isImmediatelyNonrefundable()
                    ? R.string.non_refundable_title : R.string.refundable_title);
            refundableDescription.setText(reservation.getCancellationPolicy().getText());
        }

        if (hotel.getAddress() != null) {
            address.setText(hotel.getAddress().getLine1());
        }
        roomType.setText(reservation.getRoomType());
        // Each formatted date is computed once and shown in two places: the date row and the
        // check-in or check-out row.
        String formattedCheckInDate = TimeUtil.formatLocale(reservation.getCheckIn());
        startDate.setText(formattedCheckInDate);
        String formattedCheckoutDate = TimeUtil.formatLocale(reservation.getCheckOut());
        endDate.setText(formattedCheckoutDate);
        checkIn.setText(formattedCheckInDate);
        checkOut.setText(formattedCheckoutDate);
        final CreditCard creditCard = reservation.getCreditCard();
        if (creditCard != null) {
            // The card type and its last four digits fill the two arguments of the short_card_text
            // format.
            card.setText(getString(R.string.short_card_text, creditCard.getType(), creditCard.getLastFour()));
        }
        Price totalPrice = reservation.getTotal();
        if (totalPrice != null) {
            String amount = NumberFormat.getNumberInstance().format(totalPrice.getAmount());
            // The symbol can arrive as an HTML entity and is decoded to text. For example,
            // "&euro;" gives "€1,234.5 EUR". With an empty symbol, only the amount is shown,
            // without a currency code.
            String symbol = HtmlCompat.fromHtml(totalPrice.getSymbol(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
            total.setText(TextUtils.isEmpty(symbol)
                ? amount
                : symbol.concat(amount).concat(" ").concat(totalPrice.getCurrency()));
        }

        // The status decides the lower sections. CANCELLED turns the payment labels into refund
        // labels and hides the totals and rewards. COMPLETED changes the paid label and then falls
        // through to the default handling it shares with UPCOMING.
        switch (reservationStatus) {
            case CANCELLED:
                reservationHeader.setText(R.string.reservation_cancelled);
                reservationHeader.setTextAppearance(R.style.Text_Red);
                paidLabel.setText(R.string.your_refund_info);
                cardLabel.setText(R.string.refunded_card);
                totalLabel.setText(R.string.total_refunded);
                // The refund label text is set first, but the label itself is then hidden along
                // with the total amount.
                totalLabel.setVisibility(View.GONE);
                total.setVisibility(View.GONE);
                rewardTitle.setVisibility(View.GONE);
                totalRewardAmount.setVisibility(View.GONE);
                baseRewardAmount.setVisibility(View.GONE);
                accountLabel.setVisibility(View.GONE);
                promoConfirmation.setVisibility(View.GONE);
                account.setText(R.string.refund_information);
                break;

            case COMPLETED:
                paidLabel.setText(R.string.your_reservation_was_prepaid);
                // falls through

            default:
                // Cancelling is offered only for UPCOMING reservations whose policy exists and is
                // not immediately nonrefundable. A COMPLETED stay reaching this branch through the
                // fall-through never shows it.
                if (ReservationStatus.UPCOMING.equals(reservationStatus)
                        && reservation.getCancellationPolicy() != null
                        && !reservation.getCancellationPolicy().isImmediatelyNonrefundable()) {
                    cancel.setVisibility(View.VISIBLE);
                }

                // Only the first reward entry is used. A program fills the account label and the
                // reward amounts; without one, the reward views are hidden. A reward account shows
                // its displayed number; otherwise the account row is hidden. With no rewards at
                // all, these views keep their inflated state.
                if (reservation.getRewards() != null && !reservation.getRewards().isEmpty()) {
                    RewardProgram program = reservation.getRewards().get(0).getRewardProgram();
                    if (program != null) {
                        accountLabel.setText(getString(R.string.account_number_label, program.getAccountName()));
                        formatRewardAmount(program);
                    } else {
                        rewardTitle.setVisibility(View.GONE);
                        totalRewardAmount.setVisibility(View.GONE);
                        promoConfirmation.setVisibility(View.GONE);
                        baseRewardAmount.setVisibility(View.GONE);
                    }
                    if (reservation.getRewards().get(0).getRewardAccount() != null) {
                        RewardAccount rewardAccount = reservation.getRewards().get(0).getRewardAccount();
                        account.setText(rewardAccount.getDisplayedAccountNumber());
                    } else {
                        accountLabel.setVisibility(View.GONE);
                        account.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Both the total reward text and the promo line use the reservation's program color when
     * present, and the dark text color otherwise. The total is always shown here. The promo
     * confirmation and base amount appear only when the promotion reward amount is above zero; for
     * example, a promotion amount of 0 hides both and clears the base text.
     */
    private void formatRewardAmount(RewardProgram rewardProgram) {
        int color;
        final String rewardProgramColor = reservation.getRewardProgramColor();

        if (rewardProgramColor != null) {
            color = Color.parseColor(rewardProgramColor);
        } else {
            color = getResources().getColor(R.color.dark_text, getTheme());
        }

        rewardTitle.setVisibility(View.VISIBLE);
        totalRewardAmount.setVisibility(View.VISIBLE);
        totalRewardAmount.setText(RewardAmountFormatter.totalRewardFormat(
                reservation.getTotalRewardAmount(),
                rewardProgram.isGiftCardRewardProgram(),
                rewardProgram.getUnitsShort(),
                color));

        if (reservation.getPromotionRewardAmount() > 0) {
            promoConfirmation.setVisibility(View.VISIBLE);
            promoConfirmation.format(
                    color,
                    rewardProgram.getUnitsShort());

            baseRewardAmount.setText(RewardAmountFormatter.baseRewardFormat(this,
                    reservation.getBaseRewardAmount(),
                    rewardProgram.isGiftCardRewardProgram(),
                    rewardProgram.getUnitsShort()));
            baseRewardAmount.setVisibility(View.VISIBLE);
        } else {
            promoConfirmation.setVisibility(View.GONE);
            baseRewardAmount.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so no amount from an earlier call stays in
            // the view.
            baseRewardAmount.setText(null);
        }
    }

    @Override
    public void cancelSuccess() {
        dismissLoading();
        // The result is set before finish, so the launching activity receives
        // RESULT_RESERVATION_CANCELLED.
        ReservationDetailActivity.this.setResult(RESULT_RESERVATION_CANCELLED);
        RMTrackerEvents.trackStructuredEvent(TAG,"result reservation cancelled success");
        ReservationDetailActivity.this.finish();
    }

    @Override
    public void cancelError(String error) {
        RMTrackerEvents.trackStructuredEvent(TAG,"result reservation cancelled error");
    }

    @OnClick(R.id.add_to_calendar)
    public void addToCalendar() {
        RMTrackerEvents.trackStructuredEvent(TAG,"Add To Calendar");
        // Without WRITE_CALENDAR, the event is added later from onRequestPermissionsResult once
        // access is granted. With it, the event is inserted and the banner is shown right away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            // The request code has to match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CALENDAR},
                    REQUEST_PERMISSION_WRITE_CALENDAR);
        } else {
            addCalendarTravelEvent();
            animateSnackBar(snackbarBanner, snackbarText, getString(R.string.reservation_added_to_calendar), true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the calendar request code is handled. If access is granted, it runs the same steps
        // as addToCalendar. If access is denied while the system may still ask again, a toast
        // explains why access is needed. If access is denied permanently,
        // shouldShowRequestPermissionRationale returns false and nothing is shown.
        switch (requestCode) {
            case REQUEST_PERMISSION_WRITE_CALENDAR: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addCalendarTravelEvent();
                    animateSnackBar(snackbarBanner, snackbarText, getString(R.string.reservation_added_to_calendar), true);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_CALENDAR)) {
                    // The user denied but didn't check don't ask again
                    Toast.makeText(this,
                            getString(R.string.allow_calendar_access_message),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Inserts one event into the calendar provider, spanning check-in to check-out. The event is
     * titled with the hotel name and located at the joined address, and success or failure is sent
     * as a tracking event.
     */
    private void addCalendarTravelEvent() {
        try {
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            Address address = reservation.getHotel().getAddress();

            StringBuilder builder = new StringBuilder();
            builder.append((address.getLine1() != null ? address.getLine1() + " " : ""))
                    .append((address.getLine2() != null ? address.getLine2() + " " : ""))
                    .append((address.getCity() != null ? address.getCity() + " " : ""))
                    .append((address.getState() != null ? address.getState().getCode() + " " : ""))
                    .append((address.getZipcode() != null ? address.getZipcode() + " " : ""));

            // DTSTART and DTEND take the getTime() values, which the provider reads as
            // milliseconds since the epoch. The device's default time zone ID is stored with them.
            values.put(CalendarContract.Events.DTSTART, reservation.getCheckIn().getTime());
            values.put(CalendarContract.Events.DTEND, reservation.getCheckOut().getTime());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.TITLE, reservation.getHotel().getName());
            values.put(CalendarContract.Events.DESCRIPTION, "Reservation - " + reservation.getHotel().getName());
            values.put(CalendarContract.Events.EVENT_LOCATION, builder.toString());
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            // insert returns null when the provider did not store the row. That case is tracked as
            // an error and the method stops there.
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                RMTrackerEvents.trackStructuredEvent(TAG,"Add To Calendar Error");
                return;
            }
            // get the event ID that is the last element in the Uri
            long eventID = Long.parseLong(uri.getLastPathSegment());
            RMTrackerEvents.trackStructuredEvent(TAG,"Add To Calendar Successful");
        } catch (SecurityException e) {
            RMTrackerEvents.trackStructuredEvent(TAG,"Add To Calendar Error", null, e.getMessage());
        }
    }

    private int getActionBarHeight() {
        // Returns the measured height when it is nonzero. Before layout, the action bar reports 0,
        // so the theme's actionBarSize is converted to pixels; for example, 56dp at density 2.0
        // gives 112. If the attribute does not resolve, 0 is returned.
        int actionBarHeight = getSupportActionBar().getHeight();
        if (actionBarHeight != 0)
            return actionBarHeight;
        final TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        return actionBarHeight;
    }
}

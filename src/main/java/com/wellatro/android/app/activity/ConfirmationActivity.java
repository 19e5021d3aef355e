/*
 * Shows the result of a finished hotel booking. onCreate reads the booking details from the
 * launching Intent's extras, fills the header, preview and guest views, and tints the status bar
 * and header with the reward program's primary color. It also creates a ConfirmationPresenter
 * keyed by the booking code. From this screen the user can share the booking as plain text, or
 * save a phone number, which is checked locally and then handed to the presenter, whose success()
 * callback opens ReservationsActivity. The user can also add the stay to the device calendar once
 * WRITE_CALENDAR is granted. Back navigation goes to BookingActivity, and onDestroy stops the
 * presenter.
 */
package com.wellatro.android.app.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.booking.ConfirmationPresenter;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.DisplayUtils;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.TimeUtil;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.RentalcarsPopupView;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Implements ConfirmationPresenter.ViewModel so the presenter can call success() on this screen
 * once the phone number has been saved.
 */
public class ConfirmationActivity extends NavigationActivity implements ConfirmationPresenter.ViewModel {
    private static final String TAG = "ConfirmationActivity";

    /**
     * Intent extra keys that a launching screen must use. onCreate reads every one of them, and
     * expects check-in and check-out as serialized Date objects.
     */
    public final static String EXTRA_GUEST_NAME = "guest_name";
    public final static String EXTRA_CONFIRMATION_CODE = "confirmation_code";
    public final static String EXTRA_CHECK_IN = "check_in";
    public final static String EXTRA_CHECK_OUT = "check_out";
    public final static String EXTRA_NUM_OF_ADULTS = "number_of_adults";
    /**
     * The key string does not match the constant's name, so senders must put the value under this
     * constant rather than a hand-typed literal.
     */
    public final static String EXTRA_NUM_OF_ROOMS = "number_of_nights";
    public final static String EXTRA_HOTEL_NAME = "hotel_name";
    public final static String EXTRA_IMAGE_URL = "image_url";
    public final static String EXTRA_CITY = "city";
    public static final String EXTRA_POINTS = "points";
    public static final String EXTRA_POINT_UNITS = "units";
    public static final String EXTRA_HOTEL_ADDRESS = "hotel_address";
    public static final String EXTRA_REWARD_NAME = "reward_name";
    public  static final String EXTRA_SOURCE = "extra_source";
    public  static final String EXTRA_SHOULD_REFRESH_DATA = "should_refresh_data";
    public  static final String EXTRA_PLACE_ID = "extra_place_id";

    private String guestFullName;
    private String bookingCode;
    private Date checkIn;
    private Date checkOut;
    /**
     * Long forms of the dates from TimeUtil.formatLongVal, computed once in onCreate and written
     * as the calendar event's DTSTART and DTEND.
     */
    private long checkInLong;
    private long checkOutLong;
    private int numOfRooms;
    private int numOfAdults;
    private String hotelName;
    private String imageUrl;
    private String city;
    /**
     * Filled by ConfirmationActivity_ViewBinding from the layout and set back to null by its
     * unbind().
     */
    @BindView(R.id.snackbar_banner) RelativeLayout snackbarBanner;
    @BindView(R.id.snackbar_text) TextView snackbarText;
    @BindView(R.id.rentalcars_confirmation_all_set) TextView rentalcarsConfirmationAllsetText;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.booking_preview) BookingPreview bookingPreview;
    @BindView(R.id.guest_name) TextView guestName;
    @BindView(R.id.confirmation_code) TextView confirmationCode;
    @BindView(R.id.phone_number) EditText phoneNumber;
    @BindView(R.id.phone_input_layout) TextInputLayout phoneInputLayout;
    @BindView(R.id.text_me_switch) SwitchCompat textMeSwitch;
    @BindView(R.id.hotel_image) SimpleDraweeView hotelImage;
    @BindView(R.id.image_container) FrameLayout imageContainer;

    @BindView (R.id.country_code) EditText countryCode;
    @BindView(R.id.country_code_input_layout) TextInputLayout countryCodeLayout;
    @BindView(R.id.success_message) TextView successMessage;
    @BindView(R.id.rental_cars_container) LinearLayout rentalCarsContainer;
    private ConfirmationPresenter confirmationPresenter;

    private int points;
    private String units;
    private String hotelAddress;
    private String rewardName;

    private String source;
    private String placeId;
    /**
     * Written only by validate(). savePhoneNumber reads them right after validate() returns true,
     * and in that case both were set during that same run.
     */
    private String phoneCountryCode;
    private String phoneDigits;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_confirmation;
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.activity_navigation_fullscreen;
    }

    /**
     * Request code for the calendar permission prompt. onRequestPermissionsResult matches on it to
     * know that the answer belongs to addToCalendar.
     */
    private final static int PERMISSION_WRITE_CALENDAR = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each value is read once here, and the views, the share text and the calendar event later
        // use only these fields, not the Intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookingCode = extras.getString(EXTRA_CONFIRMATION_CODE);
            guestFullName = extras.getString(EXTRA_GUEST_NAME);
            checkIn = (Date)extras.getSerializable(EXTRA_CHECK_IN);
            // Converted at once so that addCalendarTravelEvent can insert the event without
            // reading the dates again.
            checkInLong = TimeUtil.formatLongVal(checkIn);
            checkOut = (Date)extras.getSerializable(EXTRA_CHECK_OUT);
            checkOutLong = TimeUtil.formatLongVal(checkOut);
            hotelName = extras.getString(EXTRA_HOTEL_NAME);
            numOfRooms = extras.getInt(EXTRA_NUM_OF_ROOMS);
            numOfAdults = extras.getInt(EXTRA_NUM_OF_ADULTS);
            imageUrl = extras.getString(EXTRA_IMAGE_URL);
            city = extras.getString(EXTRA_CITY);
            points = extras.getInt(EXTRA_POINTS);
            units = extras.getString(EXTRA_POINT_UNITS);
            hotelAddress = extras.getString(EXTRA_HOTEL_ADDRESS);
            rewardName = extras.getString(EXTRA_REWARD_NAME);
            source = extras.getString(EXTRA_SOURCE);
            placeId = extras.getString(EXTRA_PLACE_ID);
        }

        bookingPreview.setup(checkIn, checkOut, numOfRooms, numOfAdults);

        collapsingToolbar.setTitle(hotelName);
        guestName.setText(guestFullName);
        confirmationCode.setText(bookingCode);
        hotelImage.setImageURI(Uri.parse(imageUrl));
        // The string resource is formatted with the city and parsed as HTML in legacy mode (flag
        // 0), so markup in the resource shows as styled text.
        rentalcarsConfirmationAllsetText.setText(HtmlCompat.fromHtml(getString(R.string.rentalcars_confirmation_all_set, city), 0));
        // A transparent action bar lets the hotel image in the collapsing header show behind it.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds is what lets
        // setStatusBarColor take effect. The same stored color string, such as "#RRGGBB", is then
        // used for the image container and the collapsed toolbar scrim so all three match. A
        // malformed string makes Color.parseColor throw IllegalArgumentException.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        imageContainer.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        collapsingToolbar.setContentScrimColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        // The presenter is tied to this booking code for its whole life. The view model is set
        // right away so it is in place before the user can trigger a save.
        confirmationPresenter = new ConfirmationPresenter(bookingCode);
        confirmationPresenter.setViewModel(this);

        // Push the toolbar and success message below the status bar
        int statusBarHeight = DisplayUtils.getStatusBarSize(this);
        // The same height is added to the toolbar and used as its top padding, so its content
        // keeps its size. For example, with a 24px status bar a 56px toolbar becomes 80px and its
        // content starts 24px down.
        toolbar.getLayoutParams().height += statusBarHeight;
        toolbar.setPadding(0, statusBarHeight, 0, getResources().getDimensionPixelOffset(R.dimen.space2));
        ((FrameLayout.LayoutParams) successMessage.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
        GoogleAnalyticsUtil.track("BookingConfirmationScreen");

        // The rental-car section appears only when the default locale equals Locale.US exactly,
        // meaning language, country and variant, and the reward name is not the one literal
        // excluded here. For example, en-GB or es-US hides it.
        if (Locale.getDefault().equals(Locale.US) && ! rewardName.equals("uber") ) {
            rentalCarsContainer.setVisibility(View.VISIBLE);
        } else {
            rentalCarsContainer.setVisibility(View.GONE);
        }
    }

    public void onResume(){
        super.onResume();
        // Runs on every return to the foreground, not only the first display.
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirmation, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here. Any other id falls through to the parent's
        // handling.
        switch (item.getItemId()) {
            case R.id.share:
                String inDate = TimeUtil.formatLongStr(checkIn);

                // The message is filled with the city, the formatted check-in date, the hotel
                // name, the points and the units. Points are turned into a string with
                // String.valueOf before they reach the resource.
                String preFilledTxt = getString(R.string.share_booking_message, city, inDate, hotelName, String.valueOf(points), units);
                Intent sendIntent = new Intent();
                sendIntent.setAction(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, preFilledTxt);
                // createChooser shows the app picker each time instead of letting a default app
                // take the text.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_booking)));
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.save_phone_number)
    public void savePhoneNumber() {
        // Nothing is sent when validate() fails, because its error messages are already showing on
        // the input layouts. For example, an empty country field and "5551234567" pass code "1"
        // and those digits to the formatted_phone resource.
        if (validate()) {
            String number = getString(R.string.formatted_phone, phoneCountryCode, phoneDigits);
            confirmationPresenter.savePhoneNumber(textMeSwitch.isChecked(), number);
            RMTrackerEvents.trackStructuredEvent(TAG, "save_phone_number");
        }
    }

    @OnClick(R.id.add_to_calendar)
    public void addToCalendar() {
        RMTrackerEvents.trackStructuredEvent(TAG, "Add To Calendar");
        // Without the permission, the system prompt is shown and the event is added later in
        // onRequestPermissionsResult. With it, the event is inserted now and the banner is shown.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CALENDAR},
                    PERMISSION_WRITE_CALENDAR);
        }else {
            addCalendarTravelEvent();
            animateSnackBar(snackbarBanner, snackbarText, getString(R.string.reservation_added_to_calendar), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // confirmationPresenter is always assigned in onCreate, so it exists by the time the
        // screen is destroyed.
        confirmationPresenter.stop();
    }

    /**
     * Clears old errors first so a corrected field loses its message. Both fields are then checked
     * independently, so both errors can show at once. An empty country code defaults to "1", and a
     * non-empty one must be all digits. The phone number must be all digits and at least 10
     * characters, with no maximum: "5551234567" passes, while "555-1234" and "555123" fail.
     * Returns true only when both checks pass.
     */
    private boolean validate() {
        boolean valid = false;
        boolean validCountry = true;
        boolean validNumber = true;
        countryCodeLayout.setError(null);
        phoneInputLayout.setError(null);

        if (TextUtils.isEmpty(countryCode.getText())) {
            validCountry = true;
            phoneCountryCode = "1";
        } else if (!TextUtils.isDigitsOnly(countryCode.getText())){
            countryCodeLayout.setError(getString(R.string.invalid_country_code));
            validCountry = false;
        } else {
            validCountry = true;
            phoneCountryCode = countryCode.getText().toString();
        }

        if (TextUtils.isEmpty(phoneNumber.getText())) {
            validNumber = false;
            phoneInputLayout.setError(getString(R.string.phone_number_required));
        } else if (TextUtils.isDigitsOnly(phoneNumber.getText()) && phoneNumber.getText().length() >= 10) {
            validNumber = true;
            phoneDigits = phoneNumber.getText().toString();
        } else {
            validNumber = false;
            phoneInputLayout.setError(getString(R.string.invalid_phone_number));
        }

        if (validNumber && validCountry) {
            valid = true;
        }
        return valid;
    }

    /**
     * Called by the presenter after the number is saved. CLEAR_TOP together with NEW_TASK brings
     * ReservationsActivity forward and removes activities above it if it is already in the task.
     * finish() then drops this screen.
     */
    @Override
    public void success() {
        Toast.makeText(ConfirmationActivity.this, R.string.phone_num_saved, Toast.LENGTH_LONG).show();
        Intent reservationsActivity = new Intent(ConfirmationActivity.this, ReservationsActivity.class);
        reservationsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        reservationsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(reservationsActivity);
        finish();
    }

    /**
     * Back does not return to the previous screen. It starts BookingActivity with CLEAR_TOP, which
     * removes screens above an existing instance, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent bookingActivityIntent = new Intent(this,BookingActivity.class);
        bookingActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(bookingActivityIntent);
        finish();
    }

    /**
     * An empty grantResults, as when the prompt is dismissed, counts as a denial. On denial the
     * toast appears only while the system would still offer a rationale, which it stops doing
     * after the user picks "don't ask again".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_WRITE_CALENDAR:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addCalendarTravelEvent();
                    animateSnackBar(snackbarBanner, snackbarText, getString(R.string.reservation_added_to_calendar), true);

                }else{
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)){
                        Toast.makeText(this, getString(R.string.allow_calendar_access_message), 1 ).show();
                    }
                }

            }
        }
    }

    /**
     * Inserts the event straight into the calendar provider. The event spans checkInLong to
     * checkOutLong in the device's default time zone, with the hotel name as title and the hotel
     * address as location. A SecurityException, for example when the permission has been revoked
     * since the check, is tracked instead of crashing. A null URI means nothing was stored, and it
     * is not tracked as a success.
     */
    private void addCalendarTravelEvent(){
        try {
            // inserting event
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, checkInLong);
            values.put(CalendarContract.Events.DTEND, checkOutLong);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.TITLE, hotelName);
            values.put(CalendarContract.Events.EVENT_LOCATION, hotelAddress);
            values.put(CalendarContract.Events.DESCRIPTION, "Reservation");

            // The provider needs a calendar id on insert, and this always targets the calendar
            // whose id is 1.
            values.put(CalendarContract.Events.CALENDAR_ID, Integer.valueOf(1));
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            // get the event ID
            if (uri != null) {
                long eventID = Long.parseLong(uri.getLastPathSegment());
                RMTrackerEvents.trackStructuredEvent(TAG, "Add To Calendar Successful");
            }
        } catch (SecurityException e) {
            RMTrackerEvents.trackStructuredEvent(TAG, "Add To Calendar Error", null, e.getMessage());
        }
    }

    /**
     * Shows RentalcarsPopupView as a dialog under the tag "RentalcarDialogFragment", the same tag
     * that is looked up just below.
     */
    @OnClick(R.id.rentalcars_learn_more_layout)
    public void onRentalcarsLearnMoreClick(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("RentalcarDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);


        // Create and show the dialog.
        RentalcarsPopupView.newInstance().show(getSupportFragmentManager(), "RentalcarDialogFragment");
    }

}

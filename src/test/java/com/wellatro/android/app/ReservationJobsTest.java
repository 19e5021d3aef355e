/*
 * Robolectric tests cover the booking confirmation screen and what it offers, the reservations
 * list and its three tabs, reservation details, cancelling, and the hotel page. signedIn registers
 * a new user through Backend and keeps its session cookie in the cookie field and in the app's
 * preferences; book and card send that cookie, so either must run after signedIn. book searches,
 * picks a room and posts a booking, returning the booked item's JSON, and the helpers code, href,
 * points and total read fields from it. confirmation builds the confirmation intent from that
 * JSON. detail opens the upcoming list, taps the booking's row and keeps the list's controller in
 * the reservations field for tests that later restart it.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.ConfirmationActivity;
import com.wellatro.android.app.activity.HotelDetailActivity;
import com.wellatro.android.app.activity.ReservationDetailActivity;
import com.wellatro.android.app.activity.ReservationsActivity;
import com.wellatro.android.app.response.BookingResponse;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.response.search.Address;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.TimeUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The booking confirmation and what it offers, then the reservations list, details,
 * cancelling and the hotel. Bookings are made through the stand-in's booking route, as the app's
 * BookingClient posts them, for a fresh user whom the app starts signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReservationJobsTest {

    /**
     * This field is set by signedIn and sent with each Backend.call; until then it is null.
     */
    private String cookie;

    @Test
    public void confirmationShowsTheBookingAndSharesIt() throws Exception {
        signedIn();
        // The booking is ten days ahead, so day(10) is the check-in date the share text must
        // contain.
        JsonObject booked = book(1, "KING", 10, null);
        ConfirmationActivity screen = confirmation(booked);
        String texts = Screens.texts(screen);
        // Each check ends with a newline, so it only matches where that text is followed by a line
        // break in the Screens.texts output.
        assertTrue(texts, texts.contains("Ada Lovelace\n") && texts.contains(code(booked) + "\n"));

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        // Sharing starts a chooser that wraps the actual send intent, which is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The city, hotel name and "miles" come from the extras confirmation sets; the points are
        // the booking's first reward amount.
        assertEquals("I am going to Chicago on " + day(10) + " and staying at Lakeshore Grand, earning "
                + points(booked) + " miles.", send.getStringExtra(Intent.EXTRA_TEXT));

        screen.onBackPressed();
        // Back from the confirmation starts BookingActivity.
        assertEquals(BookingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedPhoneNumberGetsTextsThenReservationsOpen() throws Exception {
        signedIn();
        JsonObject booked = book(2, "QUEEN", 12, null);
        ConfirmationActivity screen = confirmation(booked);
        ((TextView) screen.findViewById(R.id.phone_number)).setText("3125550147");
        screen.findViewById(R.id.text_me_switch).performClick();
        click(screen.findViewById(R.id.save_phone_number));

        ReservationsActivity reservations = Screens.next(screen);
        assertEquals("Phone number saved", ShadowToast.getTextOfLatestToast());
        // After saving, the confirmation finishes and the reservations list opens.
        assertTrue(screen.isFinishing());
        // The country code field is left untouched, so the +1 stored with the booking comes from
        // whatever that field holds by default.
        assertEquals("+1 3125550147", Backend.call("GET", href(booked), null, cookie).getAsJsonObject().get("phoneNumber").getAsString());
        assertTrue(Screens.settle(() -> codes(reservations, 0).contains(code(booked))));
    }

    // both fields are checked, and nothing is sent until they pass
    @Test
    public void phoneChecksStopTheSave() throws Exception {
        signedIn();
        ConfirmationActivity screen = confirmation(book(3, "LOFT", 14, null));
        TextView country = screen.findViewById(R.id.country_code);
        TextView phone = screen.findViewById(R.id.phone_number);
        // Both values are invalid, so one save shows errors on both fields at once.
        country.setText("4a");
        phone.setText("31255");
        click(screen.findViewById(R.id.save_phone_number));
        assertEquals("Invalid country code", error(screen, R.id.country_code_input_layout));
        assertEquals("Invalid phone number", error(screen, R.id.phone_input_layout));
        // Clearing the number switches its error from "invalid" to "required".
        phone.setText("");
        click(screen.findViewById(R.id.save_phone_number));
        assertEquals("Phone number is required", error(screen, R.id.phone_input_layout));
        // No activity and no toast after either save show that nothing moved on.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stayGoesToTheCalendarOnceAllowed() throws Exception {
        signedIn();
        JsonObject booked = book(1, "DOUBLE", 16, null);
        ConfirmationActivity screen = confirmation(booked);
        // Without the permission, the first click only requests WRITE_CALENDAR and inserts no
        // event.
        click(screen.findViewById(R.id.add_to_calendar));
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());

        // The permission is granted, then the result is delivered by hand with the recorded
        // request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_CALENDAR}, new int[] {PackageManager.PERMISSION_GRANTED});
        ContentValues event = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Lakeshore Grand", event.getAsString(CalendarContract.Events.TITLE));
        // The location has the same form confirmation gives hotel_address: line, city, state code
        // and zip, each followed by a space.
        assertEquals("401 E Ontario St Chicago IL 60611 ", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
        // The booking runs from day(16) to day(18), so the event lasts 2 × 24 × 3600 × 1000 =
        // 172,800,000 ms.
        assertEquals(2 * 24 * 3600 * 1000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("Reservation added to your calendar", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void rentalCarsPopupLinksToTheComparison() throws Exception {
        signedIn();
        ConfirmationActivity screen = confirmation(book(2, "QUEEN", 18, null));
        // The rental car offer names the booked city, which is Chicago from the intent extras.
        assertTrue(Screens.texts(screen).contains("You are all set for Chicago. Need a car?"));
        click(screen.findViewById(R.id.rentalcars_learn_more_layout));
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Compare rental cars from the main companies and pick one up near your hotel.",
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        // The popup's positive button opens the comparison page in a VIEW intent.
        click(popup.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.rentalcars.com/", view.getDataString());
    }

    @Test
    public void reservationsAreListedUnderTheirTabs() throws Exception {
        BookingActivity booking = signedIn();
        // The later stay is booked first, so the list order checked below comes from the dates and
        // not from booking order.
        String later = code(book(2, "QUEEN", 20, null));
        String sooner = code(book(1, "KING", 8, null));
        JsonObject dropped = book(3, "LOFT", 22, null);
        // The third booking is cancelled through Backend before the list opens, so it belongs only
        // on the cancelled tab.
        Backend.call("POST", href(dropped) + "/cancel", null, cookie);

        Screens.drawerRow(booking, "Reservations").performClick();
        ReservationsActivity screen = Screens.next(booking);
        assertTrue(Screens.settle(() -> codes(screen, 0).size() == 2));
        // The upcoming tab lists the stay 8 days ahead before the one 20 days ahead.
        assertEquals(List.of(sooner, later), codes(screen, 0));
        tab(screen, 2).performClick();
        assertTrue(Screens.settle(() -> codes(screen, 2).equals(List.of(code(dropped)))));
        assertTrue(Screens.texts(screen).contains("Cancelled"));
        tab(screen, 1).performClick();
        // Tab 1 has no bookings, so its empty view shows and its list has no rows.
        assertTrue(Screens.settle(() -> list(screen, 1).findViewById(R.id.empty).isShown()));
        assertTrue(codes(screen, 1).isEmpty());
    }

    // the booking screen's "check reservations" asks for the upcoming tab by status
    @Test
    public void upcomingTabOpensWhenAskedFor() throws Exception {
        signedIn();
        String code = code(book(1, "KING", 24, null));
        ReservationsActivity screen = Screens.open(ReservationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReservationsActivity.class).putExtra("upcoming", ReservationStatus.UPCOMING));
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        assertTrue(Screens.settle(() -> codes(screen, 0).equals(List.of(code))));
    }

    @Test
    public void reservationDetailsShowTheStay() throws Exception {
        signedIn();
        JsonObject booked = book(1, "KING", 26, null);
        ReservationDetailActivity screen = detail(code(booked));
        String texts = Screens.texts(screen);
        // Each of these texts must appear on the screen; the total uses the same format total
        // builds.
        for (String shown : new String[] {code(booked), "Lakeshore Grand", "Ada Lovelace", "King room, lake view", "401 E Ontario St",
                "Free cancellation until", total(booked)}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        assertTrue(screen.findViewById(R.id.txt_cancel).isShown());

        // The permission is granted before the click, so this time the event is inserted with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        click(screen.findViewById(R.id.add_to_calendar));
        ContentValues event = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Reservation - Lakeshore Grand", event.getAsString(CalendarContract.Events.DESCRIPTION));
    }

    @Test
    public void cancelledReservationMovesToTheCancelledTab() throws Exception {
        signedIn();
        String code = code(book(2, "QUEEN", 28, null));
        ReservationDetailActivity screen = detail(code);
        // The list controller stored by detail is kept so the list can be brought back after the
        // detail finishes.
        ReservationsActivity list = reservations.get();
        click(screen.findViewById(R.id.txt_cancel));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel this reservation?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Screens.settle(screen::isFinishing));
        // The finished detail returns RESULT_RESERVATION_CANCELLED to the list.
        assertEquals(ReservationDetailActivity.RESULT_RESERVATION_CANCELLED, shadowOf(screen).getResultCode());

        // back on the list: the result comes first, then the list resumes
        reservations.restart();
        // The result is delivered between restart and resume, the same order in which an activity
        // gets a result before resuming.
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        reservations.resume();
        TabLayout tabs = list.findViewById(R.id.sliding_tabs);
        // On that result the list switches to the cancelled tab, index 2.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(Screens.settle(() -> codes(list, 2).equals(List.of(code))));
        assertTrue(codes(list, 0).isEmpty());
    }

    // only upcoming refundable stays offer cancelling, and a refusal shows the server's reason
    @Test
    public void cancelRulesAndRefusal() throws Exception {
        signedIn();
        // The SAVER room is paid now with a saved card and does not offer cancelling.
        String saver = code(book(1, "SAVER", 30, card()));
        assertFalse(detail(saver).findViewById(R.id.txt_cancel).isShown());

        JsonObject booked = book(2, "QUEEN", 32, null);
        ReservationDetailActivity screen = detail(code(booked));
        Backend.call("POST", href(booked) + "/cancel", null, cookie);  // cancelled meanwhile on another device
        click(screen.findViewById(R.id.txt_cancel));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The server's refusal is shown as the dialog message, polled until the call returns.
        assertTrue(Screens.settle(() -> "This reservation can no longer be cancelled.".equals(message())));
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("The reservation could not be cancelled.", title.getText().toString());
        // The detail stays open after a refused cancel.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void hotelOpensFromTheReservation() throws Exception {
        signedIn();
        String code = code(book(1, "KING", 34, null));
        ReservationDetailActivity screen = detail(code);
        click(screen.findViewById(R.id.layout_about_hotel));
        HotelDetailActivity hotel = Screens.next(screen);
        // The hotel's description loads after the screen opens, so its text is polled for.
        assertTrue(Screens.settle(() -> Screens.texts(hotel).contains("A lakefront tower")));
        ViewGroup reviews = hotel.findViewById(R.id.ratings_reviews_container);
        // The reviews container must be visible and hold at least two children.
        assertTrue(Screens.settle(() -> reviews.isShown() && reviews.getChildCount() >= 2));
        assertTrue(Screens.texts(hotel).contains("Great views of the lake"));
    }

    // --- driving the screens

    private ActivityController<ReservationsActivity> reservations;

    /** A fresh user, registered on the stand-in, whose stored session the app starts with. */
    private BookingActivity signedIn() {
        // nanoTime makes each email unique, so every test registers a new user.
        String email = "res" + System.nanoTime() + "@wellatro.test";
        Backend.register("Ada", "Lovelace", email, "secret12");
        cookie = Backend.signIn(email, "secret12");
        // The cookie is saved as the auth token, so the launched app starts signed in.
        WellatroApp.getSharedPreferences().saveRmAuthToken(cookie);
        // Screens.launch starts the app, and next returns the BookingActivity it opens.
        return Screens.next(Screens.launch());
    }

    /** The confirmation screen with the extras ConfirmBookingActivity.successfulBooking puts. */
    private static ConfirmationActivity confirmation(JsonObject booked) {
        // The booked JSON is parsed with the app's Gson setup, so the extras read the same fields
        // the app's models hold.
        BookingResponse item = GsonUtil.gson().fromJson(booked, BookingResponse.class);
        Address address = item.getHotel().getAddress();
        // CLEAR_TOP and NEW_TASK are set alongside the extras, and the hotel address is joined as
        // line, city, state code and zip, each followed by a space.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("guest_name", item.getGuestName()).putExtra("hotel_name", item.getHotel().getName())
                .putExtra("image_url", item.getHotel().getMainImage().getUrl())
                .putExtra("check_in", item.getCheckIn()).putExtra("check_out", item.getCheckOut())
                .putExtra("confirmation_code", item.getCode()).putExtra("number_of_adults", 2).putExtra("number_of_nights", 1)
                .putExtra("city", "Chicago").putExtra("points", points(booked)).putExtra("reward_name", "aeromiles")
                .putExtra("extra_source", "AGODA").putExtra("extra_place_id", "AGODA|101")
                .putExtra("hotel_address", address.getLine1() + " " + address.getCity() + " " + address.getState().getCode() + " "
                        + address.getZipcode() + " ")
                .putExtra("units", "miles");
        // The screen opens with this intent, so the confirmation tests control every extra.
        return Screens.open(ConfirmationActivity.class, intent);
    }

    /** The reservation's details, opened from its row in the upcoming list (which then stops). */
    private ReservationDetailActivity detail(String code) {
        // setup takes the list through create, start and resume, and the controller is kept for
        // later restarts.
        reservations = Robolectric.buildActivity(ReservationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReservationsActivity.class)).setup();
        ReservationsActivity list = reservations.get();
        // The rows load after the screen opens, so this waits until the code is listed.
        assertTrue(Screens.settle(() -> codes(list, 0).contains(code)));
        RecyclerView rows = list(list, 0).findViewById(R.id.recycler);
        // A row's position among the children matches the code's index from codes, since both read
        // the same rows in order.
        rows.getChildAt(codes(list, 0).indexOf(code)).performClick();
        ReservationDetailActivity screen = Screens.next(list);
        // The list is paused and stopped as it would be behind the detail screen.
        reservations.pause().stop();
        // The detail is returned only once its confirmation view shows this code.
        assertTrue(Screens.settle(() -> code.contentEquals(((TextView) screen.findViewById(R.id.confirmation)).getText())));
        return screen;
    }

    private static View list(ReservationsActivity screen, int tab) {
        // The page fragment is looked up by the view pager's tag, android:switcher: plus the pager
        // id and tab index; it is null if that page is not yet created.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return page == null ? null : page.getView();
    }

    /** The confirmation codes on a tab's rows, in order. */
    private static List<String> codes(ReservationsActivity screen, int tab) {
        // An empty list comes back while the page or its recycler is not there yet, so polled
        // conditions can simply retry.
        List<String> codes = new ArrayList<>();
        View page = list(screen, tab);
        RecyclerView rows = page == null ? null : page.findViewById(R.id.recycler);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            // Only the rows currently laid out are read, one code per child, in screen order.
            codes.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_code)).getText().toString());
        }
        return codes;
    }

    private static View tab(ReservationsActivity screen, int index) {
        // The TabLayout's first child holds the tab views, and index picks one of them.
        return ((ViewGroup) ((TabLayout) screen.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(index);
    }

    private static void click(View view) {
        view.performClick();
        Screens.settle();
    }

    private static String error(Activity screen, int layout) {
        // String.valueOf yields "null" when the field has no error.
        return String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError());
    }

    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // null is returned when the latest dialog has no message view.
        return message == null ? null : message.getText().toString();
    }

    // --- the stand-in server, as the app's clients call it

    /** Books a room near Chicago for two nights, paying later or with the given card. */
    private JsonObject book(int hotel, String room, int daysAhead, String cardId) {
        // The search covers two nights from daysAhead for two adults in one room; %7C is the
        // encoded | in the place id.
        JsonObject search = Backend.call("GET", "rest/wellatro/search?placeId=AGODA%7C101&numberOfAdults=2&numberOfRooms=1&checkIn="
                + day(daysAhead) + "&checkOut=" + day(daysAhead + 2), null, cookie).getAsJsonObject();
        String rooms = null;
        // The rooms link is taken from the result whose hotel id matches; the loop keeps going and
        // the last match wins.
        for (JsonElement result : search.getAsJsonArray("results")) {
            if (result.getAsJsonObject().getAsJsonObject("hotel").get("id").getAsInt() == hotel) {
                rooms = result.getAsJsonObject().getAsJsonObject("_links").getAsJsonObject("rooms").get("href").getAsString();
            }
        }
        // Each offer's id is matched against the room name, such as KING or SAVER.
        for (JsonElement offer : Backend.call("GET", rooms, null, cookie).getAsJsonArray()) {
            if (offer.getAsJsonObject().get("id").getAsString().equals(room)) {
                // With no card the booking pays later; with a card it pays now and names that
                // card.
                String pay = cardId == null ? "\"paymentTerms\":\"payLater\"" : "\"paymentTerms\":\"payNow\",\"creditCardId\":\"" + cardId + "\"";
                // The post goes to the offer's bookV2 link, and the first booked item is returned.
                return Backend.call("POST", offer.getAsJsonObject().getAsJsonObject("_links").getAsJsonObject("bookV2").get("href").getAsString(),
                        "{\"guestDetails\":[{\"guestFirstName\":\"Ada\",\"guestLastName\":\"Lovelace\"}],\"rooms\":1,\"guests\":2," + pay + "}", cookie)
                        .getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
            }
        }
        // This is reached only when no offer at the hotel has that room id.
        throw new AssertionError("no room " + room + " at hotel " + hotel);
    }

    /** A saved card of the signed-in user. */
    private String card() {
        // The card number is tokenized first; the token is then saved as a card for the signed-in
        // user's uuid.
        String token = Backend.call("POST", "rest/billing/tokenize", "{\"accountNumber\":\"4111111111111111\",\"cvv\":\"123\"}", cookie)
                .getAsJsonObject().get("paypageRegistrationId").getAsString();
        return Backend.call("POST", "rest/wellatro/users/" + WellatroApp.getSharedPreferences().getAuthResponse().getUuid()
                + "/creditCards/saveNewCard", "{\"nonceToken\":\"" + token + "\",\"expirationMonth\":12,\"expirationYear\":2099}", cookie)
                .getAsJsonObject().get("id").getAsString();
    }

    private static String day(int daysAhead) {
        // The date is today plus daysAhead, formatted with TimeUtil.DATE_FORMAT_LONG in the US
        // locale.
        return new SimpleDateFormat(TimeUtil.DATE_FORMAT_LONG, Locale.US).format(TimeUtil.addDays(new Date(), daysAhead));
    }

    private static String code(JsonObject booked) {
        return booked.get("code").getAsString();
    }

    private static String href(JsonObject booked) {
        return booked.getAsJsonObject("_links").getAsJsonObject("self").get("href").getAsString();
    }

    private static int points(JsonObject booked) {
        // Only the first reward's amount is used.
        return booked.getAsJsonArray("rewards").get(0).getAsJsonObject().get("amount").getAsInt();
    }

    private static String total(JsonObject booked) {
        JsonObject total = booked.getAsJsonObject("total");
        // The amount is formatted with the default locale's number format; for example "$", 1234.5
        // and "USD" give "$1,234.5 USD" in a US locale.
        return total.get("symbol").getAsString() + NumberFormat.getNumberInstance().format(total.get("amount").getAsDouble())
                + " " + total.get("currency").getAsString();
    }
}

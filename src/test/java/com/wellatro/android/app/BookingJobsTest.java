/*
 * Robolectric tests that drive the app's booking screens from a search result through the hotel,
 * room, boost, confirm and confirmation screens, with a live backend answering the app's calls.
 * Each test starts on the search screen in one of two ways: guest() goes through onboarding, and
 * member() registers a user through Backend and stores its session. rooms() then pushes a search
 * and opens a hotel's room list, and pick(), select(), book() and the dialog helpers carry the
 * flow on from there. The static stays counter, the app's shared preferences and Robolectric's
 * latest-toast and latest-dialog records are shared by all tests. The helpers must be called in
 * flow order, since each one takes the activity the step before it opened.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellatro.android.app.activity.AddLoyaltyAccountActivity;
import com.wellatro.android.app.activity.AddPaymentMethodActivity;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.ConfigActivity;
import com.wellatro.android.app.activity.ConfirmBookingActivity;
import com.wellatro.android.app.activity.ConfirmationActivity;
import com.wellatro.android.app.activity.EndlessSplashActivity;
import com.wellatro.android.app.activity.NoAccountConfirmBookingActivity;
import com.wellatro.android.app.activity.OnboardingActivity;
import com.wellatro.android.app.activity.SelectBoostActivity;
import com.wellatro.android.app.activity.SelectRoomActivity;
import com.wellatro.android.app.activity.SignInActivity;
import com.wellatro.android.app.activity.SpecialRequestActivity;
import com.wellatro.android.app.fragment.booking.ResultsFragment;
import com.wellatro.android.app.provider.SharedPreferencesProvider;
import com.wellatro.android.app.request.search.SearchRequestBuilder;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a room and booking, from the results of a search through the hotel and room
 * screens to the confirmation, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingJobsTest {

    /** Each search gets its own dates, so no booking of one test meets another's. */
    private static int stays;

    @Test
    public void roomsAreShownOncePerRoomCheapestFirstAndABoostableOneOffersItsBoosts() {
        // A guest from onboarding, not a member, searching for one room.
        SelectRoomActivity rooms = rooms(guest(), "Lakeshore Grand", 1);
        // descriptions() ends every row with a newline, so three laid-out rooms give three lines,
        // in the order the list shows them.
        assertEquals("Queen room, advance purchase\nTwo double beds, city view\nKing room, lake view\n", descriptions(rooms));
        // the cheapest room is the price the results showed, so nothing has changed
        assertNull(alert());

        // The generic pick() takes its type from this assignment, so the test fails with a cast
        // error if this room leads anywhere but the boost screen.
        SelectBoostActivity boosts = pick(rooms, "King room, lake view");
        assertEquals("King room, lake view", Screens.text(boosts, R.id.room_description));
    }

    @Test
    public void aPriceChangedSinceTheScreenBeforeOffersToGoBackToTheResults() {
        // A member without a saved card; only the stored original price matters here.
        SelectRoomActivity rooms = rooms(member(false), "Loop Central Inn", 1);
        // the results showed less than the room costs now
        prefs().setOriginalRoomPrice(200f);
        // Reopening with the same intent loads the rooms again, and the screen now compares them
        // with the planted price of 200.
        SelectRoomActivity again = Screens.open(SelectRoomActivity.class, rooms.getIntent());
        assertTrue(texts(dialog()).contains(string(R.string.room_price_increase_message)));
        // The positive answer keeps the user on the room screen, which is why a room can still be
        // selected below.
        press(AlertDialog.BUTTON_POSITIVE);
        // so did the room screen, by the time the confirm screen loads the room chosen there
        select(again, "Two twin beds");
        // The intent is taken off Robolectric's queue without opening it, so the stored price can
        // be planted again before the confirm screen reads it.
        Intent toConfirm = shadowOf(again).getNextStartedActivity();
        // This is set after the selection, so the confirm screen sees 200 whatever the selection
        // stored.
        prefs().setOriginalRoomPrice(200f);
        ConfirmBookingActivity confirm = Screens.open(ConfirmBookingActivity.class, toConfirm);
        assertTrue(texts(dialog()).contains(string(R.string.room_price_increase_message)));
        // The negative answer goes back to the results, and the confirm screen finishes itself.
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent results = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), results.getComponent().getClassName());
        // Without this extra the results screen would not be asked to reload its prices.
        assertTrue(results.getBooleanExtra("should_refresh_data", false));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void onceTheLastRoomIsBookedNoneAreLeft() {
        // This hotel's loft is booked once here, and the dates from rooms() keep the booking from
        // reaching any other test's search.
        SelectRoomActivity rooms = rooms(member(true), "Wicker Park Lofts", 1);
        assertNotNull(book(pick(rooms, "Loft suite with kitchen")));
        // Same intent, so same dates; the room list is fetched again after the booking.
        SelectRoomActivity again = Screens.open(SelectRoomActivity.class, rooms.getIntent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_room_message).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.select_room_container).getVisibility());
    }

    @Test
    public void aBoostChosenForARoomIsTheOneBooked() {
        // The lake-view king room leads to the boost screen, as the first test shows.
        SelectBoostActivity boosts = pick(rooms(member(false), "Lakeshore Grand", 1), "King room, lake view");
        RecyclerView list = boosts.findViewById(R.id.select_boost_container);
        // Three boost rows are laid out; the third, at index 2, is the one chosen.
        assertEquals(3, list.getChildCount());
        // The row's text is read before the tap, to compare it with the reward the confirm screen
        // shows.
        String ultra = Screens.texts(list.getChildAt(2));
        list.getChildAt(2).performClick();
        ConfirmBookingActivity confirm = Screens.next(boosts);
        assertTrue(confirm.getIntent().getBooleanExtra("extra_room_boosted", false));
        // The book link carries the chosen row's zero-based index, so the third row gives boost=2.
        assertTrue(confirm.getIntent().getStringExtra("extra_book_link").endsWith("boost=2"));
        // The total reward without its " mi" suffix, for example "1,200" from "1,200 mi", must be
        // text from the chosen boost row.
        assertTrue(ultra, ultra.contains(Screens.text(confirm, R.id.total_reward_amount).replace(" mi", "")));
    }

    @Test
    public void aSignedInUserBooksWithTheSavedCard() {
        // member(true) saved a card whose last four digits are 1111.
        ConfirmBookingActivity confirm = pick(rooms(member(true), "Loop Central Inn", 1), "Two twin beds");
        assertTrue(Screens.texts(confirm.findViewById(R.id.spinner_payment_method)).contains("1111"));
        // A dollar sign, digits and two decimals, for example "$312.40".
        assertTrue(Screens.text(confirm, R.id.total_price).matches("\\$\\d+\\.\\d\\d"));
        click(confirm, R.id.book);
        // "book" first shows the terms acknowledgment, and the positive button accepts it.
        assertTrue(texts(dialog()).contains(string(R.string.conditions_acknowledgment_terms)));
        press(AlertDialog.BUTTON_POSITIVE);
        ConfirmationActivity done = Screens.next(confirm);
        assertEquals("Loop Central Inn", done.getIntent().getStringExtra("hotel_name"));
        // The server's confirmation code is passed on to the confirmation screen.
        assertTrue(done.getIntent().getStringExtra("confirmation_code").startsWith("WT"));
    }

    @Test
    public void aRecentBookingIsPointedOutAndADuplicateCanStillGoAhead() {
        // The first booking is made here, so the second attempt below falls inside the
        // recent-booking window.
        SelectRoomActivity rooms = rooms(member(true), "Loop Central Inn", 1);
        assertNotNull(book(pick(rooms, "Two twin beds")));
        // Reopening with the same intent books the same room on the same dates a second time.
        ConfirmBookingActivity confirm = pick(Screens.open(SelectRoomActivity.class, rooms.getIntent()), "Two twin beds");
        click(confirm, R.id.book);
        // The first alert after "book" is the recent-booking warning.
        AlertDialog recent = dialog();
        assertTrue(texts(recent).contains(string(R.string.booking_warning_fifteen_minute_window_title)));
        // press() looks up the latest alert each time, so these two presses answer two dialogs one
        // after the other.
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        // The server's answer about the duplicate reaches the user as another alert.
        assertTrue(Screens.settle(() -> texts(dialog()).contains("already exists")));
        // Accepting that alert still lets the booking go ahead to the confirmation.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ConfirmationActivity.class, Screens.next(confirm).getClass());
    }

    @Test
    public void everyRoomNeedsItsGuestsNameAndAllAreBooked() {
        // Two rooms give one guest row each on the confirm screen.
        ConfirmBookingActivity confirm = pick(rooms(member(true), "Loop Central Inn", 2), "Two twin beds");
        ViewGroup guests = confirm.findViewById(R.id.guest_container);
        assertEquals(2, guests.getChildCount());
        ((TextView) guests.getChildAt(0).findViewById(R.id.guest_first_name)).setText("");
        ((TextView) guests.getChildAt(1).findViewById(R.id.guest_first_name)).setText("Cy");
        ((TextView) guests.getChildAt(1).findViewById(R.id.guest_last_name)).setText("Booker");
        // The first row's name is now empty, so the screen's own check should stop the booking.
        click(confirm, R.id.book);
        Screens.settle();
        // No alert means the check stopped the booking before the terms dialog.
        assertNull(alert());
        assertEquals(string(R.string.error_field_required),
                ((TextInputLayout) guests.getChildAt(0).findViewById(R.id.guest_first_name_layout)).getError().toString());
        ((TextView) guests.getChildAt(0).findViewById(R.id.guest_first_name)).setText("Bea");
        // the confirmation gets the room count under this key
        assertEquals(2, book(confirm).getIntent().getIntExtra("number_of_nights", 0));
    }

    @Test
    public void theServersRefusalsShowTheirMessages() {
        // A blank first name gets past the screen and is refused by the server, whose message
        // shows as a toast.
        ConfirmBookingActivity confirm = pick(rooms(member(false), "Loop Central Inn", 1), "Two twin beds");
        ((TextView) confirm.findViewById(R.id.guest_first_name)).setText(" ");
        // book() returns null here, because it stops at the toast with no screen opened.
        book(confirm);
        assertEquals("Enter the first name of each room's guest.", ShadowToast.getTextOfLatestToast());
        ((TextView) confirm.findViewById(R.id.guest_first_name)).setText("Bea");
        book(confirm);
        // member(false) has no card and pay-later isn't chosen, so the server asks for a payment
        // method.
        assertEquals(string(R.string.payment_method_required), ShadowToast.getTextOfLatestToast());
        // A refusal leaves the user on the confirm screen to correct it.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aGuestWhoseSessionEndedCreatesAnAccountAndBooksInOneStep() {
        // The app is logged out before this screen loads, so it offers sign-in or account
        // creation.
        ConfirmBookingActivity confirm = afterTheSessionEnds(rooms(member(false), "Loop Central Inn", 1), "Queen room");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.sign_in_container).getVisibility());
        click(confirm, R.id.txt_add_credit_card);
        // Adding a card is refused while no account exists.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please login or create an Account"));

        type(confirm, R.id.first_name, "Gil");
        type(confirm, R.id.last_name, "Guest");
        type(confirm, R.id.password, "password1");
        type(confirm, R.id.password_conf, "password1");
        click(confirm, R.id.book);
        // Everything but the email is filled in, so the email field alone shows the error.
        assertEquals("Email is required", ((TextInputLayout) confirm.findViewById(R.id.email_input_layout)).getError().toString());
        // A random UUID makes the email unique, so registering never meets an existing account.
        type(confirm, R.id.email, "gil-" + UUID.randomUUID() + "@wellatro.test");
        type(confirm, R.id.guest_first_name, "Gil");
        type(confirm, R.id.guest_last_name, "Guest");
        // Paying later avoids needing a card, which an account being created doesn't yet have.
        click(confirm, R.id.pay_later_radio_button);
        ConfirmationActivity done = book(confirm);
        assertEquals("Gil Guest", done.getIntent().getStringExtra("guest_name"));
        // Booking here also created the account and signed the app in.
        assertTrue(WellatroApp.isUserLoggedIn());
    }

    @Test
    public void aGuestCreatesAnAccountFirstThenBooks() {
        // A guest who picks a room gets the account screen first, not the confirm screen.
        NoAccountConfirmBookingActivity account = pick(rooms(guest(), "Loop Central Inn", 1), "Queen room");
        type(account, R.id.first_name, "Ada");
        type(account, R.id.last_name, "Guest");
        type(account, R.id.email, "ada-" + UUID.randomUUID() + "@wellatro.test");
        type(account, R.id.password, "password1");
        type(account, R.id.password_conf, "password1");
        // The account fields are full but the room's guest name is missing, so the screen stays
        // open with that error.
        click(account, R.id.save_and_continue);
        assertEquals(string(R.string.error_field_required),
                ((TextInputLayout) account.findViewById(R.id.guest_first_name_layout)).getError().toString());
        type(account, R.id.guest_first_name, "Ada");
        type(account, R.id.guest_last_name, "Guest");
        click(account, R.id.save_and_continue);
        // Saving the account moves on to the confirm screen, already signed in, so no sign-in
        // section is shown.
        ConfirmBookingActivity confirm = Screens.next(account);
        assertEquals(View.GONE, confirm.findViewById(R.id.sign_in_container).getVisibility());
        click(confirm, R.id.pay_later_radio_button);
        assertEquals("Ada Guest", book(confirm).getIntent().getStringExtra("guest_name"));
    }

    @Test
    public void aGuestSignsInDuringBooking() {
        // The guest signs in from the account screen instead of creating an account.
        NoAccountConfirmBookingActivity account = pick(rooms(guest(), "Loop Central Inn", 1), "Two twin beds");
        click(account, R.id.sign_in);
        SignInActivity signIn = Screens.next(account);
        type(signIn, R.id.email, "demo@wellatro.test");
        type(signIn, R.id.password, "wrong-password");
        click(signIn, R.id.sign_in);
        // A wrong password shows the unauthorized toast and leaves the sign-in screen open.
        assertTrue(Screens.settle(() -> string(R.string.unauthorized).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(signIn.isFinishing());
        type(signIn, R.id.password, "password1");
        click(signIn, R.id.sign_in);
        // A correct sign-in finishes the screen once the backend has answered.
        assertTrue(Screens.settle(signIn::isFinishing));
        // Going back to the account screen makes it go on to the confirm screen.
        Screens.back(signIn, account);
        ConfirmBookingActivity confirm = Screens.next(account);
        // The signed-in demo account's first name is filled in as the guest's.
        assertEquals("Dana", Screens.text(confirm, R.id.guest_first_name));
    }

    @Test
    public void signingInOnTheConfirmScreenFillsItIn() {
        // The session ends before this screen loads, so it starts out offering sign-in.
        ConfirmBookingActivity confirm = afterTheSessionEnds(rooms(member(false), "Loop Central Inn", 1), "Two twin beds");
        click(confirm, R.id.sign_in);
        SignInActivity signIn = Screens.next(confirm);
        type(signIn, R.id.email, "demo@wellatro.test");
        type(signIn, R.id.password, "password1");
        click(signIn, R.id.sign_in);
        assertTrue(Screens.settle(signIn::isFinishing));
        Screens.back(signIn, confirm);
        // After signing in, the screen hides its sign-in section and fills in the guest.
        assertEquals(View.GONE, confirm.findViewById(R.id.sign_in_container).getVisibility());
        assertEquals("Dana", Screens.text(confirm, R.id.guest_first_name));
    }

    @Test
    public void aSpecialRequestIsKeptForItsRoom() {
        // One room, so one guest row and one special request.
        ConfirmBookingActivity confirm = pick(rooms(member(true), "Loop Central Inn", 1), "Two twin beds");
        click(confirm, R.id.special_requests);
        SpecialRequestActivity request = Screens.next(confirm);
        type(request, R.id.special_request, "A quiet room, please");
        // Saving returns the request to the confirm screen and finishes this one.
        click(request, R.id.save_special_request);
        assertTrue(request.isFinishing());
        Screens.back(request, confirm);
        click(confirm, R.id.special_requests);
        SpecialRequestActivity again = Screens.next(confirm);
        // Opening the request screen again shows the text saved for this room.
        assertEquals("A quiet room, please", Screens.text(again, R.id.special_request));
        type(again, R.id.special_request, "A high floor, please");
        ((TextView) again.findViewById(R.id.special_request)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(again.isFinishing());
        // The new text is handed back as this screen's result.
        assertEquals("A high floor, please", shadowOf(again).getResultIntent().getStringExtra(SpecialRequestActivity.EXTRA_SPECIAL_REQUEST));
    }

    @Test
    public void aLoyaltyAccountAddedWhileBookingIsTheOneBookedWith() {
        // A member with a card but no loyalty account, so the loyalty picker starts hidden.
        ConfirmBookingActivity confirm = pick(rooms(member(true), "Loop Central Inn", 1), "Two twin beds");
        click(confirm, R.id.txt_add_loyalty);
        AddLoyaltyAccountActivity add = Screens.next(confirm);
        type(add, R.id.first_name, "Bea");
        type(add, R.id.last_name, "Booker");
        // Without an account number the screen shows the required-field error and stays open.
        click(add, R.id.btn_add);
        assertEquals(string(R.string.error_field_required),
                ((TextInputLayout) add.findViewById(R.id.account_number_input_layout)).getError().toString());
        type(add, R.id.account_number, "987654321");
        click(add, R.id.btn_add);
        // Adding the account waits for the backend before the screen finishes.
        assertTrue(Screens.settle(add::isFinishing));
        Screens.back(add, confirm);
        Spinner accounts = confirm.findViewById(R.id.spinner_preferred_loyalty);
        assertEquals(View.VISIBLE, accounts.getVisibility());
        // The entry shows the number's last four digits, for example 987654321 gives "4321
        // AeroMiles".
        assertTrue(accounts.getSelectedItem().toString().endsWith("4321 AeroMiles"));
        // The new account is also stored as the default reward account.
        assertEquals("987654321", prefs().getDefaultRewardAccount().getAccountNumber());
        assertNotNull(book(confirm));
    }

    @Test
    public void aLoyaltyAccountPickedWhileBookingIsTheOneCredited() {
        // Two AeroMiles accounts, the first one the default.
        ConfirmBookingActivity confirm = pick(rooms(member(true, "111111111", "222222222"), "Loop Central Inn", 1), "Two twin beds");
        Spinner accounts = confirm.findViewById(R.id.spinner_preferred_loyalty);
        // Three entries for the two accounts, loaded once the backend answers.
        assertTrue(Screens.settle(() -> accounts.getCount() == 3));
        // The default account, 111111111, is selected first and shows as "1111 AeroMiles".
        assertTrue(accounts.getSelectedItem().toString().endsWith("1111 AeroMiles"));
        // Position 1 is the second account, 222222222.
        accounts.setSelection(1);
        Screens.settle();
        assertNotNull(book(confirm));
        // The accounts are read back from the server with the session the app stored.
        JsonArray saved = Backend.call("GET", "rest/wellatro/users/" + prefs().getAuthResponse().getUuid() + "/rewardAccounts",
                null, prefs().getRmAuthToken()).getAsJsonObject().getAsJsonArray("items");
        // Only the account picked during booking has pending miles; the default account has none.
        assertEquals(0, saved.get(0).getAsJsonObject().get("pendingMiles").getAsInt());
        assertTrue(saved.get(1).getAsJsonObject().get("pendingMiles").getAsInt() > 0);
    }

    @Test
    public void aCardAddedWhileBookingIsChosenToPay() {
        // A member without a saved card adds one during booking.
        ConfirmBookingActivity confirm = pick(rooms(member(false), "Loop Central Inn", 1), "Two twin beds");
        click(confirm, R.id.txt_add_credit_card);
        AddPaymentMethodActivity add = Screens.next(confirm);
        // This card number is refused when the server tries to verify it.
        type(add, R.id.txt_card_number, "4111 1111 1111 1112");
        type(add, R.id.txt_cvv_code, "123");
        type(add, R.id.autocompleteExpiration, "12/30");
        click(add, R.id.btn_save);
        TextInputLayout number = add.findViewById(R.id.card_number_input_layout);
        // The error comes after the backend answers, so the test waits for it.
        assertTrue(Screens.settle(() -> number.getError() != null));
        assertEquals(string(R.string.error_card_not_verified), number.getError().toString());
        // This number is accepted, and the screen finishes once the card is saved.
        type(add, R.id.txt_card_number, "5555 5555 5555 4444");
        click(add, R.id.btn_save);
        assertTrue(Screens.settle(add::isFinishing));
        Screens.back(add, confirm);
        Spinner cards = confirm.findViewById(R.id.spinner_payment_method);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // The new card, ending in 4444, now appears in the payment picker.
        assertTrue(Screens.texts(cards).contains("4444"));
        assertNotNull(book(confirm));
    }

    @Test
    public void payingLaterNeedsNoCard() {
        // This room can be paid for later, so the pay-later choice is shown.
        ConfirmBookingActivity confirm = pick(rooms(member(false), "Loop Central Inn", 1), "Queen room");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.pay_later_container).getVisibility());
        click(confirm, R.id.pay_later_detail_info);
        AlertDialog info = dialog();
        // The info alert explains when the card is charged.
        assertTrue(texts(info).contains("not charged until"));
        press(AlertDialog.BUTTON_POSITIVE);
        click(confirm, R.id.pay_later_radio_button);
        // Choosing pay-later clears the pay-now choice, so no card is needed.
        assertFalse(((RadioButton) confirm.findViewById(R.id.pay_now_radio_button)).isChecked());
        assertNotNull(book(confirm));
    }

    @Test
    public void theRefundPolicyTermsAndPrivacyPolicyCanBeRead() {
        ConfirmBookingActivity confirm = pick(rooms(member(true), "Loop Central Inn", 1), "Queen room");
        // The refund label opens a page whose content begins with the cancellation policy.
        click(confirm, R.id.refundable_label);
        assertTrue(Screens.text(Screens.next(confirm), R.id.config_content).startsWith("Free cancellation until"));
        click(confirm, R.id.book);
        String acknowledgment = string(R.string.conditions_acknowledgment_terms);
        // The acknowledgment text is found in the dialog's view tree by its content, not by an id.
        TextView terms = (TextView) Screens.find(dialog().getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains(acknowledgment));
        // The links are the clickable spans within that text, in the order they appear.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        String[] titles = {"Terms and Conditions", "Privacy Policy"};
        // The first span must open the terms page and the second the privacy page, each starting
        // with its title.
        for (int i = 0; i < titles.length; i++) {
            links[i].onClick(terms);
            ConfigActivity page = Screens.next(confirm);
            // Copied into a local so the lambda below can use it.
            String title = titles[i];
            assertTrue(title, Screens.settle(() -> Screens.text(page, R.id.config_content).startsWith(title)));
        }
    }

    @Test
    public void thePriceBreakdownOpensAndCloses() {
        // The breakdown starts hidden; tapping expand shows it and tapping the total hides it.
        ConfirmBookingActivity confirm = pick(rooms(member(true), "Loop Central Inn", 1), "Two twin beds");
        View breakdown = confirm.findViewById(R.id.breakdown);
        assertEquals(View.GONE, breakdown.getVisibility());
        click(confirm, R.id.expand);
        assertEquals(View.VISIBLE, breakdown.getVisibility());
        Screens.settle();
        // For one room, the booking price in the breakdown equals the total.
        assertEquals(Screens.text(confirm, R.id.total_price), Screens.text(confirm, R.id.booking_price));
        click(confirm, R.id.total_price_container);
        assertEquals(View.GONE, breakdown.getVisibility());
    }

    // --- the way there

    private static SharedPreferencesProvider prefs() {
        // The app's single preferences store, which the tests also change directly.
        return WellatroApp.getSharedPreferences();
    }

    /** A guest who skipped sign-in and picked the first loyalty program, on the search screen. */
    private static BookingActivity guest() {
        // This extra starts onboarding at the loyalty program list.
        OnboardingActivity onboarding = Screens.open(OnboardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class).putExtra("start_with_loyalty", true));
        RecyclerView list = onboarding.findViewById(R.id.loyalty_list);
        // Rows are bound only after layout, so the test waits for the first one.
        assertTrue(Screens.settle(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a program skips sign-in and leads to the search screen.
        return Screens.next(onboarding);
    }

    /**
     * A new member, with a saved card if asked and these AeroMiles accounts (the first the
     * default), whose stored session takes the app to the search screen.
     */
    private static BookingActivity member(boolean withCard, String... aeroMiles) {
        // A fresh random email, so every call registers a new user.
        String email = "booker-" + UUID.randomUUID() + "@wellatro.test";
        JsonObject user = Backend.register("Bea", "Booker", email, "password1");
        String session = Backend.signIn(email, "password1");
        if (withCard) {
            // The card is tokenized without a session, and the token's registration id is what the
            // save call needs.
            JsonObject token = Backend.call("POST", "rest/billing/tokenize",
                    "{\"orderId\":\"o1\",\"accountNumber\":\"4111111111111111\",\"cvv\":\"123\",\"expMonth\":12,\"expYear\":2030}", null)
                    .getAsJsonObject();
            // The saved card is primary and ends in 1111, which the card tests check for.
            Backend.call("POST", "rest/wellatro/users/" + user.get("uuid").getAsString() + "/creditCards/saveNewCard",
                    "{\"nonceToken\":\"" + token.get("paypageRegistrationId").getAsString() + "\",\"orderId\":\"o1\",\"cardType\":\"VISA\","
                            + "\"lastFourDigits\":\"1111\",\"expirationMonth\":12,\"expirationYear\":2030,\"currencyCode\":\"USD\",\"isPrimary\":true}",
                    session);
        }
        // Accounts are added in the order given, so the first one is the default.
        for (String number : aeroMiles) {
            Backend.call("POST", "rest/wellatro/users/" + user.get("uuid").getAsString() + "/rewardAccounts",
                    "{\"firstName\":\"Bea\",\"lastName\":\"Booker\",\"accountNumber\":\"" + number + "\",\"rewardProgram\":\"aeromiles\"}", session);
        }
        // Storing the session before launch makes the app start signed in as this user.
        prefs().saveRmAuthToken(session);
        // Launching goes through the app's first screen to the search screen.
        return Screens.next(Screens.launch());
    }

    /** Searches Chicago as the search screen does, opens the hotel from the results and asks for its rooms. */
    private static SelectRoomActivity rooms(BookingActivity booking, String hotel, int numberOfRooms) {
        // Each call takes a new start day, 40, 43, 46 and so on days ahead, and stays two nights,
        // so no two searches share a night.
        int stay = 40 + 3 * stays++;
        // The results screen is pushed as the search screen would push it, on the back stack.
        booking.getSupportFragmentManager().beginTransaction().replace(R.id.content, ResultsFragment.newInstance(
                new SearchRequestBuilder().setPlaceId("AGODA|101").setSource("AGODA").setCheckIn(Screens.day(stay)).setCheckOut(Screens.day(stay + 2))
                        .setNumberOfAdults(2).setNumberOfRooms(numberOfRooms).setPromotion(prefs().getPromoCode())
                        .setCurrency(prefs().getDefaultCurrencyCode()).setProgram(prefs().getRewardProgramId()).build(), "Chicago"))
                .addToBackStack(null).commit();
        // Results come from the backend, so the test waits until the hotel's row is laid out.
        assertTrue(Screens.settle(() -> row(booking.findViewById(R.id.result_list), hotel) != null));
        row(booking.findViewById(R.id.result_list), hotel).performClick();
        // Tapping the row opens the hotel's details screen, whose button leads to the room list.
        Activity details = Screens.next(booking);
        click(details, R.id.select_room_btn);
        return Screens.next(details);
    }

    /** Taps "select" on the room with this description. */
    private static void select(SelectRoomActivity rooms, String description) {
        // The tap is on the row's own select button, not on the row.
        row(rooms.findViewById(R.id.select_room_container), description).findViewById(R.id.select_room_btn).performClick();
    }

    /** Selects the room and opens the screen it leads to. */
    private static <T extends Activity> T pick(SelectRoomActivity rooms, String description) {
        // Selecting first, then taking the screen the tap started.
        select(rooms, description);
        return Screens.next(rooms);
    }

    /**
     * The confirm screen a room leads to, opened as the session ends: the app logs out (and starts
     * over at the splash) between the tap and the screen.
     */
    private static ConfirmBookingActivity afterTheSessionEnds(SelectRoomActivity rooms, String description) {
        // The selection is made before logging out, so the confirm intent is already queued.
        select(rooms, description);
        // The intent is taken off the queue before logging out, so the next check sees only what
        // the logout starts.
        Intent toConfirm = shadowOf(rooms).getNextStartedActivity();
        ((WellatroApp) RuntimeEnvironment.getApplication()).logOut();
        // Logging out starts the splash screen.
        assertEquals(EndlessSplashActivity.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
        // The confirm screen opens from the saved intent with no session.
        return Screens.open(ConfirmBookingActivity.class, toConfirm);
    }

    /**
     * Returns the first laid-out row containing the text, and null if the list is absent or no row
     * matches.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // A substring match, so "Queen room" also finds "Queen room, advance purchase".
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Only laid-out rows are read, in the order the list shows them.
     */
    private static String descriptions(SelectRoomActivity rooms) {
        RecyclerView list = rooms.findViewById(R.id.select_room_container);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.room_description)).getText()).append('\n');
        }
        return out.toString();
    }

    /** Books from the confirm screen: "book", the terms, "Book now"; the confirmation if it opens. */
    private static ConfirmationActivity book(ConfirmBookingActivity confirm) {
        // "book" opens the terms dialog, which press() then accepts.
        click(confirm, R.id.book);
        // The toast count is taken before the press, so any toast counted later is an answer to
        // this booking.
        int toasts = ShadowToast.shownToastCount();
        press(AlertDialog.BUTTON_POSITIVE);
        // The wait ends on the first of three outcomes: a screen opened, a new toast, or an alert.
        Screens.settle(() -> shadowOf(confirm).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts || alert() != null);
        // Peeking leaves the intent queued for Screens.next to open.
        Intent next = shadowOf(confirm).peekNextStartedActivity();
        return next == null ? null : Screens.next(confirm);
    }

    /**
     * Sets the text directly, with no typing events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Looks up a string in the app's resources, so tests compare against the same text the screens
     * show.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps a view; what the tap does on the main thread is done, what it asks of the backend may not be yet. */
    private static void click(Activity activity, int id) {
        // The tap runs its handlers at once.
        activity.findViewById(id).performClick();
        // Running the main looper's queue carries out what the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert on screen (not the loading dialog), or null. */
    private static AlertDialog alert() {
        // The latest dialog may be dismissed or may not be an alert; in either case this returns
        // null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The alert on screen, once there is one. */
    private static AlertDialog dialog() {
        // The assertion fails if no alert appears.
        assertTrue(Screens.settle(() -> alert() != null));
        return alert();
    }

    private static String texts(AlertDialog dialog) {
        // All the text in the dialog's view tree, title, message and buttons alike.
        return Screens.texts(dialog.getWindow().getDecorView());
    }

    /** Taps a button of the alert on screen; the dialog hands the tap on through the main looper. */
    private static void press(int button) {
        // dialog() waits for an alert, so pressing a button fails if no alert comes.
        dialog().getButton(button).performClick();
        // The button's listener runs only once the main looper has run its queue.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests that drive the account, password, payment, loyalty and currency screens with
 * native graphics at a 360x640dp xhdpi size. Most tests call user() to register a new user and
 * sign in through Backend. They then seed reward accounts, cards or a booking with direct Backend
 * calls that use the session, and call start(), which stores the token and launches the app.
 * Checks cover both what the screen shows and what the backend returns afterwards through get and
 * items. Each check that must wait on the app is asserted through Screens.settle with a condition.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellatro.android.app.activity.AccountActivity;
import com.wellatro.android.app.activity.AddLoyaltyAccountActivity;
import com.wellatro.android.app.activity.AddPaymentMethodActivity;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.CardActivity;
import com.wellatro.android.app.activity.ChangePasswordActivity;
import com.wellatro.android.app.activity.CurrencyActivity;
import com.wellatro.android.app.activity.LoyaltyAccountDetailActivity;
import com.wellatro.android.app.activity.LoyaltyAccountsActivity;
import com.wellatro.android.app.activity.ManagePaymentsActivity;
import com.wellatro.android.app.activity.RewardDetailActivity;
import com.wellatro.android.app.activity.SettingsActivity;
import com.wellatro.android.app.fragment.LoyaltyAccountsFragment;
import com.wellatro.android.app.fragment.LoyaltyActivityFragment;
import com.wellatro.android.app.provider.SharedPreferencesProvider;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.util.GsonUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile, password, payment cards, loyalty accounts, rewards and currency, run
 * from the screens a user reaches them from, as a fresh signed-in user, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /**
     * The format the search route receives check-in and check-out dates in, used by book().
     */
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    /**
     * The error text expected on a TextInputLayout whose required field was left blank.
     */
    private static final String REQUIRED = "This field is required";

    /**
     * session, uuid and email are set by user(). A test must call user() before account, card,
     * book, get or items, because they build paths and headers from these fields.
     */
    private String session;
    private String uuid;
    private String email;

    @Test
    public void profileAndDefaultsAreSavedFromTheDrawersAccount() throws Exception {
        // Two accounts and two cards give each spinner a second choice to switch the default to.
        user();
        account("aeromiles", "111111111");
        account("aeromiles", "222222222");
        card("4111111111111111");
        card("5555555555554444");
        BookingActivity booking = start();
        Screens.drawerRow(booking, "Account").performClick();
        AccountActivity account = Screens.next(booking);
        // Waits until both cards have loaded into the payment spinner. The save bar is hidden
        // until something is edited.
        assertTrue(Screens.settle(() -> ((AdapterView<?>) account.findViewById(R.id.spinner_payment_method)).getCount() == 2));
        assertFalse(shown(account, R.id.bottom_bar));

        ((EditText) account.findViewById(R.id.first_name)).setText("Grace");
        account.findViewById(R.id.allow_marketing_switch).performClick();
        select(account, R.id.spinner_preferred_loyalty, 1);
        select(account, R.id.spinner_default_account, 1);
        select(account, R.id.spinner_payment_method, 1);
        // The save bar appears only once a field differs from what was loaded.
        assertTrue(shown(account, R.id.bottom_bar));
        click(account, R.id.btn_save);

        assertTrue(Screens.settle(() -> "staypoints".equals(prefs().getRewardProgramId())));
        JsonObject me = get("rest/wellatro/session");
        assertEquals("Grace", me.get("firstName").getAsString());
        assertTrue(me.get("optInWellatroMarketingEmails").getAsBoolean());
        // The second account and second card, matching the index-1 picks, are now the defaults on
        // the server.
        assertTrue(items("/rewardAccounts").get(1).getAsJsonObject().get("isDefault").getAsBoolean());
        assertTrue(items("/creditCards").get(1).getAsJsonObject().get("primaryCard").getAsBoolean());
        // The save bar hides again after a successful save.
        assertFalse(shown(account, R.id.bottom_bar));
    }

    @Test
    public void emptyFieldsAreRefusedAndTheServersErrorShowsOnTheEmail() throws Exception {
        user();
        start();
        AccountActivity account = Screens.open(AccountActivity.class);
        ((EditText) account.findViewById(R.id.first_name)).setText("");
        ((EditText) account.findViewById(R.id.email)).setText("");
        click(account, R.id.btn_save);
        assertEquals(REQUIRED, error(account, R.id.first_name_input_layout));
        assertEquals(REQUIRED, error(account, R.id.email_input_layout));
        assertNull(error(account, R.id.last_name_input_layout));

        ((EditText) account.findViewById(R.id.first_name)).setText("Ada");
        ((EditText) account.findViewById(R.id.email)).setText("demo@wellatro.test");
        // Typing into the field clears its error before any new save.
        assertNull(error(account, R.id.first_name_input_layout));
        click(account, R.id.btn_save);
        assertTrue(Screens.settle(() -> "An account with this email already exists.".equals(error(account, R.id.email_input_layout))));
        // The failed save left the first name set by user() on the server.
        assertEquals("Alan", get("rest/wellatro/session").get("firstName").getAsString());
    }

    @Test
    public void passwordChangesWithDoneOnTheLastField() throws Exception {
        user();
        start();
        AccountActivity account = Screens.open(AccountActivity.class);
        click(account, R.id.btn_password);
        ChangePasswordActivity change = Screens.next(account);
        ((EditText) change.findViewById(R.id.current_password)).setText("secret12");
        ((EditText) change.findViewById(R.id.new_password)).setText("better34");
        EditText confirm = change.findViewById(R.id.confirm_password);
        confirm.setText("better34");
        // The keyboard's done action on the confirm field submits without tapping the button.
        confirm.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Screens.settle(change::isFinishing));
        assertEquals("Password updated", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password succeeds only if the server stored it.
        assertNotNull(Backend.signIn(email, "better34"));
    }

    @Test
    public void emptyPasswordsAreInvalidAndTheServersErrorsMarkTheFields() throws Exception {
        user();
        start();
        ChangePasswordActivity change = Screens.open(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.current_password)).setText("secret12");
        click(change, R.id.cta_change_password);
        assertEquals(change.getString(R.string.change_password_invalid), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.current_password)).setText("wrong");
        ((EditText) change.findViewById(R.id.new_password)).setText("abc");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("abd");
        click(change, R.id.cta_change_password);
        assertTrue(Screens.settle(() -> error(change, R.id.current_password_input_layout) != null));
        assertEquals("The current password is wrong.", error(change, R.id.current_password_input_layout));
        assertEquals("The password needs at least 6 characters.", error(change, R.id.new_password_input_layout));
        assertEquals("The passwords do not match.", error(change, R.id.confirm_password_input_layout));
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.current_password)).setText("secret1");
        assertNull(error(change, R.id.current_password_input_layout));
    }

    @Test
    public void savedCardsAreListed() throws Exception {
        user();
        // Each card is identified on the list by its last four digits.
        card("4111111111111111");
        card("378282246310005");
        start();
        AccountActivity account = Screens.open(AccountActivity.class);
        click(account, R.id.btn_payment);
        ManagePaymentsActivity payments = Screens.next(account);
        ListView list = payments.findViewById(R.id.list_payments);
        assertTrue(Screens.settle(() -> list.getAdapter() != null && list.getChildCount() == 2));
        String texts = Screens.texts(payments);
        assertTrue(texts, texts.contains("1111") && texts.contains("0005"));
        // The empty-state view stays hidden once cards are listed.
        assertFalse(shown(payments, R.id.empty));
    }

    @Test
    public void aCardIsShownAndDeletedOnlyOnceConfirmed() throws Exception {
        user();
        card("4111111111111111");
        start();
        ManagePaymentsActivity payments = Screens.open(ManagePaymentsActivity.class);
        ListView list = payments.findViewById(R.id.list_payments);
        assertTrue(Screens.settle(() -> list.getChildCount() == 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        CardActivity card = Screens.next(payments);
        assertTrue(Screens.settle(() -> Screens.text(card, R.id.txt_card_number).endsWith("1111")));
        // card() saves expiry month 12, two years on. The screen shows month/year with the year
        // cut to its last two digits by % 100.
        assertEquals("12/" + (LocalDate.now().getYear() + 2) % 100, Screens.text(card, R.id.autocompleteExpiration));

        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(1, items("/creditCards").size());
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.settle(card::isFinishing));
        assertEquals(0, items("/creditCards").size());
    }

    @Test
    public void aCardIsAddedFromThePaymentsList() throws Exception {
        user();
        start();
        ManagePaymentsActivity payments = Screens.open(ManagePaymentsActivity.class);
        click(payments, R.id.fab);
        AddPaymentMethodActivity add = Screens.next(payments);
        int year = LocalDate.now().getYear() + 3;
        enterCard(add, "4111 1111 1111 1111", "123", "11/" + year % 100);
        assertTrue(Screens.settle(add::isFinishing));
        JsonObject saved = items("/creditCards").get(0).getAsJsonObject();
        assertEquals("1111", saved.get("lastFour").getAsString());
        assertEquals(year, saved.get("expirationYear").getAsInt());
        // The screen returns the new card's server id to its caller in the result intent.
        assertEquals(saved.get("id").getAsString(),
                shadowOf(add).getResultIntent().getStringExtra("new_credit_card_Id"));
    }

    @Test
    public void aCardWithEmptyFieldsOrAWrongNumberIsNotSaved() throws Exception {
        user();
        start();
        AddPaymentMethodActivity add = Screens.open(AddPaymentMethodActivity.class);
        // Month 13 cannot be a valid expiry, so the expiration field gets its own error beside the
        // two blank-field errors.
        enterCard(add, "", "", "13/30");
        assertEquals(REQUIRED, error(add, R.id.card_number_input_layout));
        assertEquals(REQUIRED, error(add, R.id.cvv_input_layout));
        assertEquals(add.getString(R.string.error_invalid_expiration), error(add, R.id.expiration_input_layout));

        // This number differs from the accepted one only in its last digit. The server refuses it,
        // the screen stays open and no card is saved.
        enterCard(add, "4111 1111 1111 1112", "123", "11/" + (LocalDate.now().getYear() + 3) % 100);
        assertTrue(Screens.settle(() -> "This card could not be verified".equals(error(add, R.id.card_number_input_layout))));
        assertFalse(add.isFinishing());
        assertEquals(0, items("/creditCards").size());
    }

    @Test
    public void loyaltyTabsListAccountsAndRewardActivity() throws Exception {
        user();
        account("aeromiles", "111111111");
        account("globeflyer", "7654321");
        // The booking earns a reward, which fills the activity tab.
        book();
        start();
        AccountActivity account = Screens.open(AccountActivity.class);
        click(account, R.id.btn_loyalty);
        LoyaltyAccountsActivity loyalty = Screens.next(account);
        assertTrue(Screens.settle(() -> list(loyalty, LoyaltyAccountsFragment.class).getChildCount() == 2));
        String texts = Screens.texts(loyalty);
        // Numbers are masked to their length minus four: 7 digits give "***4321" and 9 give
        // "*****1111".
        assertTrue(texts, texts.contains("***4321") && texts.contains("*****1111"));
        ((ViewPager) loyalty.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(Screens.settle(() -> list(loyalty, LoyaltyActivityFragment.class).getChildCount() == 1));
        assertTrue(Screens.texts(loyalty).contains("Lakeshore Grand"));
    }

    @Test
    public void aLoyaltyAccountIsMadeTheDefault() throws Exception {
        user();
        account("aeromiles", "111111111");
        account("globeflyer", "7654321");
        start();
        LoyaltyAccountsActivity loyalty = Screens.open(LoyaltyAccountsActivity.class);
        RecyclerView accounts = list(loyalty, LoyaltyAccountsFragment.class);
        assertTrue(Screens.settle(() -> accounts.getChildCount() == 2));
        accounts.getChildAt(1).performClick();
        LoyaltyAccountDetailActivity detail = Screens.next(loyalty);
        assertTrue(Screens.settle(() -> "***4321".equals(Screens.text(detail, R.id.txt_account))));
        assertEquals("Alan Turing", Screens.text(detail, R.id.txt_holder_name));
        assertFalse(shown(detail, R.id.bottom_bar));
        // Tapping the default text marks the account and shows the save bar.
        click(detail, R.id.txt_default);
        assertTrue(shown(detail, R.id.bottom_bar));
        click(detail, R.id.btn_save);
        assertTrue(Screens.settle(detail::isFinishing));
        assertTrue(items("/rewardAccounts").get(1).getAsJsonObject().get("isDefault").getAsBoolean());
    }

    @Test
    public void aLoyaltyAccountIsDeletedOnlyOnceConfirmed() throws Exception {
        user();
        JsonObject saved = account("aeromiles", "111111111");
        start();
        // Storing this account as the device default lets the test check that deleting it clears
        // that default.
        prefs().saveDefaultRewardAccount(GsonUtil.gson().fromJson(saved, RewardAccount.class));
        // Opens the detail screen directly, passing the account's self link from the create
        // response as the extra.
        LoyaltyAccountDetailActivity detail = Screens.open(LoyaltyAccountDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoyaltyAccountDetailActivity.class)
                        .putExtra("reward_account_link_extra", saved.getAsJsonObject("_links").getAsJsonObject("self").get("href").getAsString()));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        // After the negative button, both the device default and the server record remain.
        assertNotNull(prefs().getDefaultRewardAccount());
        assertEquals(1, items("/rewardAccounts").size());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.settle(detail::isFinishing));
        // Confirmed deletion clears the device default as well as the server record.
        assertNull(prefs().getDefaultRewardAccount());
        assertEquals(0, items("/rewardAccounts").size());
    }

    @Test
    public void aRewardIsShownFromTheActivityTab() throws Exception {
        user();
        account("aeromiles", "111111111");
        book();
        start();
        LoyaltyAccountsActivity loyalty = Screens.open(LoyaltyAccountsActivity.class);
        ((ViewPager) loyalty.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView rewards = list(loyalty, LoyaltyActivityFragment.class);
        assertTrue(Screens.settle(() -> rewards.getChildCount() == 1));
        rewards.getChildAt(0).performClick();
        RewardDetailActivity detail = Screens.next(loyalty);
        assertTrue(Screens.settle(() -> "Lakeshore Grand".contentEquals(detail.getSupportActionBar().getTitle())));
        // The account is shown masked, followed by the holder's name in parentheses.
        assertEquals("*****1111 (Alan Turing)", Screens.text(detail, R.id.txt_account));
        assertEquals("Pending", Screens.text(detail, R.id.txt_status));
    }

    @Test
    public void aLoyaltyAccountIsAdded() throws Exception {
        user();
        start();
        LoyaltyAccountsActivity loyalty = Screens.open(LoyaltyAccountsActivity.class);
        click(loyalty, R.id.fab);
        AddLoyaltyAccountActivity add = Screens.next(loyalty);
        assertTrue(Screens.settle(() -> ((AdapterView<?>) add.findViewById(R.id.spinner_loyalty)).getCount() > 0));
        select(add, R.id.spinner_loyalty, 2);
        ((EditText) add.findViewById(R.id.first_name)).setText("Ada");
        ((EditText) add.findViewById(R.id.last_name)).setText("Lovelace");
        ((EditText) add.findViewById(R.id.account_number)).setText("7654321");
        click(add, R.id.btn_add);
        assertTrue(Screens.settle(add::isFinishing));
        JsonObject saved = items("/rewardAccounts").get(0).getAsJsonObject();
        assertEquals("globeflyer", saved.getAsJsonObject("rewardProgram").get("id").getAsString());
        assertEquals("Ada", saved.get("firstName").getAsString());
    }

    @Test
    public void aLoyaltyAccountWithEmptyFieldsOrAWrongNumberIsNotAdded() throws Exception {
        user();
        start();
        AddLoyaltyAccountActivity add = Screens.open(AddLoyaltyAccountActivity.class);
        assertTrue(Screens.settle(() -> ((AdapterView<?>) add.findViewById(R.id.spinner_loyalty)).getCount() > 0));
        ((EditText) add.findViewById(R.id.last_name)).setText("Lovelace");
        click(add, R.id.btn_add);
        assertEquals(REQUIRED, error(add, R.id.first_name_input_layout));
        assertEquals(REQUIRED, error(add, R.id.account_number_input_layout));
        assertNull(error(add, R.id.last_name_input_layout));

        ((EditText) add.findViewById(R.id.first_name)).setText("Ada");
        ((EditText) add.findViewById(R.id.account_number)).setText("12345");
        assertNull(error(add, R.id.account_number_input_layout));
        click(add, R.id.btn_add);
        assertTrue(Screens.settle(() -> "The AeroMiles number has 9 digits.".equals(error(add, R.id.account_number_input_layout))));
        // The add button is usable again after the failed request.
        assertTrue(add.findViewById(R.id.btn_add).isEnabled());
        assertEquals(0, items("/rewardAccounts").size());
        // nothing was added, so the screen that opened this one gets no account back
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
    }

    @Test
    public void currencyPickedFromTheDrawerIsSavedAndShown() throws Exception {
        user();
        BookingActivity booking = start();
        Screens.drawerRow(booking, "Currency").performClick();
        CurrencyActivity currency = Screens.next(booking);
        ListView list = currency.findViewById(R.id.currency_list);
        assertTrue(Screens.settle(() -> list.getChildCount() == 4));
        assertFalse(Screens.texts(currency).contains("BRL"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(Screens.settle(() -> "EUR".equals(WellatroApp.getSharedPreferences().getDefaultCurrencyCode())));
        assertEquals("Currency updated", ShadowToast.getTextOfLatestToast());
        // The drawer row's subtitle shows the newly picked code.
        assertEquals("EUR", ((TextView) Screens.drawerRow(currency, "Currency").findViewById(R.id.txt_subtitle)).getText().toString());
        // Signed in, the choice is also saved on the server.
        assertTrue(get("rest/wellatro/defaultCurrency").toString().contains("EUR"));
    }

    @Test
    public void signedOutTheCurrencyIsKeptOnTheDevice() {
        // No user() call, so this runs signed out. The default shown is USD, and the choice is
        // checked only in device preferences.
        SettingsActivity settings = Screens.open(SettingsActivity.class);
        View row = Screens.drawerRow(settings, "Currency");
        assertTrue(Screens.settle(() -> "USD".contentEquals(((TextView) row.findViewById(R.id.txt_subtitle)).getText())));
        row.performClick();
        CurrencyActivity currency = Screens.next(settings);
        ListView list = currency.findViewById(R.id.currency_list);
        assertTrue(Screens.settle(() -> list.getChildCount() == 4));
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(Screens.settle(() -> "GBP".equals(prefs().getDefaultCurrencyCode())));
        assertEquals("Currency updated", ShadowToast.getTextOfLatestToast());
    }

    // --- the user, the app's start and the screens

    /** Registers a fresh user on the stand-in server and keeps its session for the set-up calls. */
    private void user() {
        // A random UUID makes each run register a distinct email, so registration never hits an
        // existing account.
        email = "acct-" + UUID.randomUUID() + "@wellatro.test";
        // The uuid from the register response forms the per-user paths in account, card and items.
        uuid = Backend.register("Alan", "Turing", email, "secret12").get("uuid").getAsString();
        session = Backend.signIn(email, "secret12");
    }

    private JsonObject account(String program, String number) {
        // The JSON is built by concatenation, so program and number must not contain quotes or
        // backslashes.
        return Backend.call("POST", "rest/wellatro/users/" + uuid + "/rewardAccounts", "{\"firstName\":\"Alan\",\"lastName\":\"Turing\","
                + "\"accountNumber\":\"" + number + "\",\"rewardProgram\":\"" + program + "\"}", session).getAsJsonObject();
    }

    /** A card saved as the billing route and saveNewCard save it, expiring in December two years on. */
    private String card(String number) {
        // The same year is sent to tokenize and to saveNewCard, so the stored expiry is December
        // two years on.
        int year = LocalDate.now().getYear() + 2;
        JsonObject token = Backend.call("POST", "rest/billing/tokenize", "{\"orderId\":\"o1\",\"accountNumber\":\"" + number
                + "\",\"cvv\":\"123\",\"expMonth\":12,\"expYear\":" + year + "}", session).getAsJsonObject();
        // The tokenize reply's paypageRegistrationId is passed as nonceToken; the saved card's id
        // is returned.
        return Backend.call("POST", "rest/wellatro/users/" + uuid + "/creditCards/saveNewCard", "{\"nonceToken\":\""
                + token.get("paypageRegistrationId").getAsString() + "\",\"expirationMonth\":12,\"expirationYear\":" + year
                + "}", session).getAsJsonObject().get("id").getAsString();
    }

    /** Books the first room of the first Chicago hotel with a new card, which earns a reward. */
    private void book() {
        String cardId = card("4111111111111111");
        // Check-in falls 40 to 239 days ahead, since (int)(Math.random() * 200) is 0 to 199, and
        // the stay lasts two nights.
        LocalDate checkIn = LocalDate.now().plusDays(40 + (int) (Math.random() * 200));
        JsonObject search = get("rest/wellatro/search?placeId=AGODA%7C101&numberOfAdults=1&numberOfRooms=1&checkIn="
                + checkIn.format(US_DATE) + "&checkOut=" + checkIn.plusDays(2).format(US_DATE));
        // Follows links from the first search result to its rooms, then from the first room to its
        // bookV2 link.
        String rooms = search.getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonObject("_links")
                .getAsJsonObject("rooms").get("href").getAsString();
        String book = Backend.call("GET", rooms, null, session).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("_links")
                .getAsJsonObject("bookV2").get("href").getAsString();
        Backend.call("POST", book, "{\"guestDetails\":[{\"guestFirstName\":\"Alan\",\"guestLastName\":\"Turing\"}],\"creditCardId\":\""
                + cardId + "\"}", session);
    }

    /** The app's start with the user's session stored: the screen it leads to. */
    private BookingActivity start() {
        // The token is stored before launch so the app starts signed in. The returned screen is
        // the one the launch screen opens next.
        WellatroApp.getSharedPreferences().saveRmAuthToken(session);
        return Screens.next(Screens.launch());
    }

    private static SharedPreferencesProvider prefs() {
        return WellatroApp.getSharedPreferences();
    }

    /** The list of the loyalty screen's tab that shows the given fragment. */
    private static RecyclerView list(LoyaltyAccountsActivity loyalty, Class<?> tab) {
        // Returns the first fragment of the given class. If none is attached, it throws
        // AssertionError, failing the test.
        for (androidx.fragment.app.Fragment fragment : loyalty.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private JsonObject get(String path) {
        return Backend.call("GET", path, null, session).getAsJsonObject();
    }

    private JsonArray items(String userPath) {
        // The items array of one of the user's collections, such as /creditCards or
        // /rewardAccounts.
        return get("rest/wellatro/users/" + uuid + userPath).getAsJsonArray("items");
    }

    private static void enterCard(AddPaymentMethodActivity add, String number, String cvv, String expiration) {
        ((EditText) add.findViewById(R.id.txt_card_number)).setText(number);
        ((EditText) add.findViewById(R.id.txt_cvv_code)).setText(cvv);
        ((EditText) add.findViewById(R.id.autocompleteExpiration)).setText(expiration);
        // Submits the form after filling it, so each enterCard call is one save attempt.
        click(add, R.id.btn_save);
    }

    private static void select(Activity screen, int spinner, int position) {
        ((AdapterView<?>) screen.findViewById(spinner)).setSelection(position);
        // The condition is always true, so this only lets the screen settle after the selection.
        Screens.settle(() -> true);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Every click is followed by a settle, so the next check sees the screen after it.
        Screens.settle();
    }

    private static boolean shown(Activity screen, int id) {
        // isShown is true only if the view and all its ancestors are visible.
        return screen.findViewById(id).isShown();
    }

    private static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        // Returns null when there is no error and the text otherwise, so assertEquals and
        // assertNull compare plain strings.
        return error == null ? null : error.toString();
    }
}

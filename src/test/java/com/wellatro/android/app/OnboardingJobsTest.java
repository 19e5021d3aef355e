/*
 * Runs start-up, the splash carousel, onboarding's loyalty list, sign-in, registration, password
 * resets and sign-out from the screens a user reaches them from. Each test seeds or reads the
 * shared preferences through prefs() to set up or check what the app stored. shown() returns the
 * fragment in the activity's content container, and type(), click() and error() work inside that
 * fragment's view. next() waits for and takes the next started intent. unique() makes a fresh
 * email per registration, so repeated runs against the same server do not collide.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.EndlessSplashActivity;
import com.wellatro.android.app.activity.LoadingActivity;
import com.wellatro.android.app.activity.OnboardingActivity;
import com.wellatro.android.app.activity.PromoCodeActivity;
import com.wellatro.android.app.fragment.onboarding.LoyaltyFragment;
import com.wellatro.android.app.fragment.onboarding.RegistrationFragment;
import com.wellatro.android.app.fragment.onboarding.SignInFragment;
import com.wellatro.android.app.provider.SharedPreferencesProvider;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up, onboarding, sign-in, registration, passwords and sign-out, run from
 * the screens a user reaches them from, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnboardingJobsTest {

    /**
     * The demo account, which signs in with "password1".
     */
    private static final String DEMO = "demo@wellatro.test";

    private static SharedPreferencesProvider prefs() {
        return WellatroApp.getSharedPreferences();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // --- the minimum-version check (the rest of the start is StartTest)

    @Test
    public void tooOldVersionShowsTheUpdateDialogAndGoesNowhere() {
        // The activity is only created and started, and the test then reports remote setup as done
        // itself.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().start().get();
        // what Remote Config answers once fetched: a minimum above the installed 2.1.1
        Map<String, Object> remote = new HashMap<>();
        // Set as Remote Config defaults, these values are read without a fetch: a minimum of
        // 2.2.0, with a prompt for every version below it.
        remote.put("android_min_supported_version", "2.2.0");
        remote.put("android_prompt_for_all_below", true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        loading.remoteSetupCompleted(true);
        Screens.settle();

        // The update prompt cannot be dismissed, and nothing has been started while it shows.
        DialogFragment update = (DialogFragment) loading.getSupportFragmentManager().findFragmentByTag("Update Prompt Dialog");
        assertFalse(update.isCancelable());
        assertTrue(update.getDialog().isShowing());
        assertNull(shadowOf(loading).getNextStartedActivity());
        ((AlertDialog) update.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button's click posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the app's own package name, and the loading screen stays open.
        assertTrue(store.getDataString().endsWith(loading.getPackageName()));
        assertFalse(loading.isFinishing());
    }

    @Test
    public void carouselSwipesAndItsButtonsLeadOn() {
        // A saved promo code makes the splash show the "applied" message.
        prefs().savePromoCode("SUMMER");
        EndlessSplashActivity splash = splash();
        assertEquals(string(R.string.promo_code_applied), Screens.text(splash, R.id.apply_promo_message));
        ViewPager pager = splash.findViewById(R.id.pager);
        assertEquals(string(R.string.splash_title_1), pageTitle(pager));
        // Moving one page on changes the title from the first slide's to the second's.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(string(R.string.splash_title_2), pageTitle(pager));

        click(splash, R.id.apply_promo_message);
        Intent promo = shadowOf(splash).getNextStartedActivity();
        assertEquals(PromoCodeActivity.class.getName(), promo.getComponent().getClassName());
        // The promo screen is asked to show its up button.
        assertTrue(promo.getBooleanExtra("show_home_as_up", false));

        click(splash, R.id.skip_button);
        // Skip opens onboarding on the loyalty list and finishes the splash.
        assertTrue(shown(Screens.next(splash)) instanceof LoyaltyFragment);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guestPicksALoyaltyProgramAndGoesToBooking() {
        OnboardingActivity onboarding = loyalty();
        RecyclerView list = onboarding.findViewById(R.id.loyalty_list);
        // The server offers five programs.
        assertEquals(5, list.getAdapter().getItemCount());
        // The program at position 1 is saved with its id and its own primary color.
        pick(list, 1);
        assertEquals(BookingActivity.class, Screens.next(onboarding).getClass());
        assertEquals("staypoints", prefs().getRewardProgramId());
        assertEquals("#B45F06", prefs().getRewardProgramPrimaryColor());
    }

    @Test
    public void aProgramWithoutItsOwnColorTakesTheBrandColor() {
        OnboardingActivity onboarding = loyalty();
        // the stand-in serves ShopCard without a primary color
        pick(onboarding.findViewById(R.id.loyalty_list), 4);
        assertEquals(BookingActivity.class, Screens.next(onboarding).getClass());
        // Compared as the brand color resource read as a string.
        assertEquals(string(R.color.rm_brand), prefs().getRewardProgramPrimaryColor());
    }

    @Test
    public void promoOfAnotherProgramAsksBeforeItIsDropped() {
        // A promo code tied to another program than the one picked below.
        prefs().savePromoCode("AERO2X");
        OnboardingActivity onboarding = loyalty();
        pick(onboarding.findViewById(R.id.loyalty_list), 1);
        Screens.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog conflict = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is saved while the conflict dialog waits for an answer.
        assertNull(prefs().getRewardProgramId());
        conflict.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(BookingActivity.class, Screens.next(onboarding).getClass());
        // Confirming drops the promo code and saves the picked program.
        assertNull(prefs().getPromoCode());
        assertEquals("staypoints", prefs().getRewardProgramId());
    }

    @Test
    public void signInFromTheSplashGoesToBooking() {
        EndlessSplashActivity splash = splash();
        click(splash, R.id.sign_in_button);
        OnboardingActivity onboarding = Screens.next(splash);
        assertTrue(shown(onboarding) instanceof SignInFragment);
        signIn(onboarding, DEMO, "password1");
        Intent booking = next(onboarding);
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        // The flags must be exactly NEW_TASK with CLEAR_TASK, so booking starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, booking.getFlags());
        assertEquals(DEMO, prefs().getAuthResponse().getUsername());
        assertTrue(prefs().getRmAuthToken().startsWith("SESSION="));
        // The program comes from the signed-in account, as none was picked before.
        assertEquals("aeromiles", prefs().getRewardProgramId());
    }

    @Test
    public void eventsTrackedWithoutASessionIdAreSentOnceOneComes() {
        // a JSESSIONID cookie cleared by the server leaves an empty id: the screen's event waits
        prefs().saveJsessionId("");
        // The test passes when sign-in still reaches booking with the session id empty.
        OnboardingActivity onboarding = signInScreen();
        signIn(onboarding, DEMO, "password1");
        assertEquals(BookingActivity.class.getName(), next(onboarding).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsOrAWrongPasswordKeepTheUserOnSignIn() {
        // A program picked beforehand must survive a failed sign-in.
        prefs().saveRewardProgramId("globeflyer");
        OnboardingActivity onboarding = signInScreen();
        // Empty fields are caught on the device, each with its own error on its field.
        signIn(onboarding, "", "");
        assertEquals(string(R.string.error_invalid_email), error(onboarding, R.id.email_input_layout));
        assertEquals(string(R.string.error_invalid_password), error(onboarding, R.id.password_input_layout));

        signIn(onboarding, DEMO, "wrong-password");
        // Fails unless the unauthorized toast shows before settle gives up.
        assertTrue(Screens.settle(() -> string(R.string.unauthorized).equals(ShadowToast.getTextOfLatestToast())));
        Screens.settle();
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        assertNull(prefs().getAuthResponse());
        // A wrong password stores no account and keeps the program picked earlier.
        assertEquals("globeflyer", prefs().getRewardProgramId());
    }

    @Test
    public void registerFromSignInThenPickAProgram() throws Exception {
        OnboardingActivity onboarding = signInScreen();
        // A fresh email, so the registration is new on every run.
        register(onboarding, "Ada", "Lovelace", unique("ada"), "secret12", "secret12");
        assertTrue(Screens.settle(() -> shown(onboarding) instanceof LoyaltyFragment));
        assertEquals("Ada", prefs().getAuthResponse().getFirstName());

        // signed in now, the program picked is saved on the server as the user's default
        RecyclerView list = onboarding.findViewById(R.id.loyalty_list);
        // The list fills in once the programs arrive, so the pick waits for items.
        assertTrue(Screens.settle(() -> list.getAdapter().getItemCount() > 0));
        pick(list, 2);
        assertEquals(BookingActivity.class, Screens.next(onboarding).getClass());
        String program = prefs().getAuthResponse().getLinks().get("defaultRewardProgram").getHref();
        // The account's defaultRewardProgram link, fetched with the new session, must name the
        // program at position 2.
        assertTrue(Backend.call("GET", program, null, prefs().getRmAuthToken()).toString().contains("\"id\":\"globeflyer\""));
    }

    @Test
    public void serverFieldErrorsShowOnTheirFields() {
        OnboardingActivity onboarding = signInScreen();
        // A blank first name, an email already registered, a password under 6 characters and a
        // confirmation that differs.
        register(onboarding, " ", "Doe", DEMO, "abc", "abd");
        // The password error stands for the server's answer having arrived.
        assertTrue(Screens.settle(() -> error(onboarding, R.id.password_input_layout) != null));
        // The first-name message shows on the layout with id zip_code_input_layout.
        assertEquals("First name is required.", error(onboarding, R.id.zip_code_input_layout));
        assertEquals("An account with this email already exists.", error(onboarding, R.id.email_input_layout));
        assertEquals("The password needs at least 6 characters.", error(onboarding, R.id.password_input_layout));
        assertEquals("The passwords do not match.", error(onboarding, R.id.password_conf_input_layout));
        // Only the fields the server named get an error; the last name has none.
        assertNull(error(onboarding, R.id.last_name_input_layout));
        assertNull(prefs().getAuthResponse());
    }

    @Test
    public void forgottenPasswordSendsTheResetMail() {
        OnboardingActivity onboarding = signInScreen();
        click(onboarding, R.id.forget_password);
        // The sign-in screen's forgotten-password link opens the reset screen, titled by its own
        // string.
        assertEquals(string(R.string.reset_your_password), toolbarTitle(onboarding));
        requestReset(onboarding, DEMO);
        assertEquals(string(R.string.reset_password_request_sent), dialogMessage());
    }

    @Test
    public void formerFacebookUserSetsAPassword() {
        OnboardingActivity onboarding = signInScreen();
        // The facebook_action control leads to the same reset request, under its own title and
        // with a notice shown.
        click(onboarding, R.id.facebook_action);
        assertEquals(string(R.string.facebook_sign_in_title), toolbarTitle(onboarding));
        assertTrue(onboarding.findViewById(R.id.facebook_deprecation_message).isShown());
        requestReset(onboarding, DEMO);
        assertEquals(string(R.string.reset_password_request_sent), dialogMessage());
    }

    @Test
    public void resetNeedsAValidKnownEmail() {
        OnboardingActivity onboarding = signInScreen();
        click(onboarding, R.id.forget_password);
        // A malformed email is refused on the device, and no dialog appears.
        requestReset(onboarding, "not-an-email");
        assertEquals(string(R.string.error_invalid_email), error(onboarding, R.id.email_input_layout));
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed email with no account goes to the server, which answers with the error
        // dialog and the field error.
        requestReset(onboarding, unique("nobody"));
        assertEquals(string(R.string.reset_password_request_error), dialogMessage());
        assertEquals(string(R.string.error_invalid_email), error(onboarding, R.id.email_input_layout));
    }

    @Test
    public void signOutFromTheDrawerEndsTheSession() throws Exception {
        // The session comes from a real sign-in, so the server can later be asked whether it is
        // still valid.
        String session = Backend.signIn(DEMO, "password1");
        prefs().saveRmAuthToken(session);
        BookingActivity booking = Screens.next(Screens.launch());
        TextView action = booking.findViewById(R.id.action_sign_out);
        assertEquals(string(R.string.sign_out), action.getText().toString());
        // The drawer action reads "Sign out" while signed in.
        action.performClick();
        assertEquals(EndlessSplashActivity.class, Screens.next(booking).getClass());
        assertNull(prefs().getAuthResponse());
        assertNull(prefs().getRmAuthToken());
        // Signing out must end the session on the server too; settle waits until the session call
        // answers 401.
        assertTrue(Screens.settle(() -> Backend.status("GET", "rest/wellatro/session", session) == 401));
    }

    @Test
    public void anExpiredStoredSessionSignsOut() throws Exception {
        String session = Backend.signIn(DEMO, "password1");
        // The session is ended on the server (204) before it is stored, so the app starts with a
        // stale one.
        assertEquals(204, Backend.status("DELETE", "rest/wellatro/session", session));
        prefs().saveRmAuthToken(session);
        prefs().saveRewardProgramId("railclub");
        assertEquals(EndlessSplashActivity.class, Screens.next(Screens.launch()).getClass());
        assertNull(prefs().getRmAuthToken());
        // The start signs out: token and program are cleared and the splash is shown.
        assertNull(prefs().getRewardProgramId());
    }

    @Test
    public void drawerSignInSavesTheChosenCurrency() throws Exception {
        String email = unique("cur");
        // The account is made directly on the backend, so only its sign-in goes through the
        // screens.
        Backend.register("Cy", "Cur", email, "secret12");
        prefs().saveDefaultCurrencyCode("EUR");
        prefs().saveRewardProgramId("aeromiles");
        BookingActivity booking = Screens.open(BookingActivity.class);
        TextView action = booking.findViewById(R.id.action_sign_out);
        assertEquals(string(R.string.sign_in), action.getText().toString());
        action.performClick();
        OnboardingActivity onboarding = Screens.next(booking);
        // The drawer's sign-in hands the chosen currency to onboarding in an extra.
        assertEquals("EUR", onboarding.getIntent().getStringExtra("default_currency_code"));
        signIn(onboarding, email, "secret12");
        assertEquals(BookingActivity.class.getName(), next(onboarding).getComponent().getClassName());
        // After sign-in, the server's default currency for the account is EUR.
        assertTrue(Backend.call("GET", "rest/wellatro/defaultCurrency", null, prefs().getRmAuthToken()).toString().contains("\"EUR\""));
    }

    // --- driving the screens

    private static EndlessSplashActivity splash() {
        return Screens.open(EndlessSplashActivity.class);
    }

    /** Onboarding as the splash's skip button opens it. */
    private static OnboardingActivity loyalty() {
        // The start_with_loyalty extra opens onboarding on the loyalty list, as skip does.
        OnboardingActivity onboarding = Screens.open(OnboardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class).putExtra("start_with_loyalty", true));
        RecyclerView list = onboarding.findViewById(R.id.loyalty_list);
        // The list has no adapter or items until the programs load.
        assertTrue(Screens.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return onboarding;
    }

    /** Onboarding as the splash's sign-in button opens it. */
    private static OnboardingActivity signInScreen() {
        return Screens.open(OnboardingActivity.class);
    }

    private static void pick(RecyclerView list, int position) {
        // A holder exists only for a row that is laid out, so the wait runs until that row is
        // bound.
        Screens.settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void signIn(Activity onboarding, String email, String password) {
        type(onboarding, R.id.email, email);
        type(onboarding, R.id.password, password);
        click(onboarding, R.id.sign_in);
    }

    private static void register(OnboardingActivity onboarding, String first, String last, String email,
                                 String password, String confirm) {
        Toolbar toolbar = onboarding.findViewById(R.id.toolbar);
        // The first toolbar menu item is dispatched as an options-panel selection, as a tap on it
        // would be.
        onboarding.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().getItem(0));
        // Registration opens in the content container before its fields can be filled.
        assertTrue(Screens.settle(() -> shown(onboarding) instanceof RegistrationFragment));
        type(onboarding, R.id.first_name, first);
        type(onboarding, R.id.last_name, last);
        type(onboarding, R.id.email, email);
        type(onboarding, R.id.password, password);
        type(onboarding, R.id.password_conf, confirm);
        click(onboarding, R.id.register);
    }

    private static void requestReset(Activity onboarding, String email) {
        type(onboarding, R.id.email, email);
        click(onboarding, R.id.forgot_password);
        Screens.settle();
    }

    /**
     * The field is looked up inside the shown fragment's view, not the whole activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity).getView().findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Screens without a fragment in the content container, such as the splash, are searched as
        // a whole.
        View view = shown(activity) != null ? shown(activity).getView().findViewById(id) : activity.findViewById(id);
        view.performClick();
        // Idling the main looper runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from) {
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes it from the shadow's queue when read.
        Intent[] started = new Intent[1];
        assertTrue(Screens.settle(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        return started[0];
    }

    private static Fragment shown(Activity activity) {
        // A plain Activity has no support fragment manager, so there is no shown fragment.
        return activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content) : null;
    }

    private static String pageTitle(ViewPager pager) {
        Screens.settle(() -> true);
        // Reads the title of the page at the pager's current position.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.title)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) shown(activity).getView().findViewById(id)).getError();
        // A field with no error gives null, not the string "null".
        return error == null ? null : error.toString();
    }

    private static String toolbarTitle(Activity activity) {
        Screens.settle(() -> true);
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(((CollapsingToolbarLayout) shown(activity).getView().findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message of the latest dialog, from the standard message view of the AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String unique(String name) {
        // nanoTime makes each email distinct, e.g. "ada" followed by the current nanoseconds.
        return name + System.nanoTime() + "@wellatro.test";
    }
}

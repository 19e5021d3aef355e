/*
 * Starts the app and exercises the navigation drawer, the contact row's email and phone intents,
 * and the hidden screens for switching the backend host. start() stores a real session from the
 * backend and returns the screen that the loading screen leads to. rows(), checked() and titles()
 * read the drawer list's titles, optionally only the checked ones, as a list string such as
 * "[Reservations]". device() registers a fake app for an intent so the contact row has something
 * to start. The click helpers settle after each click, and type() sets text directly.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wellatro.android.app.activity.AccountActivity;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.CurrencyActivity;
import com.wellatro.android.app.activity.EnvironmentListActivity;
import com.wellatro.android.app.activity.EnvironmentLoginActivity;
import com.wellatro.android.app.activity.LoadingActivity;
import com.wellatro.android.app.activity.NavigationActivity;
import com.wellatro.android.app.activity.PromoCodeActivity;
import com.wellatro.android.app.activity.ReservationsActivity;
import com.wellatro.android.app.activity.SettingsActivity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer between the main screens, contacting support, and switching the
 * backend environment, from the app's start against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NavigationJobsTest {

    /**
     * The number the support call intent must dial.
     */
    private static final String PHONE = "tel:+15555550100";

    @Test
    public void drawerMovesBetweenTheMainScreensAndHighlightsTheCurrentOne() throws Exception {
        Activity screen = start();
        assertEquals("[Find a hotel]", checked(screen));
        // Each move holds the row to tap, the screen it must open and the rows checked there;
        // Settings checks none, so it expects "[]".
        Object[][] moves = {{"Reservations", ReservationsActivity.class, "[Reservations]"},
                {"Account", AccountActivity.class, "[Account]"}, {"Promo code", PromoCodeActivity.class, "[Promo code]"},
                {"Currency", CurrencyActivity.class, "[Currency]"}, {"Settings", SettingsActivity.class, "[]"},
                {"Find a hotel", BookingActivity.class, "[Find a hotel]"}};
        // The moves are chained, and each new screen becomes the one whose drawer is used next.
        for (Object[] move : moves) {
            Screens.drawerRow(screen, (String) move[0]).performClick();
            Activity next = Screens.next(screen);
            assertEquals(move[1], next.getClass());
            // The flags must be exactly NEW_TASK with CLEAR_TOP, no more, and the old screen must
            // be finishing.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getIntent().getFlags());
            assertTrue(screen.isFinishing());
            // move[0] + "" turns the row title into the assertion message.
            assertEquals(move[0] + "", move[2], checked(next));
            screen = next;
        }
    }

    @Test
    public void signedOutTheDrawerHidesReservationsAndAccountAndKeepsContactLast() {
        // Opened with no session stored, so the drawer is in its signed-out form.
        Activity booking = Screens.open(BookingActivity.class);
        // Reservations and Account are missing, and Contact us stays the last row.
        assertEquals("[Find a hotel, Promo code, Currency, Settings, Contact us]", titles(booking));
        assertEquals("Sign in", ((TextView) booking.findViewById(R.id.action_sign_out)).getText().toString());
    }

    @Test
    public void contactRowExpandsThenEmailsAndAfterThePermissionCallsSupport() {
        // Fake dialer and mail apps make the contact row's phone and email usable; the next test
        // runs without them.
        device(Intent.ACTION_CALL, "tel");
        device(Intent.ACTION_SENDTO, "mailto");
        Activity booking = Screens.open(BookingActivity.class);
        View contact = Screens.drawerRow(booking, "Contact us");
        // The contact row starts collapsed; clicking its container expands the phone and email
        // lines.
        assertEquals(View.GONE, contact.findViewById(R.id.contact_email).getVisibility());
        click(contact, R.id.contact_container);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contact_phone).getVisibility());

        click(contact, R.id.contact_email);
        Intent email = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The address is left empty in the data; the recipient goes in EXTRA_EMAIL.
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("App support request", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(booking.isFinishing());

        click(contact, R.id.contact_phone);
        // CALL_PHONE is not granted yet, so the phone tap asks for it, which Robolectric records
        // as an activity started with the permission request action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(booking).getNextStartedActivity().getAction());
        assertEquals(NavigationActivity.PERMISSION_REQUEST_CALL_PHONE, shadowOf(booking).getLastRequestedPermission().requestCode);
        String[] call = {Manifest.permission.CALL_PHONE};
        booking.onRequestPermissionsResult(NavigationActivity.PERMISSION_REQUEST_CALL_PHONE, call, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result starts no call.
        assertNull(shadowOf(booking).getNextStartedActivity());
        // The permission is granted on the shadow application before the granted result is
        // delivered, so the device's state agrees with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(call);
        booking.onRequestPermissionsResult(NavigationActivity.PERMISSION_REQUEST_CALL_PHONE, call, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(PHONE, dial.getDataString());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void withoutDialerOrMailAppPhoneIsOffAndEmailStartsNothing() {
        Activity booking = Screens.open(BookingActivity.class);
        View contact = Screens.drawerRow(booking, "Contact us");
        // With no app to take a call intent, the phone line is disabled.
        assertFalse(contact.findViewById(R.id.contact_phone).isEnabled());
        click(contact, R.id.contact_container);
        click(contact, R.id.contact_email);
        // With no mail app, the email tap starts nothing and the screen stays open.
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void sevenTapsOnSettingsLeadToTheEnvironmentThatTheNextStartUses() throws Exception {
        // A thread-safe queue, because the server's handler runs on its own thread while the test
        // reads it.
        LinkedBlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // Port 0 picks a free port; every request is recorded as its path and Authorization
        // header, then answered 503 with no body (-1 length).
        HttpServer qa = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        qa.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        qa.start();
        String qaHost = "http://127.0.0.1:" + qa.getAddress().getPort() + "/";
        try {
            Activity booking = start();
            Screens.drawerRow(booking, "Settings").performClick();
            Activity settings = Screens.next(booking);
            // Six taps on the notification text open nothing; the seventh opens the password
            // screen.
            for (int tap = 1; tap <= 6; tap++) {
                click(settings, R.id.notification_description);
            }
            assertNull(shadowOf(settings).getNextStartedActivity());
            click(settings, R.id.notification_description);
            EnvironmentLoginActivity login = Screens.next(settings);

            type(login, R.id.password_textView, "letmein");
            click(login, R.id.password_enter_button);
            // A wrong password shows the error dialog and leaves the user on the password screen.
            assertTrue(dialog().contains("Incorrect Password"));
            assertNull(shadowOf(login).getNextStartedActivity());
            // The correct password is the app's own string resource.
            type(login, R.id.password_textView, login.getString(R.string.environment_password));
            click(login, R.id.password_enter_button);
            EnvironmentListActivity list = Screens.next(login);
            assertTrue(login.isFinishing());

            // The host field starts with the host in use, the local test server.
            assertEquals(TestWellatroApp.server().baseUrl(), Screens.text(list, R.id.host_textView));
            // Each preset button fills the host field with its own host.
            click(list, R.id.qa_environment_button);
            assertEquals("https://app-qa.example/", Screens.text(list, R.id.host_textView));
            click(list, R.id.production_environment_button);
            assertEquals("https://app.example/", Screens.text(list, R.id.host_textView));
            type(list, R.id.host_textView, "qa host");
            click(list, R.id.save_environment_button);
            // "qa host" is not a URL, so saving is refused and the stored host stays the test
            // server's.
            assertTrue(dialog().contains("Invalid URL"));
            assertEquals(TestWellatroApp.server().baseUrl(), WellatroApp.getSharedPreferences().getEnvironmentHost());

            // The local QA server's URL with a username and password is valid, and saving confirms
            // it.
            type(list, R.id.host_textView, qaHost);
            type(list, R.id.username_textView, "tester");
            type(list, R.id.password_textView, "s3cret");
            click(list, R.id.save_environment_button);
            assertTrue(dialog().contains("Configuration Saved"));

            // the next start
            RuntimeEnvironment.getApplication().onCreate();
            Screens.open(LoadingActivity.class);
            // Fails unless the QA server gets at least one request after the start.
            assertTrue(Screens.settle(() -> !seen.isEmpty()));
            // The first request must carry Basic credentials for "tester" and "s3cret", which
            // Credentials.basic builds as the header would.
            assertTrue(seen.peek(), seen.peek().endsWith(" " + Credentials.basic("tester", "s3cret")));
        } finally {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            qa.stop(0);
        }
    }

    @Test
    public void emptyEnvironmentUserAndPasswordAreStoredAsNone() {
        WellatroApp.getSharedPreferences().setEnvironmentUsername("tester");
        WellatroApp.getSharedPreferences().setEnvironmentPassword("s3cret");
        EnvironmentListActivity list = Screens.open(EnvironmentListActivity.class);
        assertEquals("tester", Screens.text(list, R.id.username_textView));
        // Emptying both fields and saving must clear the stored values to null, not to empty
        // strings.
        type(list, R.id.username_textView, "");
        type(list, R.id.password_textView, "");
        click(list, R.id.save_environment_button);
        assertNull(WellatroApp.getSharedPreferences().getEnvironmentUsername());
        assertNull(WellatroApp.getSharedPreferences().getEnvironmentPassword());
    }

    // --- the app's start and its screens

    /** The app's start with the demo user's session stored: the screen it leads to. */
    private static BookingActivity start() throws Exception {
        // A session from a real sign-in is stored first, so the start goes on as for a signed-in
        // user.
        WellatroApp.getSharedPreferences().saveRmAuthToken(Backend.signIn("demo@wellatro.test", "password1"));
        return Screens.next(Screens.open(LoadingActivity.class));
    }

    /** An app on the device that takes this kind of intent. */
    private static void device(String action, String scheme) {
        // The component belongs to a made-up package named after the scheme, e.g. "device.tel".
        ComponentName app = new ComponentName("device." + scheme, "App");
        IntentFilter filter = new IntentFilter(action);
        // Android treats every intent passed to startActivity as having CATEGORY_DEFAULT, so the
        // filter must list it to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity has to be known to the package manager before an intent filter can be added
        // for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static List<String> rows(Activity screen, boolean checkedOnly) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.navigation_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_title);
            // Children without a txt_title are skipped; with checkedOnly, only titles whose
            // Checkable state is checked are kept.
            if (title != null && (!checkedOnly || ((Checkable) title).isChecked())) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static String checked(Activity screen) {
        return rows(screen, true).toString();
    }

    private static String titles(Activity screen) {
        return rows(screen, false).toString();
    }

    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog gives an empty string, so contains() on it fails.
        return dialog.isShowing() ? Screens.texts(dialog.getWindow().getDecorView()) : "";
    }

    private static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Settles with a condition that holds at once after every click.
        Screens.settle(() -> true);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}

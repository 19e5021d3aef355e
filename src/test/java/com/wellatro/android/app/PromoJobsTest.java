/*
 * Robolectric tests drive the promo code screen, the settings drawer and push handling through
 * real activities, then check views, toasts, posted notifications and stored values. Each test
 * opens a screen with Screens, acts through small helpers that perform one view action and then
 * call Screens.settle, and asserts on what the screen shows or saved. Push tests go through push,
 * which finds the app's notification extender service in the manifest and starts it with a JSON
 * payload. tapPush builds on push: it fires the posted notification's intent, starts the service
 * that intent reaches, and opens the BookingActivity that follows. The prefs field is seeded
 * before a screen opens and read afterwards to see what the screen stored.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.EndlessSplashActivity;
import com.wellatro.android.app.activity.OnboardingActivity;
import com.wellatro.android.app.activity.PromoCodeActivity;
import com.wellatro.android.app.activity.SettingsActivity;
import com.wellatro.android.app.fragment.onboarding.LoyaltyFragment;
import com.wellatro.android.app.provider.SharedPreferencesProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Promo codes, the drawer's promo and currency, and push notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromoJobsTest {

    /**
     * The title and body feed the notification. The additionalData fields are the ones
     * receivedPushKeepsItsPromoAndShows expects to find in prefs. Its promo code SUMMER is the
     * same code the promo screen accepts in applyPromoCodeFromTheSplash.
     */
    private static final String PUSH = "{\"title\":\"Summer is here\",\"body\":\"Apply SUMMER for 1,000 bonus\","
            + "\"additionalData\":{\"action\":\"Booking\",\"sub_action\":\"promo\",\"promo_code\":\"SUMMER\","
            + "\"promo_details\":\"Earn 1,000 bonus\",\"promo_terms_conditions\":\"One bonus per booking\"}}";

    /**
     * This is WellatroApp's preferences provider; the tests write promo codes into it before
     * opening a screen and read it afterwards.
     */
    private final SharedPreferencesProvider prefs = WellatroApp.getSharedPreferences();

    @Test
    public void applyPromoCodeFromTheSplash() {
        Activity splash = Screens.open(EndlessSplashActivity.class);
        // click settles after the tap, so Screens.next can pick up the PromoCodeActivity the
        // splash message started.
        click(splash.findViewById(R.id.apply_promo_message));
        PromoCodeActivity screen = Screens.next(splash);

        enter(screen, "SUMMER");
        // The applied code view only becomes visible once the check completes, so the condition is
        // polled rather than asserted right away.
        assertTrue(Screens.settle(() -> shown(screen, R.id.txt_promo_code)));
        assertEquals("Promotion applied", ShadowToast.getTextOfLatestToast());
        assertEquals("SUMMER", prefs.getPromoCode());
        assertEquals("SUMMER", Screens.text(screen, R.id.txt_promo_code));
        // trim drops any whitespace around the details text, so only the wording is compared.
        assertEquals("Earn 1,000 bonus miles or points on your stay.", Screens.text(screen, R.id.txt_details).trim());
        assertFalse(shown(screen, R.id.btn_apply));
        // opened from the splash, Up closes the screen
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The Up control is the toolbar's ImageButton child; the loop clicks every child of that
        // type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        // isFinishing shows that Up closed the screen instead of starting another one.
        assertTrue(screen.isFinishing());
    }

    // the field's checks; an ineligible code shows its reasons and is not kept
    @Test
    public void wrongCodesShowWhyAndAreNotKept() {
        // a stored code that no longer applies is dropped first, and the field asks for another
        prefs.savePromoCode("SPRING2020");
        // SPRING2020 is seeded before the screen opens, so the screen starts with a stored code
        // that it must reject.
        PromoCodeActivity screen = Screens.open(PromoCodeActivity.class);
        // The stored code is only cleared after the screen's own check runs, so this waits for
        // prefs to turn null.
        assertTrue(Screens.settle(() -> prefs.getPromoCode() == null));
        TextInputLayout input = screen.findViewById(R.id.promo_code_input_layout);

        // The empty-field error is asserted straight after the click, with no polled condition,
        // unlike the two lookups that follow.
        enter(screen, "");
        assertEquals("Please enter a promo code", String.valueOf(input.getError()));
        enter(screen, "NOSUCH");
        assertTrue(Screens.settle(() -> "Invalid promo code".equals(String.valueOf(input.getError()))));
        enter(screen, "SPRING2020");
        assertTrue(Screens.settle(() -> "This promo code has expired.".equals(String.valueOf(input.getError()))));
        // Neither rejected code is kept; prefs stays null after the expired one as well.
        assertNull(prefs.getPromoCode());
    }

    @Test
    public void appliedPromoShowsItsDetailsFromTheDrawer() {
        // AERO2X is stored before settings opens, so the promo screen reached from the drawer
        // shows an already applied code.
        prefs.savePromoCode("AERO2X");
        Activity settings = Screens.open(SettingsActivity.class);
        Screens.drawerRow(settings, "Promo code").performClick();
        PromoCodeActivity screen = Screens.next(settings);

        // The terms view appears last, once the code's details have loaded, so waiting on it
        // covers the other fields too.
        assertTrue(Screens.settle(() -> shown(screen, R.id.txt_terms)));
        assertEquals("AERO2X", Screens.text(screen, R.id.txt_promo_code));
        assertEquals("Earn 2,500 bonus AeroMiles.", Screens.text(screen, R.id.txt_details).trim());
        assertEquals("AeroMiles members only.", Screens.text(screen, R.id.txt_terms).trim());
        // Showing this code also records its reward program id in prefs.
        assertEquals("aeromiles", prefs.getRewardProgramId());
        // The promo screen has the drawer too, and its Promo code row's subtitle is the applied
        // code.
        assertEquals("AERO2X", subtitle(Screens.drawerRow(screen, "Promo code")));
        // the success toast shows once, when the code is applied, not when a stored code is shown
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removePromoCodeFromTheMenu() {
        // Both the applied code and the push code are seeded, so the removal can be seen clearing
        // each of them.
        prefs.savePromoCode("SUMMER");
        prefs.savePushNotificationPromoCode("SUMMER");
        PromoCodeActivity screen = Screens.open(PromoCodeActivity.class);
        assertTrue(Screens.settle(() -> shown(screen, R.id.txt_promo_code)));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu handled the remove item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.remove_promo_action, 0));
        Screens.settle();
        assertNull(prefs.getPromoCode());
        // The push code is cleared to an empty string, while the applied code becomes null.
        assertEquals("", prefs.getPushNotificationPromoCode());
        // After removal the entry field is visible again and the applied code view is hidden.
        assertTrue(shown(screen, R.id.promo_code) && !shown(screen, R.id.txt_promo_code));
    }

    @Test
    public void drawerShowsCurrencyAndDropsAnIneligibleCode() {
        prefs.savePromoCode("SPRING2020");
        Activity settings = Screens.open(SettingsActivity.class);

        // The currency subtitle fills in after loading, which also saves USD as the default
        // currency code.
        assertTrue(Screens.settle(() -> "USD".equals(subtitle(Screens.drawerRow(settings, "Currency")))));
        assertEquals("USD", prefs.getDefaultCurrencyCode());
        assertTrue(Screens.settle(() -> prefs.getPromoCode() == null));
        // Once the ineligible code is dropped, the drawer falls back to its prompt text.
        assertEquals("Apply a promotion", subtitle(Screens.drawerRow(settings, "Promo code")));
    }

    @Test
    public void receivedPushKeepsItsPromoAndShows() {
        // The payload's additionalData fields are each saved to prefs before the notification is
        // posted.
        push(PUSH);
        assertEquals("Booking", prefs.getPushNotificationAction());
        assertEquals("promo", prefs.getPushNotificationSubAction());
        assertEquals("SUMMER", prefs.getPushNotificationPromoCode());
        assertEquals("Earn 1,000 bonus", prefs.getPushNotificationPromoCodeDetails());
        assertEquals("One bonus per booking", prefs.getPushNotificationPromoCodeTermsAndConditionse());
        List<Notification> shown = notifications();
        // Exactly one notification is expected for a single push.
        assertEquals(1, shown.size());
        assertEquals("Summer is here", shadowOf(shown.get(0)).getContentTitle());
    }

    @Test
    public void openedPushAppliesItsPromo() throws Exception {
        // tapPush only returns once the booking screen shows the pushed promo.
        BookingActivity booking = tapPush();
        assertEquals("SUMMER", Screens.text(booking, R.id.txt_promo_code));
        assertEquals("Earn 1,000 bonus", Screens.text(booking, R.id.txt_details));

        click(booking.findViewById(R.id.btn_apply));
        // Applying the pushed promo moves the booking screen on to the loyalty step, found by its
        // fragment tag.
        assertTrue(Screens.settle(() -> fragment(booking, LoyaltyFragment.TAG) != null));
        assertEquals("SUMMER", prefs.getPromoCode());
    }

    // close drops the pushed promo
    @Test
    public void closingPushPromoClearsIt() throws Exception {
        // A stored SUMMER code is seeded, so the close button can be seen removing it.
        prefs.savePromoCode("SUMMER");
        BookingActivity booking = tapPush();

        click(booking.findViewById(R.id.close_btn));
        assertTrue(Screens.settle(() -> fragment(booking, LoyaltyFragment.TAG) != null));
        assertNull(prefs.getPromoCode());
        // The drawer row falls back to its prompt once the code is gone.
        assertEquals("Apply a promotion", subtitle(Screens.drawerRow(booking, "Promo code")));
    }

    @Test
    public void signInRegistersTheDeviceForPush() {
        Context app = RuntimeEnvironment.getApplication();
        // The push library's own preferences hold no userId before sign-in.
        assertNull(app.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getString("userId", null));
        Activity onboarding = Screens.open(OnboardingActivity.class);
        ((EditText) onboarding.findViewById(R.id.email)).setText("demo@wellatro.test");
        ((EditText) onboarding.findViewById(R.id.password)).setText("password1");
        click(onboarding.findViewById(R.id.sign_in));

        // The first settle waits for the login; the second lets work queued after sign-in run
        // before userId is read.
        assertTrue(Screens.settle(() -> WellatroApp.isUserLoggedIn()));
        Screens.settle();
        assertNotNull(app.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getString("userId", null));
    }

    @Test
    public void optOutSilencesPush() {
        Activity settings = Screens.open(SettingsActivity.class);
        Switch optIn = settings.findViewById(R.id.notification_opt_in_switch);
        // The opt-in switch starts checked, so the first click turns pushes off.
        assertTrue(optIn.isChecked());

        click(optIn);
        assertFalse(prefs.getUserPushNotificationOptIn());
        push(PUSH);
        // While opted out, a push posts nothing and its promo code is not stored.
        assertEquals(0, notifications().size());
        assertEquals("", prefs.getPushNotificationPromoCode());

        click(optIn);
        push(PUSH);
        // notifications() returns every posted notification, so a count of one also shows the
        // opted-out push posted none.
        assertEquals(1, notifications().size());
        assertEquals("SUMMER", prefs.getPushNotificationPromoCode());
    }

    /** Hands a push to the app's service as the push service does: found by its action in the manifest. */
    private static void push(String payload) {
        // The intent carries the extender action and the app's package, so only services this app
        // declares for that action match.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one service must handle the action; otherwise the push could go to the wrong
        // class.
        assertEquals(1, services.size());
        intent.putExtra("payload", payload);
        // The service is started by its class name from the manifest entry, with the JSON under
        // the "payload" extra.
        startService(services.get(0).serviceInfo.name, intent);
    }

    /** Receives the push, taps its notification and opens the screen the app starts for it. */
    private static BookingActivity tapPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        push(PUSH);
        // Sending the notification's content intent records a started service on the application
        // shadow instead of running it.
        notifications().get(0).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedService();
        // That recorded service is started by hand so its open handling runs.
        startService(tapped.getComponent().getClassName(), tapped);
        Intent started;
        // Started activities are drained in order until BookingActivity; if it never appears,
        // started ends null and the next assert fails.
        while ((started = shadowOf(app).getNextStartedActivity()) != null
                && !started.getComponent().getClassName().equals(BookingActivity.class.getName())) {
            // the launcher opened first; the open handler's screen follows
        }
        assertNotNull(started);
        // The PUSH_NOTIFICATION extra marks the screen as opened from a push.
        assertTrue(started.getBooleanExtra("PUSH_NOTIFICATION", false));
        BookingActivity booking = Screens.open(BookingActivity.class, started);
        // The method returns only once the promo has rendered, so callers can read its views at
        // once.
        assertTrue(Screens.settle(() -> shown(booking, R.id.txt_promo_code)));
        return booking;
    }

    private static void startService(String name, Intent intent) {
        try {
            // The named class must be a Service subclass; it is created and given one start
            // command with flags 0 and start id 1.
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // These are all notifications posted so far in the test, not only the latest one.
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * The code is typed into the field and the apply button clicked, so an empty string checks the
     * empty-field error.
     */
    private static void enter(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.promo_code)).setText(code);
        click(screen.findViewById(R.id.btn_apply));
    }

    private static void click(View view) {
        // Every click is followed by a settle, so later asserts see the result of the click.
        view.performClick();
        Screens.settle();
    }

    private static boolean shown(Activity screen, int id) {
        // isShown is true only when the view and all its ancestors are visible; an id missing from
        // the layout throws instead.
        return screen.findViewById(id).isShown();
    }

    private static Object fragment(FragmentActivity screen, String tag) {
        // This returns null when no fragment with that tag has been added.
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String subtitle(View row) {
        // The row's subtitle is read from its txt_subtitle TextView.
        return ((TextView) row.findViewById(R.id.txt_subtitle)).getText().toString();
    }
}

package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.EndlessSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as its host starts it: the launcher screen against the stand-in backend,
 * then the screen it routes to, printed with its texts and drawn to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartShowsTheSplash() throws Exception {
        Activity screen = Screens.next(Screens.launch());
        assertEquals(EndlessSplashActivity.class, screen.getClass());
        assertTrue(Screens.show(screen, "first-start").length() > 1000);
    }

    @Test
    public void storedSessionGoesToBooking() throws Exception {
        // a session kept from an earlier sign-in, as the app stores it
        WellatroApp.getSharedPreferences().saveRmAuthToken(Backend.signIn("demo@wellatro.test", "password1"));
        Activity screen = Screens.next(Screens.launch());
        assertEquals(BookingActivity.class, screen.getClass());
        assertTrue(Screens.show(screen, "signed-in-start").length() > 1000);
    }
}

package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.EndlessSplashActivity;
import com.wellatro.android.app.activity.LoadingActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;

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
        Activity screen = Screens.next(launch());
        assertEquals(EndlessSplashActivity.class, screen.getClass());
        assertTrue(Screens.show(screen, "first-start").length() > 1000);
    }

    @Test
    public void storedSessionGoesToBooking() throws Exception {
        // a session kept from an earlier sign-in, as the app stores it
        WellatroApp.getSharedPreferences().saveRmAuthToken(signIn("demo@wellatro.test", "password1"));
        Activity screen = Screens.next(launch());
        assertEquals(BookingActivity.class, screen.getClass());
        assertTrue(Screens.show(screen, "signed-in-start").length() > 1000);
    }

    private static LoadingActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Screens.open(LoadingActivity.class, launcher);
    }

    static String signIn(String username, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                TestWellatroApp.server().baseUrl() + "rest/wellatro/session").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"username\":\"" + username + "\",\"password\":\"" + password + "\",\"rememberMe\":true}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        // the JDK's server sends the header name as "Set-cookie"
        for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
            if (connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                HttpCookie cookie = HttpCookie.parse(connection.getHeaderField(i)).get(0);
                if (cookie.getName().equals("SESSION")) {
                    return cookie.getName() + "=" + cookie.getValue();
                }
            }
        }
        throw new AssertionError("no session cookie");
    }
}

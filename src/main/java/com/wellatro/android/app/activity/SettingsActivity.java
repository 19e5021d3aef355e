package com.wellatro.android.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

/**
 * Manages user settings.
 */
public class SettingsActivity extends NavigationActivity {

    private static final String TAG = "SettingsActivity";

    @BindView(R.id.notification_opt_in_switch)
    Switch optInSwitch;

    // Secret menu for changing the environment
    private int numberOfTaps = 0;               // Counter for number of taps (touches)
    private long lastTapTimeInMilliseconds = 0; // Keeps the time of the last tap to calculate the 5 s interval.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Status bar and action bar take the reward program's primary color. parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        getSupportActionBar().setTitle(getString(R.string.settings));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home opens the navigation drawer instead of going up, and the call still falls
            // through to super.
            drawerLayout.openDrawer(GravityCompat.START);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.application_settings;
    }

    @OnCheckedChanged(R.id.notification_opt_in_switch)
    public void onCheckedChanged(boolean isChecked) {
        // Saved at once. When onResume sets the switch to the stored value, nothing is written or
        // logged.
        if (isChecked == WellatroApp.getSharedPreferences().getUserPushNotificationOptIn()) {
            return;
        }
        WellatroApp.getSharedPreferences().setUserPushNotificationOptIn(isChecked);

        if (isChecked) {
            RMTrackerEvents.trackStructuredEvent(TAG, "Has Accepted Push Notifications");
        } else {
            RMTrackerEvents.trackStructuredEvent(TAG, "Has Not Accepted Push Notifications");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume so the switch matches the stored preference.
        optInSwitch.setChecked(WellatroApp.getSharedPreferences().getUserPushNotificationOptIn());
    }

    @OnClick(R.id.notification_description)
    public void showSecretMenu() {
        // 7 quick taps will start the secret menu
        // Calculation of the period between the last two taps
        long currentTime = System.currentTimeMillis();

        // If difference between taps is bigger than or equals 5 seconds, we need to reset the counter.
        // New tap starts a new count.
        if (lastTapTimeInMilliseconds != 0 && (currentTime - lastTapTimeInMilliseconds) >= 5000) {
            // A gap of 5000 ms or more restarts the count, and that tap itself is counted as the first.
            // The first tap ever counts, because lastTapTimeInMilliseconds starts at 0.
            numberOfTaps = 1;
        } else {
            numberOfTaps += 1;
        }

        // Seven taps, each under 5 s apart, open the screen. Each further quick tap opens it
        // again, since the count is not reset.
        if (numberOfTaps >= 7) {
            Intent environmentChangeIntent = new Intent(this, EnvironmentLoginActivity.class);
            startActivity(environmentChangeIntent);
        }
        lastTapTimeInMilliseconds = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}

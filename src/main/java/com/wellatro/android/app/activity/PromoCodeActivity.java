/*
 * Shows the promotion code screen inside the navigation drawer shell, with activity_promo_code as
 * its layout. When launched with SHOW_HOME_AS_UP, the drawer toggle becomes an up arrow, the
 * drawer is locked closed, and the home button closes this activity. Without that extra, home
 * presses go to NavigationActivity's handling. Analytics and tracking events are sent on create
 * and on resume.
 */
package com.wellatro.android.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.wellatro.android.app.R;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;

public class PromoCodeActivity extends NavigationActivity {
    public static final String TAG = "PromoCodeActivity";

    public static final String PROMO_CODE = "promo_code";
    public static final String PROMO_CODE_MESSAGE = "promo_code_message";
    public static final String IS_PUSH_NOTIFICATION = "is_push_notification";
    public static final String SHOW_HOME_AS_UP = "show_home_as_up";
    /**
     * Set only from the SHOW_HOME_AS_UP extra. When true, onOptionsItemSelected finishes this
     * activity on the home item.
     */
    private boolean finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            if (getIntent().getBooleanExtra(SHOW_HOME_AS_UP, false)) {
                finish = true;
                // drawerToggle and drawerLayout are inherited from NavigationActivity and are used
                // only after super.onCreate has run.
                drawerToggle.setDrawerIndicatorEnabled(false);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        getSupportActionBar().setTitle(getString(R.string.promotion_code));
        GoogleAnalyticsUtil.track("PromoCodeScreen");
    }

    @Override
    public void onResume() {
        super.onResume();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, and home when finish is false, fall through to the parent's handling.
        if (finish && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_promo_code;
    }
}

/*
 * Shows the loyalty program screen: a ViewPager with two tabs supplied by the nested pager
 * adapter, plus a floating button that opens the add-account screen. onCreate colors the status
 * bar and the button from the stored reward-program color, wires the adapter to the pager and the
 * tab strip, and reads the stored auth response. The adapter later reads that response's link map
 * to give each tab fragment its URL. onResume logs a tracking event and recolors the action bar
 * each time the screen comes to the front.
 */
package com.wellatro.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.LoyaltyAccountsFragment;
import com.wellatro.android.app.fragment.LoyaltyActivityFragment;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.LogWrapper;

/**
 * The Loyalty Accounts screen content is made up of two tabs. One tab lists the user's loyalty
 * accounts, the second tab displays the user's loyalty activity.
 */
public class LoyaltyAccountsActivity extends WellatroActivity {

    /**
     * Serves as the log tag and as the first argument of the tracking event sent in onResume.
     */
    private static final String TAG = LogWrapper.makeLogTag(LoyaltyAccountsActivity.class);

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Loaded from shared preferences in onCreate. The adapter's getItem reads its "rewardAccounts"
     * and "rewards" links when it builds the tab fragments.
     */
    private AuthResponse auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title and the up arrow are set on the support action bar, which the base activity is
        // expected to provide.
        getSupportActionBar().setTitle(getString(R.string.loyalty_program));

        // added back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The translucent-status flag is cleared and the system-bar-backgrounds flag is added
        // before setStatusBarColor, because the window draws the color only with that flag
        // combination.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        // The stored color string is parsed a second time for the button tint. Color.parseColor
        // throws IllegalArgumentException if the string is not a valid color.
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor())));

        // The activity is passed as the Context the adapter uses to load its tab titles.
        // setupWithViewPager then creates one tab per page, labelled from getPageTitle.
        viewPager.setAdapter(new LoyaltyAccountsPagerAdapter(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);

        // finish() only schedules the close, so onCreate still runs to its end when no login is
        // stored.
        auth = WellatroApp.getSharedPreferences().getAuthResponse();
        if (auth == null) {
            LogWrapper.LOGE(TAG, "User must be logged in to launch this activity");
            finish();
        }

        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_loyalty_accounts;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only the first, so each return to this screen is counted.
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");

        // The action bar background is reapplied on each resume rather than once in onCreate.
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    }

    /**
     * Opens the screen for adding a loyalty account.
     */
    @OnClick(R.id.fab)
    public void onAddLoyaltyAccount() {
        // Opens the add-account screen with no extras.
        startActivity(new Intent(this, AddLoyaltyAccountActivity.class));
    }

    /**
     * Tab Adapter. The Loyalty Account Listing is the first tab, the loyalty activity the second.
     */
    public class LoyaltyAccountsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixes the page count at two. getItem handles exactly positions 0 and 1 to match.
         */
        final int TABS = 2;

        private String[] titles;

        public LoyaltyAccountsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // Tab labels come from a resource array indexed by page position, so it needs at least
            // TABS entries.
            titles = context.getResources().getStringArray(R.array.loyalty_account_tabs);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The first tab gets the href of the "rewardAccounts" link from the stored
                    // auth response.
                    return LoyaltyAccountsFragment.newInstance(auth.getLinks().get("rewardAccounts").getHref());
                case 1:
                    // The second tab gets the href of the "rewards" link.
                    return LoyaltyActivityFragment.newInstance(auth.getLinks().get("rewards").getHref());
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is at most TABS - 1, because the pager asks only for pages below getCount.
            return titles[position];
        }

        @Override
        public int getCount() {
            return TABS;
        }
    }
}

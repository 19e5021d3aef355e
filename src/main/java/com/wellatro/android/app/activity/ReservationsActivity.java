/*
 * Shows the signed-in user's reservations in three swipeable tabs: upcoming, completed and
 * cancelled. Each tab is a ReservationsFragment fed the same reservations link from the stored
 * auth response, with a different status. onCreate colours the status and action bars from stored
 * preferences, installs the pager adapter, and replaces each tab's view with an inflated custom
 * view. It then picks the starting tab from the intent extras. When a child activity returns the
 * cancellation result code, setTab switches to the cancelled tab.
 */
package com.wellatro.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.ReservationsFragment;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.LogWrapper;

public class ReservationsActivity extends NavigationActivity {

    private static final String TAG = LogWrapper.makeLogTag(ReservationsActivity.class);

    /**
     * Supplies the fragment and title for each page; the reservations_tabs array needs at least
     * TABS entries, since getTabView and getPageTitle index it directly.
     */
    public class ReservationsPagerAdapter extends FragmentPagerAdapter {
        /**
         * getItem, setTab and the title array all assume exactly three pages, so changing this
         * count needs matching changes there.
         */
        final int TABS = 3;
        private String[] titles;

        public ReservationsPagerAdapter(FragmentManager fm, Context c) {
            super(fm);
            titles = c.getResources().getStringArray(R.array.reservations_tabs);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag;
            // auth is read when a page is requested, not when the adapter is built. It is assigned
            // later in onCreate, and it must carry a "reservations" link.
            String url = auth.getLinks().get("reservations").getHref();
            switch (position) {
                case 0:
                    frag = ReservationsFragment.newInstance(url, ReservationStatus.UPCOMING);
                    break;
                case 1:
                    frag = ReservationsFragment.newInstance(url, ReservationStatus.COMPLETED);
                    break;
                case 2:
                    frag = ReservationsFragment.newInstance(url, ReservationStatus.CANCELLED);
                    break;
                // Not reached through the pager while getCount returns 3.
                default:
                    frag = null;
                    break;
            }
            return frag;
        }

        public View getTabView(int position) {
            // Inflated with no parent, so the root's layout params are ignored until TabLayout
            // attaches it as a custom view.
            View v = LayoutInflater.from(ReservationsActivity.this).inflate(R.layout.custom_tab_view, null);
            TextView tv = v.findViewById(R.id.custom_text);
            tv.setText(titles[position]);
            return v;
        }

        @Override
        public int getCount() {
            return TABS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @BindView(R.id.sliding_tabs) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    /**
     * Loaded from shared preferences in onCreate after the adapter is installed.
     */
    private AuthResponse auth;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.reservations));
        }
        Window window = getWindow();

        // The system bar background flag is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        String statusBarColor = WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor();
        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string it recognises, such as #RRGGBB.
        window.setStatusBarColor(Color.parseColor(statusBarColor));

        Drawable backgroundDrawable = WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor();
        getSupportActionBar().setBackgroundDrawable(backgroundDrawable);
        extras = getIntent().getExtras();

        ReservationsPagerAdapter pagerAdapter = new ReservationsPagerAdapter(getSupportFragmentManager(), ReservationsActivity.this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.tab_text_sel));
        // setupWithViewPager creates one tab per adapter page from getPageTitle, so the custom
        // views below can only be applied after this call.
        tabLayout.setupWithViewPager(viewPager);

        auth = WellatroApp.getSharedPreferences().getAuthResponse();

        // Without a stored login there is no reservations link for getItem to read, so the screen
        // is closed.
        if (auth == null) {
            LogWrapper.LOGE(TAG, "User must be logged in to launch this activity");
            finish();
        }

        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.getTabView(i));
                }
            }
            // The "upcoming" extra is a tab index, not a flag. For example, upcoming=2 marks the
            // third tab and shows the cancelled page. A missing key falls back to 0.
            if (extras == null) {
                tabLayout.getTabAt(0).getCustomView().setSelected(true);
            } else {
                // Select tab bar corresponding to bundled result
                tabLayout.getTabAt(extras.getInt("upcoming", 0)).getCustomView().setSelected(true);
                viewPager.setCurrentItem(extras.getInt("upcoming", 0));
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // Supplies the layout that must contain sliding_tabs and view_pager for the binding
        // lookups.
        return R.layout.activity_reservations;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a structured tracking event on every resume, including returns from child
        // screens.
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    /**
     * Selecting a tab also moves the pager through the link made by setupWithViewPager; a status
     * with no case leaves the tab unchanged.
     */
    public void setTab(ReservationStatus status) {
        switch (status) {
            case UPCOMING:
                tabLayout.getTabAt(0).select();
                break;
            case COMPLETED:
                tabLayout.getTabAt(1).select();
                break;
            case CANCELLED:
                tabLayout.getTabAt(2).select();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code reported after a reservation was cancelled
        if (resultCode == ReservationDetailActivity.RESULT_RESERVATION_CANCELLED) {
            // The request code is not checked, so any child activity returning this code switches
            // to the cancelled tab.
            setTab(ReservationStatus.CANCELLED);
        }
    }
}

package com.wellatro.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.booking.ResultsFragment;
import com.wellatro.android.app.fragment.booking.SearchFragment;
import com.wellatro.android.app.fragment.notification.PromoCodePushNotificationFragment;

/**
 * The main booking screen. It holds the search and results fragments in R.id.content; each of
 * them brings its own toolbar, so the root layout has none. It is declared singleTop, so the
 * screens that come back here with CLEAR_TOP or REORDER_TO_FRONT reach onNewIntent.
 */
public class BookingActivity extends NavigationActivity implements FragmentManager.OnBackStackChangedListener {

    public static final String TAG = "BookingActivity";

    public static final String EXTRA_SHOULD_REFRESH_DATA = "should_refresh_data";
    public static final String EXTRA_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // A re-created activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            showStartScreen(getIntent().getBooleanExtra(EXTRA_PUSH_NOTIFICATION, false));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (intent.getBooleanExtra(EXTRA_PUSH_NOTIFICATION, false)) {
            // A pushed promo starts the screen over with the promo on top.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showStartScreen(true);
        } else if (intent.getBooleanExtra(EXTRA_SHOULD_REFRESH_DATA, false)) {
            refreshResults();
        }
    }

    /**
     * The first fragment goes in without a back stack entry, so back from it leaves the screen.
     */
    private void showStartScreen(boolean pushNotification) {
        if (pushNotification) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new PromoCodePushNotificationFragment(), PromoCodePushNotificationFragment.TAG)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new SearchFragment(), SearchFragment.TAG)
                    .commit();
        }
    }

    /**
     * Runs the shown search again with a new results screen, stacked as SearchFragment.onSearch
     * stacks it.
     */
    private void refreshResults() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof ResultsFragment) {
            ResultsFragment results = (ResultsFragment) fragment;
            ResultsFragment refreshed = ResultsFragment.newInstance(results.getSearchRequest(), results.getLocation());

            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, refreshed, ResultsFragment.TAG)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * A failed search leaves the results screen with nothing to show, so the user goes back to
     * the search that started it.
     */
    public void searchErrorOccurred() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The search screen asks for the location permission through this activity. Its answer goes
     * back to that screen's lookup, which without a grant finds no location and says so.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (requestCode == SearchFragment.PERMISSION_REQUEST_CODE_LOCATION && fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).getCurrentLocation();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackStackChanged() {
        // A search screen popped off the results leaves the results under a toolbar that is gone,
        // so the results take the action bar back.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof ResultsFragment && fragment.getView() != null) {
            ((ResultsFragment) fragment).setupToolbar();
        }
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.activity_navigation_booking;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_booking;
    }
}

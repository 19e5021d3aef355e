/*
 * Hosts the onboarding flow in one container and picks the first fragment from the launch extras.
 * If START_WITH_LOYALTY is true, it shows the loyalty screen. Otherwise it shows sign-in, seeded
 * with an optional default currency code. The fragment back stack is cleared whenever the screen
 * pauses or is destroyed, and each resume sends a tracking event.
 */
package com.wellatro.android.app.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.fragment.onboarding.LoyaltyFragment;
import com.wellatro.android.app.fragment.onboarding.SignInFragment;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

public class OnboardingActivity extends AppCompatActivity {

    public static final String TAG = "OnboardingActivity";

    public static final String START_WITH_LOYALTY = "start_with_loyalty";
    public static final String DEFAULT_CURRENCY_CODE = "default_currency_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        ButterKnife.bind(this);

        // The fragment is built on every creation, including recreation, but it is only added when
        // there is no saved state. After recreation, the fragment manager restores the one already
        // in R.id.content.
        BaseFragment fragment;
        if (getIntent() != null && getIntent().getBooleanExtra(START_WITH_LOYALTY, false)) {
            fragment = new LoyaltyFragment();
        } else if (getIntent() != null) {
            // If the DEFAULT_CURRENCY_CODE extra is absent, getStringExtra yields null and that
            // null is passed on to newInstance.
            fragment = SignInFragment.newInstance(getIntent().getStringExtra(DEFAULT_CURRENCY_CODE));
        } else {
            fragment = new SignInFragment();
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so any fragments
        // pushed on top are dropped whenever the activity leaves the foreground. The first
        // fragment was added without addToBackStack, so it stays.
        getSupportFragmentManager().popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected void onDestroy() {
        // Any exception thrown while popping here is swallowed, so super.onDestroy still runs.
        try {
            getSupportFragmentManager().popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

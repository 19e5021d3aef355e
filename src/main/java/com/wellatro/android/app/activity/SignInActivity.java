package com.wellatro.android.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.onboarding.SignInFragment;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

/**
 * Sign-in during booking, started for result (request code 400). It holds the sign-in fragment in
 * booking mode, which sets RESULT_OK and finishes this screen once the user is signed in.
 */
public class SignInActivity extends AppCompatActivity {

    public static final String TAG = "SignInActivity";

    private static final String SIGN_IN_FRAGMENT_TAG = "SignInFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        SignInFragment fragment;
        if (savedInstanceState == null) {
            fragment = new SignInFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment, SIGN_IN_FRAGMENT_TAG)
                    .commit();
        } else {
            fragment = (SignInFragment) getSupportFragmentManager().findFragmentByTag(SIGN_IN_FRAGMENT_TAG);
        }
        // The flag is not kept in the fragment's arguments, so it is set again on re-creation.
        fragment.setInBooking(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves without signing in; the caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Launch screen that stays up for at least one second while LoadingPresenter sets up remote
 * config, then routes to the next screen. onCreate configures DataCollector and guards against a
 * second launch being brought to the front. Each onResume restarts the timer and the remote setup,
 * and each onPause cancels any pending transition and stops the presenter. The presenter reports
 * back through setRewardProgram and remoteSetupCompleted. remoteSetupCompleted either shows an
 * update dialog or picks onboarding, booking or the endless splash screen, and schedules the move
 * after the remaining delay.
 */
package com.wellatro.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kount.api.DataCollector;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.UpdateAlertDialog;
import com.wellatro.android.app.presenter.LoadingPresenter;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.minVersion.MinSupportedVersionUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import rx.Completable;
import rx.CompletableSubscriber;

/**
 * Launch screen that sets up remote config and then routes
 * the user to the next screen.
 */

public class LoadingActivity extends AppCompatActivity implements LoadingPresenter.ViewModel {

    /**
     * Minimum time, in milliseconds, the screen stays visible, counted from start.
     */
    private static final int DEFAULT_LOAD_TIME_MILLI = 1000;
    // Kount merchant id
    private static final int KOUNT_MERCHANT_ID = 100000;
    /**
     * Static, so it outlives this instance within the process and lets a later reorder-to-front
     * launch be detected.
     */
    private static boolean activityStarted = false;
    private static final String TAG = LogWrapper.makeLogTag(LoadingActivity.class);
    private Handler mHandler;
    /**
     * Kept so onPause can remove the transition if it has not run yet.
     */
    private Runnable mTransitionRunnable;

    private static final String SCREEN_NAME = "LoadingScreen";

    // Time at which loading started.
    private long start;

    LoadingPresenter loadingPresenter;
    private RewardProgram rewardProgram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);
        // Gives DataCollector this activity as context, together with the merchant id, location
        // collection and environment setting.
        DataCollector.getInstance().setContext(this);
        DataCollector.getInstance().setMerchantID(KOUNT_MERCHANT_ID);
        DataCollector.getInstance().setLocationCollectorConfig(DataCollector.LocationConfig.COLLECT);
        DataCollector.getInstance().setEnvironment(2);

        // Finish if this activity was already started and is only being reordered to the front.
        if (activityStarted && getIntent() != null && (getIntent().getFlags()
                & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Once this is set, later launches that only reorder this activity to the front finish at
        // once.
        activityStarted = true;

        // Makes the loading screen full screen.
        View decorView = getWindow().getDecorView();
        // Lay out behind the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Created on the main thread, so the delayed transition runs there.
        mHandler = new Handler();
        start = System.currentTimeMillis();
        loadingPresenter = new LoadingPresenter();
    }

    /**
     * Builds a runnable that starts the chosen screen and finishes this one, then posts it so the
     * total display time reaches DEFAULT_LOAD_TIME_MILLI.
     */
    private void goToActivityAfterDelay(final Intent intent, final Bundle extras) {
        mTransitionRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing the task means Back from the next screen cannot return to the loading
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Extras are added only when the bundle is non-null and non-empty; the booking and
                // splash paths pass null.
                if (null != extras && extras.size() > 0) {
                    intent.putExtras(extras);
                }
                
                startActivity(intent);
                finish();
            }
        };

        // Example: setup finished 300 ms after start gives a delay of 1000 - 300 = 700 ms; after
        // 1500 ms the delay is -500.
        long loadingTime = Math.max(System.currentTimeMillis() - start, 0);
        long transitionDelay = DEFAULT_LOAD_TIME_MILLI - loadingTime;
        LogWrapper.LOGV(TAG, "Loading transition time:" + transitionDelay);
        // Handler treats a negative delay as zero, so a slow load moves on without further
        // waiting.
        mHandler.postDelayed(mTransitionRunnable, transitionDelay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clear the recent search whenever this activity is resumed.
        WellatroApp.getSharedPreferences().clearRecentSearch();
        // Restarting the clock here measures the minimum display time from each resume, not from
        // creation.
        start = System.currentTimeMillis();
        loadingPresenter.setViewModel(this);
        // Starts remote setup with the stored auth token; the outcome comes back through
        // remoteSetupCompleted.
        loadingPresenter.setupRemoteConfig(WellatroApp.getSharedPreferences().getRmAuthToken());

        GoogleAnalyticsUtil.track(SCREEN_NAME);
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a scheduled transition so leaving the screen does not launch the next one;
        // onResume repeats the whole setup.
        mHandler.removeCallbacks(mTransitionRunnable);
        loadingPresenter.stop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public Completable setRewardProgram(final RewardProgram newRewardProgram) {
        // The field is assigned only when the returned Completable is subscribed, and completion
        // is signalled right after the assignment.
        return Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber subscriber) {
                LoadingActivity.this.rewardProgram = newRewardProgram;
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void remoteSetupCompleted(boolean success) {
        // Check if we need to prompt for an upgrade.
        boolean promptAll = FirebaseRemoteConfig.getInstance().getBoolean("android_prompt_for_all_below");
        String minVersion = FirebaseRemoteConfig.getInstance().getString("android_min_supported_version");
        // If an update is required, only the dialog is shown and no transition is scheduled.
        if (MinSupportedVersionUtil.shouldPromptUpdate(minVersion, "2.1.1", promptAll)) {
            UpdateAlertDialog updateDialog = new UpdateAlertDialog();
            updateDialog.show(getSupportFragmentManager(), "Update Prompt Dialog");
        } else {
            Intent intent;
            Bundle bundle = null;

            // After a successful setup, a missing reward program leads to onboarding and a present
            // one leads to booking; a failed setup leads to the endless splash screen.
            if(success) {
                if(rewardProgram == null) {
                    bundle = new Bundle();
                    // Tells onboarding to open with the loyalty step.
                    bundle.putBoolean("start_with_loyalty", true);
                    intent = new Intent(this, OnboardingActivity.class);
                } else {
                    intent = new Intent(this, BookingActivity.class);
                }
            } else {
                intent = new Intent(this, EndlessSplashActivity.class);
            }

            goToActivityAfterDelay(intent, bundle);
        }
    }

    @Override
    public void showLoading(String message) {
        // Do nothing
    }

    @Override
    public void dismissLoading() {
        // Do nothing
    }

    @Override
    public void networkError() {
        Toast.makeText(LoadingActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(LoadingActivity.this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }
}

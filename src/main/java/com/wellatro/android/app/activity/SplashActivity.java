/*
 * Shows a paged splash screen whose pager advances by itself every few seconds, with buttons that
 * lead into onboarding or promo-code entry. Auto-rotation runs on a java.util.Timer, which posts a
 * shared Runnable to a main-thread Handler; that Runnable moves the pager to the next page. The
 * timer is created in onResume and cancelled in onPause. It is also cancelled as soon as the user
 * starts dragging the pager, and it comes back only on the next resume. Onboarding started from
 * the main action is awaited for a result, and a successful result closes this screen.
 */
package com.wellatro.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andraskindler.parallaxviewpager.ParallaxViewPager;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.SplashPagerAdapter;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.view.ViewPagerIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * The delay before the first advance and the period between advances are the same value, so
     * pages change every four seconds.
     */
    private static final int ROTATION_TIME_MILLIS = 4000;

    private static final String TAG = LogWrapper.makeLogTag(SplashActivity.class);
    public static final int REQUEST_CODE_ONBOARDING = 100;
    @BindView(R.id.viewPager) ParallaxViewPager mViewPager;
    @BindView(R.id.splash_action) Button actionButton;
    @BindView(R.id.splash_skip) Button actionSkip;
    @BindView(R.id.apply_promo_message) TextView applyPromoText;
    @BindView(R.id.indicator) ViewPagerIndicator viewPagerIndicator;


    /**
     * Created in startTimer and set back to null in stopTimer, so a null value means no rotation
     * is scheduled.
     */
    private Timer mRotationTimer;
    private Handler mHandler;
    private Runnable mRotationRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Lets the layout extend under the system bars while keeping the insets stable as bars
        // show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mViewPager.setAdapter(new SplashPagerAdapter());
        mViewPager.addOnPageChangeListener(this);
        // Created in onCreate on the main thread, so posted runnables run on that thread and can
        // touch views.
        mHandler = new Handler();
        mRotationRunnable = new Runnable() {
            @Override
            public void run() {
                int pageToSelect;
                int currentIndex = mViewPager.getCurrentItem();
                // The page index wraps around: index 0 goes to 1, 1 goes to 2, and 2 or anything
                // higher goes back to 0.
                if (currentIndex < 2 ) {
                    pageToSelect = currentIndex + 1;
                }
                else {
                    pageToSelect = 0;
                }
                mViewPager.setCurrentItem(pageToSelect, true);
            }
        };
        viewPagerIndicator.initWithViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
        // TextUtils.isEmpty treats both null and "" as empty, so the hint is shown unless a promo
        // code is stored.
        if(!TextUtils.isEmpty(WellatroApp.getSharedPreferences().getPromoCode())){
            applyPromoText.setText(R.string.promo_code_applied);
        }else{
            applyPromoText.setText(R.string.promo_code_hint);
        }
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    private void startTimer() {
        mRotationTimer = new Timer();
        mRotationTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the page change is handed
                // to the main thread through the Handler.
                mHandler.post(mRotationRunnable);
            }
        }, ROTATION_TIME_MILLIS, ROTATION_TIME_MILLIS);
    }

    private void stopTimer () {
        if (mRotationTimer != null) {
            mRotationTimer.cancel();
            mRotationTimer = null;
        }
        // This also drops a rotation that was already posted but has not run yet, so the page
        // cannot change after a pause or a drag.
        mHandler.removeCallbacks(mRotationRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the onboarding launched by the action button closes the
        // splash screen; every other result leaves it open.
        if (requestCode == REQUEST_CODE_ONBOARDING && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation for this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.splash_skip)
    void onSkipClicked(View view) {
        WellatroApp.getSharedPreferences().clearRewardProgramPrimaryColor();
        Intent onboardingIntent = new Intent(SplashActivity.this, OnboardingActivity.class);
        // This onboarding is started without asking for a result, so this path never closes the
        // splash screen.
        onboardingIntent.putExtra("start_with_loyalty", true);
        startActivity(onboardingIntent);
    }

    @OnClick(R.id.apply_promo_message)
    void onPromoCodelicked(View view) {
        Intent promoCodeIntent = new Intent(SplashActivity.this, PromoCodeActivity.class);
        promoCodeIntent.putExtra("show_home_as_up", true);
        startActivity(promoCodeIntent);
    }

    @OnClick(R.id.splash_action)
    void onActionButtonClicked() {
        WellatroApp.getSharedPreferences().clearRewardProgramPrimaryColor();
        // Started for a result, and handled in onActivityResult.
        startActivityForResult(new Intent(SplashActivity.this, OnboardingActivity.class), REQUEST_CODE_ONBOARDING);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPagerIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the start of a drag stops rotation; settling or idle states leave the timer as it
        // is.
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            stopTimer();
        }
    }
}

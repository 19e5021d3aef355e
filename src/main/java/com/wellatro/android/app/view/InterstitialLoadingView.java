/*
 * Plays a fixed four-step loading sequence lasting about fifteen seconds.
 * rotateInterstitialViewImages() posts four Runnables on a Handler at 3, 6, 9 and 12 seconds. Each
 * step swaps the background image, advances the circular and linear progress bars by a quarter
 * over three seconds, changes the message and pulses a check mark. Messages use the search
 * location, stay dates and reward program name from fields set through the setters, read when each
 * step runs. When the last progress animation ends the AnimationCompleteListener receives true,
 * and any touch removes pending steps and hides the view.
 */
package com.wellatro.android.app.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.util.TimeUtil;

import java.util.Date;

public class InterstitialLoadingView extends RelativeLayout {
    public final static String TAG = InterstitialLoadingView.class.getSimpleName();
    private final View view;
    /**
     * Kept so the posted steps can load animations, drawables and strings.
     */
    private Context context = null;
    /**
     * Reassigned by every step; after the last step it holds the linear progress bar's animator,
     * the one the completion listener is attached to.
     */
    private ObjectAnimator progressAnimator;
    private String location;
    private Date checkInDate;
    private Date checkOutDate;
    private String rewardProgram;
    /**
     * Created by rotateInterstitialViewImages() and null until then.
     */
    private Handler handler;
    /**
     * Held in fields so removeInterstitialViewHandlerCallbacks() can remove exactly the Runnables
     * that were posted.
     */
    private Runnable runnable3000;
    private Runnable runnable6000;
    private Runnable runnable9000;
    private Runnable runnable12000;
    /**
     * Must be set before the last progress animation ends, since that end callback calls it
     * without a null check.
     */
    private AnimationCompleteListener listener;

    @BindView(R.id.selected_reward_image)
    SimpleDraweeView selectedRewardImageView;

    @BindView(R.id.interstitial_image)
    ImageView interstitialImageView;

    @BindView(R.id.progress_circle)
    ProgressBar progressCircle;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.message_text)
    TextView messageText;

    @BindView(R.id.check_image)
    ImageView checkImage;

    /**
     * The other constructors delegate here. Inflates the layout into this view, binds the
     * children, shows the reward logo URL stored in shared preferences and takes the stored
     * program name as the default for the final message.
     */
    public InterstitialLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        view = inflate(context, R.layout.interstial_loading_view, this);
        ButterKnife.bind(this);
        rewardProgram = WellatroApp.getSharedPreferences().getRewardProgramName();
        selectedRewardImageView.setImageURI(WellatroApp.getSharedPreferences().getRewardProgramLogoUrl());
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void setAnimationCompleteListner(AnimationCompleteListener listener) {
        this.listener = listener;
    }

    public InterstitialLoadingView(Context context) {
        this(context, null);
    }

    public InterstitialLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives true once both bars have reached 100 after the last step.
     */
    public interface AnimationCompleteListener {
        void animationCompleteHandler(boolean isComplete);
    }

    /**
     * Each call creates a new Handler and new Runnables and overwrites the fields, so steps queued
     * by an earlier call can no longer be removed. The no-argument Handler uses the calling
     * thread's Looper, so this must run on a thread that has one, normally the main thread.
     */
    public void rotateInterstitialViewImages() {
        handler = new Handler();

        runnable3000 = new Runnable() {
            @Override
            public void run() {
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                interstitialImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interstitial_1));
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));
                // Both bars animate 0 to 25 over 3000 ms, so each later step, posted 3000 ms
                // apart, starts from the value just reached: 25 to 50, 50 to 75, then 75 to 100.
                progressAnimator = ObjectAnimator.ofInt(progressCircle, "progress", 0, 25);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 25);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                // The location is read only now; if it was never set, String.format prints "null".
                messageText.setText(String.format(context.getString(R.string.searching_available), location));
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));

                // The check mark fades in over 1500 ms and out over 1500 ms, filling the three
                // seconds before the next step.
                checkImage.animate()
                        .alpha(1f)
                        .setDuration(1500)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                checkImage.animate()
                                        .alpha(0f)
                                        .setDuration(1500)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .start();
                            }
                        });
            }
        };

        // All delays count from this call, not from the previous step, so the steps fire at 3000,
        // 6000, 9000 and 12000 ms.
        handler.postDelayed(runnable3000, 3000);  // first 3 seconds

        runnable6000 = new Runnable() {
            @Override
            public void run() {
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                interstitialImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interstitial_2));
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));
                progressAnimator = ObjectAnimator.ofInt(progressCircle, "progress", 25, 50);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 25, 50);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();

                // The dates are formatted when this step runs, so both date setters must be called
                // within about six seconds of starting.
                String checkinDateText = TimeUtil.formatLocale(checkInDate);
                String checkoutDateText = TimeUtil.formatLocale(checkOutDate);
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                messageText.setText(String.format(context.getString(R.string.requesting_best_offer), checkinDateText + " - " + checkoutDateText));
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));

                checkImage.animate()
                        .alpha(1f)
                        .setDuration(1500)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                checkImage.animate()
                                        .alpha(0f)
                                        .setDuration(1500)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .start();
                            }
                        });
            }
        };

        handler.postDelayed(runnable6000, 6000);  // next 3 seconds

        runnable9000 = new Runnable() {
            @Override
            public void run() {
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                interstitialImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interstitial_3));
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));
                progressAnimator = ObjectAnimator.ofInt(progressCircle, "progress", 50, 75);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 50, 75);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                messageText.setText(context.getString(R.string.verified_reviews));
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));

                checkImage.animate()
                        .alpha(1f)
                        .setDuration(1500)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                checkImage.animate()
                                        .alpha(0f)
                                        .setDuration(1500)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .start();
                            }
                        });
            }
        };

        handler.postDelayed(runnable9000, 9000);  // next 3 seconds

        runnable12000 = new Runnable() {
            @Override
            public void run() {
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                interstitialImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interstitial_4));
                interstitialImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));
                progressAnimator = ObjectAnimator.ofInt(progressCircle, "progress", 75, 100);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 75, 100);
                progressAnimator.setDuration(3000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                // rewardProgram is either the name read in the constructor or the value later
                // passed to setRewardProgram().
                messageText.setText(String.format(context.getString(R.string.maximize_reward), rewardProgram));
                messageText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));

                // Unlike the earlier steps there is no fade-out, so the check mark stays visible
                // at the end; a ViewPropertyAnimator starts on its own without start().
                checkImage.animate()
                        .alpha(1f)
                        .setDuration(1500)
                        .setInterpolator(new DecelerateInterpolator());

                // progressAnimator now refers to the linear bar's animator, the last one started.
                // A listener added after start() still gets the end, about 15000 ms after the
                // sequence began.
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        listener.animationCompleteHandler(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        };

        handler.postDelayed(runnable12000, 12000);  // next 3 seconds


    }

    /**
     * Removes only steps still pending on the current Handler; steps already run and animators
     * already started carry on, so once the last step has run the listener still fires. If
     * rotateInterstitialViewImages() was never called, handler is null and the resulting exception
     * is only logged.
     */
    public void removeInterstitialViewHandlerCallbacks() {
        try {
            handler.removeCallbacks(runnable3000);
            handler.removeCallbacks(runnable6000);
            handler.removeCallbacks(runnable9000);
            handler.removeCallbacks(runnable12000);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Read by the second step's message when that step runs, not when it is posted.
     */
    public void setCheckInDate(Date inDate) {
        this.checkInDate = inDate;
    }

    public void setCheckOutDate(Date outDate) {
        this.checkOutDate = outDate;
    }

    public void setSearchLocation(String srchLocation) {
        this.location = srchLocation;
    }

    public void setRewardProgram(String rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    /**
     * Returning true consumes every touch so views beneath never receive it; the pending steps are
     * removed and the view is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        removeInterstitialViewHandlerCallbacks();
        setVisibility(GONE);
        return true;
    }
}

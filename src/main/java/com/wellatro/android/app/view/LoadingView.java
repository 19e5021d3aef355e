/*
 * Builds its spinner and message in code, with no layout file. One main-thread Handler drives a
 * self-reposting runnable that redraws the message with 0 to 3 trailing dots. startAnimation, the
 * visibility check and detaching from the window decide when that loop runs. setColor and
 * setLoadingMessage can be called at any time.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.android.app.WellatroApp;

/**
 * A spinner with a message under it, centred in this frame. startAnimation makes the message's
 * trailing dots count up every half second until removeLoadingViewHandlerCallbacks, or until the
 * view is no longer visible.
 */
public class LoadingView extends FrameLayout {
    /**
     * Milliseconds between dot steps.
     */
    private static final long DOT_DELAY = 500;

    private final ProgressBar progressBar;
    private final TextView messageText;
    /**
     * Bound to the main looper, so the runnable always touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null; setLoadingMessage turns null into the empty string.
     */
    private String loadingMessage = "";
    /**
     * Stays in 0..3 and is the number of dots appended after the message.
     */
    private int dots = 0;

    private final Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable does not repost when hidden, so the loop ends for good; only
            // startAnimation starts it again.
            if (getVisibility() != VISIBLE) {
                return;
            }
            // Cycles 0, 1, 2, 3, 0, so the text grows to three dots and then resets.
            dots = (dots + 1) % 4;
            showMessage();
            handler.postDelayed(this, DOT_DELAY);
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(messageText);

        // WRAP_CONTENT with CENTER gravity keeps the spinner and text in the middle of however
        // large this frame is.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The reward program's color until setColor picks another
        setColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
    }

    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        messageText.setTextColor(color);
    }

    public void setLoadingMessage(String loadingMessage) {
        // Updates the text right away, keeping the current dot count.
        this.loadingMessage = loadingMessage != null ? loadingMessage : "";
        showMessage();
    }

    /**
     * Restarts the dots from none. Calling it again does not add a second runnable.
     */
    public void startAnimation() {
        // Removing any pending post first keeps at most one runnable queued.
        handler.removeCallbacks(dotsRunnable);
        dots = 0;
        showMessage();
        // The first dot appears one delay after the start; the message is shown bare until then.
        handler.postDelayed(dotsRunnable, DOT_DELAY);
    }

    public void removeLoadingViewHandlerCallbacks() {
        handler.removeCallbacks(dotsRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window, so no posts keep running for a detached
        // view.
        removeLoadingViewHandlerCallbacks();
    }

    private void showMessage() {
        // For example, "Loading" with dots 2 shows "Loading..".
        StringBuilder text = new StringBuilder(loadingMessage);
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        messageText.setText(text);
    }
}

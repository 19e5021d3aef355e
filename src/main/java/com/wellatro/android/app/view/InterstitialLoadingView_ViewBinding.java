/*
 * Wires the six child views of an InterstitialLoadingView into its fields by ButterKnife id
 * lookup, including the SimpleDraweeView that shows the reward logo. unbind() clears them again
 * and can succeed only once.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;

public class InterstitialLoadingView_ViewBinding implements Unbinder {
    private InterstitialLoadingView target;

    /**
     * Looks the ids up within the target itself, so its layout must be inflated first, as the
     * InterstitialLoadingView constructor does before binding.
     */
    public InterstitialLoadingView_ViewBinding(InterstitialLoadingView target) {
        this(target, target);
    }

    public InterstitialLoadingView_ViewBinding(InterstitialLoadingView target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here with the quoted field name. The
        // view's constructor then fails before the logo URL is set.
        target.selectedRewardImageView = Utils.findRequiredViewAsType(source,
                R.id.selected_reward_image, "field 'selectedRewardImageView'", SimpleDraweeView.class);
        target.interstitialImageView = Utils.findRequiredViewAsType(source, R.id.interstitial_image,
                "field 'interstitialImageView'", ImageView.class);
        target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progress_circle,
                "field 'progressCircle'", ProgressBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar,
                "field 'progressBar'", ProgressBar.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text,
                "field 'messageText'", TextView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.check_image,
                "field 'checkImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        InterstitialLoadingView target = this.target;
        // target is cleared before the fields, so every later call to unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectedRewardImageView = null;
        target.interstitialImageView = null;
        target.progressCircle = null;
        target.progressBar = null;
        target.messageText = null;
        target.checkImage = null;
    }
}

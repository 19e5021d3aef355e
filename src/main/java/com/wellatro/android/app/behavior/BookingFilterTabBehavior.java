package com.wellatro.android.app.behavior;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.util.SimpleAnimatorListener;
import com.wellatro.android.app.view.BookingFilterTab;

/**
 * Custom {@link CoordinatorLayout.Behavior} which tracks the
 * position of a dependent recycler view and shows/hides the filter tab based on it.
 */
public class BookingFilterTabBehavior extends CoordinatorLayout.Behavior<BookingFilterTab> {

    /**
     * TAG is declared but never read in this class.
     */
    private static final String TAG = BookingFilterTabBehavior.class.getSimpleName();

    /**
     * The height of the filter tab
     */
    int breakPoint;

    /**
     * Flag to indicate whether or not the tab is in the process of being hidden.
     */
    boolean isAnimating;

    /**
     * With this constructor breakPoint stays 0, so the tab shows only once the list's top reaches
     * the parent's top.
     */
    public BookingFilterTabBehavior() {
        super();
    }

    public BookingFilterTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // breakPoint is both the list's Y threshold and the hidden offset, so the tab slides up by
        // exactly its own height.
        breakPoint = context.getResources().getDimensionPixelSize(R.dimen.booking_filter_tab_height);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BookingFilterTab child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    /**
     * Callback for when the position of the dependent view changes.
     * @param parent The parent CoordinatorLayout
     * @param child The view which has the behavior attached to it via a behavior layout params
     * @param dependency The View that has changed
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BookingFilterTab child, View dependency) {
        // The tab shows once the list's top reaches breakPoint and hides once it moves below. The
        // isShown() checks stop each animation from restarting on every layout pass.
        if (dependency.getY() <= breakPoint && !child.isShown()) {
            showView(child);
        } else {
            // isAnimating blocks a second hide while the tab is still VISIBLE during its
            // slide-out.
            if (dependency.getY() > breakPoint && child.isShown() && !isAnimating) {
                hideView(child);
            }
        }
        // The tab's own position is not changed here, so the base result is returned.
        return super.onDependentViewChanged(parent, child, dependency);
    }


    private void showView(final View view) {
        // Start fully above the resting place so the slide-in covers the whole height.
        view.setTranslationY(-breakPoint);
        view.setVisibility(View.VISIBLE);
        // Clears the listener left by hideView. Otherwise it would set the tab GONE at the end of
        // this animation.
        view.animate()
                .translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(null)
                .start();
    }

    private void hideView(final View view) {

        isAnimating = true;

        view.animate()
                .translationY(-breakPoint)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The tab goes GONE only after the slide finishes, so it stays visible
                        // while moving. Clearing isAnimating then allows the next hide.
                        view.setVisibility(View.GONE);
                        isAnimating = false;
                    }
                }).start();
    }
}

package com.wellatro.android.app.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A {@link FloatingActionButton.Behavior} class which has custom behavior.
 * The floating action button will be hidden when a user scrolls up and show when the users scrolls down
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    public ScrollAwareFABBehavior() {
    }

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called when the scrolling process is initiated.
     * @param coordinatorLayout The parent CoordinatorLayout.
     * @param child The {@link FloatingActionButton} which this behavior is attached to.
     * @param directTargetChild The direct child that contains the scroll indicators
     * @param target The target view for this nested scrolling call
     * @param nestedScrollAxes One of {@link ViewCompat#SCROLL_AXIS_HORIZONTAL},
     *                         {@link ViewCompat#SCROLL_AXIS_VERTICAL} or both.
     * @return True if we want to handle scrolling
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes,
                                       int type) {
        // Every purely vertical scroll is claimed. If both axes are set, the flags differ from
        // SCROLL_AXIS_VERTICAL and the decision falls to the base class.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                        nestedScrollAxes, type);
    }


    /**
     * Callback which is fired when a user is scrolls.
     * @param coordinatorLayout The parent CoordinatorLayout.
     * @param child The {@link FloatingActionButton} which this behavior is attached to.
     * @param target The target view for this nested scrolling call
     * @param dxConsumed The amount of horizontal scroll already consumed by child
     * @param dyConsumed The amount of vertical scroll already consumed by child
     * @param dxUnconsumed The amount of horizontal scroll not consumed by child
     * @param dyUnconsumed The amount of vertical scroll not consumed by child
     * @param type One of {@link ViewCompat#TYPE_TOUCH} or {@link ViewCompat#TYPE_NON_TOUCH}.
     *                    Used to determine if the scrolling is triggered by a touch or not.
     * @param consumed The consumed values which we can change to determine how the pixels are
     *                 consumed. Index 0 is for horizontal consumption and index 1 is for vertical
     *                 consumption.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A positive dyConsumed means the content moved toward its end. The button is hidden with
        // INVISIBLE rather than hide(). hide() leaves it GONE, and CoordinatorLayout sends no
        // nested scroll events to GONE children, so it could never reappear. show() makes it
        // VISIBLE again from INVISIBLE.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // hide the view when a user scrolls up
            child.setVisibility(View.INVISIBLE);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // show the view when a user scrolls down
            child.show();
        }
    }
}

/*
 * Both constructors install a drag callback that refuses every drag, so a touch drag on the app
 * bar itself never moves it.
 */
package com.wellatro.android.app.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A custom {@link AppBarLayout.Behavior} class which disables dragging of the app bar.
 */
public class MapBehavior extends AppBarLayout.Behavior {

    public MapBehavior() {
        disableDragging();
    }

    public MapBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableDragging();
    }

    /**
     * Both constructors call this, so inflated and code-built instances behave the same.
     */
    private void disableDragging() {
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

}

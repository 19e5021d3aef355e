/*
 * Stand-in for com.andraskindler.parallaxviewpager.ParallaxViewPager (not served): a ViewPager
 * (the parallax scrolling of its background is left out).
 */
package com.andraskindler.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.wellatro.android.app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measurements in pixels.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Height of the system status bar, or 0 when the platform does not define it.
     */
    public static int getStatusBarSize(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

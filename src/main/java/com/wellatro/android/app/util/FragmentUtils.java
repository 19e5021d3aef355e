package com.wellatro.android.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wellatro.android.app.R;

/**
 * Fragment transactions on the screen's R.id.content container.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Swaps the shown fragment for this one; back does not return to the old one.
     */
    public static void replace(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    /**
     * Adds the fragment over the shown one and records it on the back stack, so back returns to
     * the fragment underneath.
     */
    public static void addToStack(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .add(R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}

package com.wellatro.android.app.util;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.wellatro.android.app.WellatroApp;

public class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Checks if action or key event is "done".
     * @param action IME action
     * @param event Key event
     * @return Done?
     */
    public static boolean isDone(int action, KeyEvent event) {
        // Returns true for the IME done action or for any Enter key event, key down and key up
        // alike. The event is null when only an IME action is reported.
        boolean done = false;

        // Done action
        if (action == EditorInfo.IME_ACTION_DONE) {
            done = true;
        }

        // Enter key
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            done = true;
        }

        return done;
    }

    /**
     * Hide keyboard for input method.
     * @param context Context
     * @param windowToken Token of the window that keyboard is attached to.
     */
    public static boolean hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns whether the input method reported that it hid. Flag 0 sets no extra hide
        // conditions.
        return imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Show keyboard for input method.
     * @param context Context
     * @param view The currently focused view, which would like to receive soft keyboard input
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Check if keyboard is visible.
     * @return true if the input method is accepting text
     */
    public static boolean keyboardIsVisible() {
        // isAcceptingText reports whether a text editor is connected. That only approximates
        // whether the keyboard is visible.
        InputMethodManager imm = (InputMethodManager) WellatroApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isVisible = imm.isAcceptingText();

        return isVisible;
    }

}

/*
 * Hides the keyboard for an activity window and shows it for a view, directly or after SHOW_DELAY
 * milliseconds through the view's message queue.
 */
package com.belnevia.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputManagerUtils {
    private static final long SHOW_DELAY = 300;

    public static void hideSoftKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without a focused view the decor view supplies the window token, so the keyboard still
        // closes.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard on it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Made focusable first, since requestFocus does nothing on a view that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Same as showSoftInput, a moment later, for screens whose window is not focused yet.
     */
    public static void showSoftInputDelay(View view) {
        if (view != null) {
            // Posted on the view's thread; a null view posts nothing.
            view.postDelayed(() -> showSoftInput(view), SHOW_DELAY);
        }
    }
}

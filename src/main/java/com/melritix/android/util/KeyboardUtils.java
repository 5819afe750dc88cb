/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Hiding needs the
 * view only for its window token. Showing first moves focus to the view, because showSoftInput
 * acts on the focused view. showDelayed runs the show from the view's message queue, and
 * hideSoftKeyboard falls back to the decor view when nothing in the activity has focus.
 */
package com.melritix.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void dismissFromView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showForView(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showDelayed(final Context context, final View view, long delayMs) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showForView(context, view);
            }
        }, delayMs);
    }

    public static void showForDialog(Dialog dialog) {
        // Sets the window's soft input state instead of calling the input manager, so the keyboard
        // request applies when the dialog's window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        dismissFromView(activity, view);
    }
}

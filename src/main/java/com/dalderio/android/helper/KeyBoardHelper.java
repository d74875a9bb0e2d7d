/*
 * Asks the input method service to show or hide the soft keyboard for one view; both methods do
 * nothing when the context, the view or the service is missing.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public final class KeyBoardHelper {

    private KeyBoardHelper() {
    }

    public static void showKeyboard(Context context, View input) {
        if (context == null || input == null) {
            return;
        }
        // The view takes focus first, since the keyboard is shown for the focused view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View input) {
        if (context == null || input == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // No focus is needed here: the keyboard is closed for the window the view is attached
            // to.
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}

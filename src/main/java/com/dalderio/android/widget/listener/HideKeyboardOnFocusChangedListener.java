package com.dalderio.android.widget.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when none of the watched views has the focus any more, for example when
 * the user taps outside the form's fields.
 */
public class HideKeyboardOnFocusChangedListener implements View.OnFocusChangeListener {

    public void watchView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnFocusChangeListener(this);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Looked up once the focus change has settled: while it runs, the newly focused view is not linked yet.
            v.post(() -> {
                View focused = v.getRootView().findFocus();
                if (focused == null || focused.getOnFocusChangeListener() != this) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
    }
}

/*
 * EditText that catches the back key before the input method sees it, re-shows a TextView
 * registered through setLike, and drops focus.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class ExtendedEditText extends EditText {
    // shown again when the back key is pressed while editing
    private TextView hintView;

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context) {
        super(context);
    }

    public void setLike(TextView hint) {
        hintView = hint;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean answered = false;
        // The back key never reaches super, and false is returned, so the input method still
        // receives it. Without a registered view, back is passed on with no other effect.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hintView != null) {
                hintView.setVisibility(VISIBLE);
                // Ends editing on this field once the paired view is shown again.
                clearFocus();
            }
        } else
            answered = super.onKeyPreIme(keyCode, event);
        return answered;
    }
}

/*
 * A CheckBox whose clicks never toggle its checked state, so the state changes only through code
 * such as setChecked.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

/**
 * 点击时不切换选中状态
 */

public class NumbCheckBox extends CheckBox {

    @Override public boolean performClick() {
        // Plays the click sound but skips the super call that would toggle the box; returning true
        // reports the click as handled.
        playSoundEffect(SoundEffectConstants.CLICK);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still updates the pressed state, but returning false leaves the event unconsumed
        // for parent views.
        super.onTouchEvent(event);
        return false;
    }

    protected NumbCheckBox() {
        super(null);
    }

    public NumbCheckBox(Context context) {
        super(context);
    }

    public NumbCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.dalderio.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A layout that checkbox is draw on , adapts when {@link #setChecked(boolean)} has called.
 */
public class CheckableLayout extends FrameLayout implements Checkable {
    private CheckBox checkBox;
    private boolean alwaysShowCheckbox;

    /**
     * When checked, the checkbox is always shown. When unchecked, it shows only if
     * alwaysShowCheckbox is set.
     */
    @Override
    public void setChecked(boolean checked) {
        checkBox.setVisibility(alwaysShowCheckbox ? VISIBLE : GONE);
        if (checked) {
            checkBox.setVisibility(VISIBLE);
        }
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Flips only the box's state, not its visibility.
     */
    @Override public void toggle() {
        checkBox.toggle();
    }

    /**
     * Takes effect on the next setChecked call, not immediately.
     */
    public void setAlwaysShowCheckbox(boolean aAlwaysShowCheckbox) {
        alwaysShowCheckbox = aAlwaysShowCheckbox;
    }

    public CheckableLayout(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        // The whole row takes the clicks; the box only shows the state.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(GONE);
    }

    /**
     * Puts the content in, with the checkbox over it at the given gravity and margins.
     */
    public void addContent(View content, int gravity, int left, int top, int right, int bottom) {
        addView(content);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(left, top, right, bottom);
        addView(checkBox, params);
    }
}

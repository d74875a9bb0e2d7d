package com.dalderio.android.widget;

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

    protected CheckableLayout() {
        super(null);
    }
}

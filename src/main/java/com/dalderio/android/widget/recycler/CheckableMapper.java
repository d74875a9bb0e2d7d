/*
 * Pairs a Parcelable with a public checked flag and implements Checkable, so the selection state
 * can be set, read or toggled alongside the item.
 */
package com.dalderio.android.widget.recycler;

import android.os.Parcelable;
import android.widget.Checkable;

public class CheckableMapper implements Checkable {

    public Parcelable parcelable;
    public boolean checked;

    /**
     * Items built without a flag start unchecked.
     */
    public CheckableMapper(Parcelable parcelable) {
        this(parcelable, false);
    }

    public CheckableMapper(Parcelable parcelable, boolean checked) {
        this.parcelable = parcelable;
        this.checked = checked;
    }

    @Override
    public void setChecked(boolean check) {
        checked = check;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}

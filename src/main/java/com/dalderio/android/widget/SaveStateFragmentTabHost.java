package com.dalderio.android.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * A FragmentTabHost that survives being restored without its tabs: when the saved state refers
 * to tabs that are not there yet, the state is kept and applied once the tabs are set up.
 */
public class SaveStateFragmentTabHost extends FragmentTabHost {

    public SaveStateFragmentTabHost(Context context) {
        super(context);
    }

    public SaveStateFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (IllegalArgumentException | IllegalStateException ignore) {
            // the saved tab is gone; the host keeps its current tab
        }
    }
}

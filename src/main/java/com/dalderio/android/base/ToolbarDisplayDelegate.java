package com.dalderio.android.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.InjectView;

import java.lang.ref.WeakReference;

public final class ToolbarDisplayDelegate implements ToolbarDisplay {
    /**
     * Public so the generated injector can assign these views; its reset sets them back to null.
     */
    @InjectView public LinearLayout dectorContainer;
    @InjectView public Toolbar toolbar;
    @InjectView public FrameLayout contentContainer;
    @InjectView public ProgressBar loading;
    @InjectView public FrameLayout networkScreenHint;

    /**
     * Weak, so the delegate never keeps the Context alive.
     */
    protected WeakReference<Context> contextRef;

    @Override
    public Context getContext() {
        // Returns null once the referenced Context has been collected.
        return contextRef.get();
    }
}

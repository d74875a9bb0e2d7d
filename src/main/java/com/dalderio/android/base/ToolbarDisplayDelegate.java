/*
 * Holds the injected dector container, toolbar, content container, loading bar and network hint
 * views, plus a weakly held context. The view fields are public, and
 * ToolbarDisplayDelegate$$ViewInjector assigns them directly.
 */
package com.dalderio.android.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.dalderio.android.R;

import java.lang.ref.WeakReference;

public final class ToolbarDisplayDelegate implements ToolbarDisplay {
    @InjectView(R.id.dector_container) public LinearLayout dectorContainer;
    @InjectView(R.id.toolbar) public Toolbar toolbar;
    @InjectView(R.id.content_container) public FrameLayout contentContainer;
    @InjectView(R.id.loading) public ProgressBar loading;
    @InjectView(R.id.network_screen_hint) public FrameLayout networkScreenHint;

    protected WeakReference<Context> contextRef;

    @Override
    public Context getContext() {
        // Returns null both when no context reference was ever set and when the referenced context
        // has been garbage collected.
        return contextRef == null ? null : contextRef.get();
    }
}

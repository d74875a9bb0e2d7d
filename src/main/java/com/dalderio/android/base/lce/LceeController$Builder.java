/*
 * Collects the optional content, loading, error and empty views for an LceeController through
 * chained setters, each of which returns this same builder. build hands whatever was collected to
 * the controller's package-private constructor.
 */
package com.dalderio.android.base.lce;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public final class LceeController$Builder {
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    private LceeVisibilityChangedListener listener;

    @MainThread
    public LceeController$Builder setContentView(@Nullable View contentView) {
        this.contentView = contentView;
        return this;
    }

    @MainThread
    public LceeController$Builder setLoadingView(@Nullable View loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    /**
     * The click listener is attached to the view at once, not at build time, and only when both
     * the view and the listener are non-null; a null listener leaves any listener the view already
     * had.
     */
    @MainThread
    public LceeController$Builder setLoadingViewWithListener(@Nullable View loadingView,
            @Nullable View.OnClickListener listener) {
        this.loadingView = loadingView;
        if (this.loadingView != null && listener != null) {
            this.loadingView.setOnClickListener(listener);
        }
        return this;
    }

    @MainThread
    public LceeController$Builder setErrorView(@Nullable View errorView) {
        this.errorView = errorView;
        return this;
    }

    @MainThread
    public LceeController$Builder setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * Each call creates a new controller that reads the views' visibility at that moment. Views
     * that were never set are passed as null, and the controller ignores them.
     */
    @MainThread
    @NonNull
    public LceeController build() {
        return new LceeController(contentView, loadingView, errorView, emptyView, listener);
    }
}

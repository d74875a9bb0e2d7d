/*
 * Switches a screen among content, loading, error and empty views, making the requested one
 * VISIBLE and setting the others to GONE. Each show method calls all four private update helpers.
 * Each helper remembers the visibility it last applied, touches its view only when that changes,
 * and tells the optional listener when its view becomes shown. Instances come from builder(), and
 * the calls are marked for the main thread.
 */
package com.dalderio.android.base.lce;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public final class LceeController {
    private View contentView;
    private boolean contentShown;

    private View loadingView;
    private boolean loadingShown;

    private View errorView;
    private boolean errorShown;

    private View emptyView;
    private boolean emptyShown;

    private LceeVisibilityChangedListener listener;

    // 0: content, 1: loading, 2: error, 3: empty
    private int state = 0;

    LceeController(@Nullable View contentView,
            @Nullable View loadingView,
            @Nullable View errorView,
            @Nullable View emptyView,
            @Nullable LceeVisibilityChangedListener listener) {
        // Each shown flag starts from the view's current visibility, so a view already VISIBLE in
        // the layout fires no callback on the first matching show call. A null view keeps its flag
        // false.
        this.contentView = contentView;
        if (this.contentView != null) {
            contentShown = this.contentView.getVisibility() == View.VISIBLE;
        }

        this.loadingView = loadingView;
        if (this.loadingView != null) {
            loadingShown = this.loadingView.getVisibility() == View.VISIBLE;
        }

        this.errorView = errorView;
        if (this.errorView != null) {
            errorShown = this.errorView.getVisibility() == View.VISIBLE;
        }

        this.emptyView = emptyView;
        if (this.emptyView != null) {
            emptyShown = this.emptyView.getVisibility() == View.VISIBLE;
        }

        this.listener = listener;
    }

    @MainThread
    public void showContent() {
        updateLoadingVisibility(false);
        updateErrorVisibility(false);
        updateContentVisibility(true);
        updateEmptyVisibility(false);
        state = 0;
    }

    /**
     * The requested view is shown before the others are hidden, so onLoadingShown, and likewise
     * onErrorShown in showError, can fire while content is still visible. showEmpty hides the
     * other three first.
     */
    @MainThread
    public void showLoading() {
        updateLoadingVisibility(true);
        updateErrorVisibility(false);
        updateContentVisibility(false);
        updateEmptyVisibility(false);
        state = 1;
    }

    @MainThread
    public void showError() {
        updateLoadingVisibility(false);
        updateErrorVisibility(true);
        updateContentVisibility(false);
        updateEmptyVisibility(false);
        state = 2;
    }

    @MainThread
    public void showEmpty() {
        updateLoadingVisibility(false);
        updateErrorVisibility(false);
        updateContentVisibility(false);
        updateEmptyVisibility(true);
        state = 3;
    }

    /**
     * A null view returns at once, so a controller built without, for example, an empty view still
     * works; the other three helpers follow this same pattern.
     */
    private void updateContentVisibility(boolean show) {
        if (contentView == null) return;
        // Acting only on a change means calling showContent twice sets visibility once and fires
        // onContentShown once. INVISIBLE counts as not shown, because the flag only tracks
        // VISIBLE.
        if (contentShown != show) {
            contentShown = show;
            contentView.setVisibility(contentShown ? View.VISIBLE : View.GONE);
            // The listener hears only transitions to shown; hiding a view produces no callback.
            if (contentShown) {
                if (listener != null) listener.onContentShown();
            }
        }
    }

    private void updateLoadingVisibility(boolean show) {
        if (loadingView == null) return;
        if (loadingShown != show) {
            loadingShown = show;
            loadingView.setVisibility(loadingShown ? View.VISIBLE : View.GONE);
            if (loadingShown) {
                if (listener != null) listener.onLoadingShown();
            }
        }
    }

    private void updateErrorVisibility(boolean show) {
        if (errorView == null) return;
        if (errorShown != show) {
            errorShown = show;
            errorView.setVisibility(errorShown ? View.VISIBLE : View.GONE);
            if (errorShown) {
                if (listener != null) listener.onErrorShown();
            }
        }
    }

    private void updateEmptyVisibility(boolean show) {
        if (emptyView == null) return;
        if (emptyShown != show) {
            emptyShown = show;
            emptyView.setVisibility(emptyShown ? View.VISIBLE : View.GONE);
            if (emptyShown) {
                if (listener != null) listener.onEmptyShown();
            }
        }
    }

    /**
     * The builder starts with every view unset.
     */
    @NonNull
    public static LceeController$Builder builder() {
        return new LceeController$Builder();
    }
}

/*
 * Hides this list and shows an optional empty view whenever the adapter is null or holds zero
 * items. A data observer recomputes that state on change, insert, remove and item-change
 * notifications. It is registered on the current adapter while the view is attached and after each
 * setAdapter, and unregistered on detach or before the adapter is replaced. The adapterRegistered
 * flag keeps the observer from being added twice or removed when it was never added. In lazy mode,
 * the default, the state first updates on a notification; in eager mode setAdapter updates it at
 * once.
 */
package com.dalderio.android.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    private boolean lazy = true;
    private boolean adapterRegistered = false;

    /**
     * Each callback ignores the reported range and recomputes emptiness from the whole adapter's
     * item count.
     */
    private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState(isEmpty());
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateEmptyState(isEmpty());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState(isEmpty());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState(isEmpty());
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public void setEmptyView(View view) {
        // Only stores the view; its visibility changes on the next updateEmptyState call.
        emptyView = view;
    }

    @SuppressWarnings("unused")
    public void setLazy(boolean shouldLazy) {
        lazy = shouldLazy;
    }

    @SuppressWarnings("unused")
    public void setEager(boolean shouldEager) {
        lazy = !shouldEager;
    }

    @SuppressWarnings("unused")
    public boolean isEager() {
        return !lazy;
    }

    /**
     * The list and the empty view always get opposite visibilities; with no empty view set, only
     * the list is shown or hidden.
     */
    final void updateEmptyState(boolean empty) {
        if (empty) {
            this.setVisibility(GONE);
            if (emptyView != null) {
                emptyView.setVisibility(VISIBLE);
            }
        } else {
            this.setVisibility(VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
    }

    public boolean isEmpty() {
        // A missing adapter counts as empty, so the empty view shows before any adapter is set.
        return getAdapter() == null || getAdapter().getItemCount() == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterObserver();
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // Must run before super.setAdapter, because unregisterObserver finds the adapter through
        // getAdapter and would otherwise miss the old one.
        unregisterObserver();
        super.setAdapter(adapter);
        registerObserver();

        if (isEager()) {
            updateEmptyState(isEmpty());
        }
    }

    /** Registers on the current adapter, once. */
    private void registerObserver() {
        Adapter adapter = getAdapter();
        if (adapter != null && !adapterRegistered) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
            adapterRegistered = true;
        }
    }

    /**
     * Does nothing when there is no adapter or the observer is not registered, so detaching twice
     * is harmless.
     */
    private void unregisterObserver() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapterRegistered) {
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
            adapterRegistered = false;
        }
    }
}

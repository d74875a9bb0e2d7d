/*
 * Holds a price-fetcher view and an anchor view only through weak references, so keeping this
 * object does not stop either view from being garbage collected.
 */
package com.dalderio.android.activity;

import android.view.View;

import com.dalderio.android.widget.PriceChangeFetcherView;

import java.lang.ref.WeakReference;

class ItemDetailActivity$FetchAnimHandler$FetchMsg {
    WeakReference<PriceChangeFetcherView> fetcherView;
    WeakReference<View> anchorView;
    public ItemDetailActivity$FetchAnimHandler$FetchMsg(PriceChangeFetcherView fetcherView, View anchorView) {
        this.fetcherView = new WeakReference<>(fetcherView);
        this.anchorView = new WeakReference<>(anchorView);
    }
}

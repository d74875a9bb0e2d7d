package com.dalderio.android.activity.itemdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Receives "endless_load_more" from the item-show strip's EndlessRecyclerOnScrollListener and has
 * the detail screen load that page of item shows.
 */
class ItemshowEndlessScrollReceiver extends BroadcastReceiver {
    private final WeakReference<ItemDetailActivity> activity;

    ItemshowEndlessScrollReceiver(ItemDetailActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override public void onReceive(Context context, Intent intent) {
        ItemDetailActivity detail = activity.get();
        if (detail != null && detail.adapter != null) {
            detail.loadItemshowPage(intent.getIntExtra("extra_cur_page", 0));
        }
    }
}

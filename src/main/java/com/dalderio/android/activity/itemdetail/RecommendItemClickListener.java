package com.dalderio.android.activity.itemdetail;

import android.content.Context;
import android.view.View;

import com.dalderio.android.misc.ItemMisc;

/**
 * Opens a recommended item in the same detail screen; "stackable" lets the back key return to the
 * item shown before.
 */
class RecommendItemClickListener implements View.OnClickListener {
    private final DetailAdapter adapter;
    private final ItemMisc item;

    RecommendItemClickListener(DetailAdapter adapter, ItemMisc item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override public void onClick(View v) {
        Context context = v.getContext();
        context.startActivity(ItemDetailActivity.createIntent(context, item.id).putExtra("stackable", true));
    }
}

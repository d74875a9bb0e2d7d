package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stands in the item-show row while the item has no shows; it has nothing to bind.
 */
class EmptyItemShowHolder extends RecyclerView.ViewHolder {
    EmptyItemShowHolder(DetailAdapter adapter, View itemView) {
        super(itemView);
    }
}

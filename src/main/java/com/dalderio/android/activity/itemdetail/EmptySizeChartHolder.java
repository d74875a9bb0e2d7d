package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stands in the size chart row while the item has no size chart; it has nothing to bind.
 */
class EmptySizeChartHolder extends RecyclerView.ViewHolder {
    EmptySizeChartHolder(DetailAdapter adapter, View itemView) {
        super(itemView);
    }
}

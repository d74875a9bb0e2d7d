/*
 * Wraps whatever view the adapter builds for the final banner row, with no fields or binding of
 * its own.
 */
package com.dalderio.android.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LogisticsViewAdapter$RecommendBannerViewHolder extends RecyclerView.ViewHolder {
        public LogisticsViewAdapter$RecommendBannerViewHolder(View itemView) {
            super(itemView);
        }
    }

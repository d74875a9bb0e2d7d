/*
 * Holds the status row, whose item view is itself the timeline widget, kept in a typed field so
 * binding needs no cast.
 */
package com.dalderio.android.order;

import android.support.v7.widget.RecyclerView;

import com.dalderio.android.widget.LogisticTimeline;

class LogisticsViewAdapter$StatusViewHolder extends RecyclerView.ViewHolder {
        public LogisticTimeline timeline;
        public LogisticsViewAdapter$StatusViewHolder(LogisticTimeline itemView) {
            super(itemView);
            this.timeline = itemView;
        }
    }

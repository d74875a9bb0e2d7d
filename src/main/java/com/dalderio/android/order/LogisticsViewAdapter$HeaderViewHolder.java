package com.dalderio.android.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Header row for provider info, order description and parcel number. It is created in
 * LogisticsViewAdapter.onCreateViewHolder, which passes itself as adapter.
 */
public class LogisticsViewAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView
        RelativeLayout infoLayout;

        @InjectView
        ImageView logo;

        @InjectView
        ImageView phone;

        @InjectView
        TextView name;

        @InjectView
        TextView providerDecs;

        @InjectView
        TextView orderDesc;

        @InjectView
        TextView packageNum;

        final LogisticsViewAdapter adapter;

        public LogisticsViewAdapter$HeaderViewHolder(LogisticsViewAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }
    }

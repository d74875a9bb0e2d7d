/*
 * Holds the views of the list header: order hint, provider logo, name, description, phone button
 * and parcel number. ButterKnife fills them in the constructor, which also keeps the adapter that
 * created the holder.
 */
package com.dalderio.android.order;

import com.dalderio.android.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class LogisticsViewAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.info)
        RelativeLayout infoLayout;

        @InjectView(R.id.logo)
        ImageView logo;

        @InjectView(R.id.phone)
        ImageView phone;

        @InjectView(R.id.name)
        TextView name;

        @InjectView(R.id.provider_desc)
        TextView providerDecs;

        @InjectView(R.id.order_desc)
        TextView orderDesc;

        @InjectView(R.id.package_num)
        TextView packageNum;

        final LogisticsViewAdapter adapter;

        public LogisticsViewAdapter$HeaderViewHolder(LogisticsViewAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }
    }

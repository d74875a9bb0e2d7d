/*
 * Holds the image, description, date and pay views of one logistics history row. ButterKnife fills
 * them in the constructor, and the adapter shows or hides them by the history record's type.
 */
package com.dalderio.android.order;

import com.dalderio.android.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class LogisticsViewAdapter$HistoryViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.desc)
        TextView  desc;
        @InjectView(R.id.date)
        TextView  date;
        @InjectView(R.id.pay)
        TextView  pay;

        public LogisticsViewAdapter$HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

/*
 * Holds the single help text view of the help row; ButterKnife fills it in the constructor, and
 * the adapter attaches its click handler when binding.
 */
package com.dalderio.android.order;

import com.dalderio.android.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class LogisticsViewAdapter$HelpViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.help)
        TextView help;

        public LogisticsViewAdapter$HelpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

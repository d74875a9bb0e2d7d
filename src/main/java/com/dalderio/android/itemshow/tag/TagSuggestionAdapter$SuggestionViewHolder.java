/*
 * Holds the TextView of a single suggestion row; the adapter fills it with highlighted text and
 * attaches the click listener to its item view.
 */
package com.dalderio.android.itemshow.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;

class SuggestionViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

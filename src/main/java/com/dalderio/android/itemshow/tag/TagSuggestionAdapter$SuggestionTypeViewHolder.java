/*
 * Holds the title TextView of a section header row in the tag suggestion list, looked up once when
 * the holder is created.
 */
package com.dalderio.android.itemshow.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;

class SuggestionTypeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public SuggestionTypeViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_name);
        }
}

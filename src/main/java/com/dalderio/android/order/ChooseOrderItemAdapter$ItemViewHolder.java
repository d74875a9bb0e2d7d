/*
 * Holds the image and title views of one row in the choose-item list. The constructor binds both
 * fields at once, so they are set before the adapter binds any data to the row.
 */
package com.dalderio.android.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.dalderio.android.R;

class ChooseOrderItemAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img)
        ImageView image;

        @InjectView(R.id.name)
        TextView name;

        public ChooseOrderItemAdapter$ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
}

package com.dalderio.android.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;

/**
 * View holder for an empty-state cell showing a title and a message.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView messageView;

    /**
     * Either field stays null when the item view has no child with that id.
     */
    public EmptyViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.cell_title);
        messageView = (TextView) itemView.findViewById(R.id.cell_message);
    }
}

/*
 * Wraps a caller-supplied item view as a RecyclerView holder with no fields or binding logic of
 * its own.
 */
package com.dalderio.android.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }
}

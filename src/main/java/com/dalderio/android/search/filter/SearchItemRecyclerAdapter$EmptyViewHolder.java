/*
 * Holder for the blank spacer row; it keeps only the item view and binds nothing.
 */
package com.dalderio.android.search.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SearchItemRecyclerAdapter$EmptyViewHolder extends RecyclerView.ViewHolder {

    public SearchItemRecyclerAdapter$EmptyViewHolder(View view) {
        super(view);
    }
}

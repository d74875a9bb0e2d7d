/*
 * Holds a selector row's five text views; the constructor only hands the view to
 * RecyclerView.ViewHolder and binds none of the fields itself.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

class ItemDetailActivity$SelectorViewHolder extends RecyclerView.ViewHolder {
    TextView weight;
    TextView country;
    TextView sourceLink;
    TextView mall;
    TextView attrSelector;

    protected ItemDetailActivity$SelectorViewHolder(View itemView) {
        super(itemView);
    }
}

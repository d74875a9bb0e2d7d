/*
 * RecyclerView holder around an inflated layout; create builds one from the item_no_entry_view
 * row.
 */
package com.dalderio.android.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalderio.android.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView adds item views itself; parent only supplies
        // the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public static EmptyViewHolder create(ViewGroup parent) {
        return new EmptyViewHolder(parent, R.layout.item_no_entry_view);
    }
}

/*
 * Backs the history recycler view with one list of bills or members, which stays untyped because
 * HistoryViewHolder chooses its layout by each item's runtime class. Both setter methods refresh
 * the whole list.
 */
package com.dalderio.android.distribution.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HistoryAdapter<T> extends RecyclerView.Adapter {

    private ArrayList<T> items;

    /**
     * Stores the caller's list itself, so later addItems calls grow that same list; null is
     * accepted and gives a count of 0.
     */
    public void setItems(ArrayList<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<T> list) {
        if (list != null) {
            // Creates the backing list on first append if setItems has not supplied one.
            if (items == null) items = new ArrayList<>();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(parent);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HistoryViewHolder)holder).bind(items.get(position), position);
    }

    /**
     * Reports 0 while no list is set, so binding is never asked for a position in a null list.
     */
    @Override public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}

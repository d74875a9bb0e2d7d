/*
 * Wraps a WardrobeShowView created in code as the item view, full width and content height;
 * callers bind through the public wardrobeShowView field.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.itemshow.widget.WardrobeShowView;

public class TagImageViewHolder extends RecyclerView.ViewHolder {
    public WardrobeShowView wardrobeShowView;
    public TagImageViewHolder(ViewGroup parent) {
        super(new WardrobeShowView(parent.getContext()));
        wardrobeShowView = (WardrobeShowView) itemView;
        wardrobeShowView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }
}

/*
 * Holds one full-width snapshot image. Width matches the parent and height wraps, and with
 * adjustViewBounds on, the view takes the height that keeps the image's aspect ratio.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.widget.DynamicImageView;
import android.view.ViewGroup;
import android.widget.ImageView;

class ItemDetailActivity$SnapshotViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public ItemDetailActivity$SnapshotViewHolder(DynamicImageView view) {
        super(view);
        view.setAdjustViewBounds(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.image = view;
    }
}

/*
 * Holder for a single image. clearImage removes the current drawable and then passes the view to
 * ViewHelper.release.
 */
package com.dalderio.android.item.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalderio.android.helper.ViewHelper;

public class SnapshotViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    protected SnapshotViewHolder() {
        super(null);
    }

    public void clearImage() {
        image.setImageDrawable(null);
        ViewHelper.release(image);
    }
}

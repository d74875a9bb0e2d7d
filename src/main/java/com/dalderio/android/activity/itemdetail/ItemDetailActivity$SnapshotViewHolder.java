/*
 * Sizes an image row from the image's measured size and the screen width, and clears its image on
 * demand.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.widget.ImageView;

import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;

class ItemDetailActivity$SnapshotViewHolder extends RecyclerView.ViewHolder {
    int width;
    int height;

    ImageView image;

    public ItemDetailActivity$SnapshotViewHolder(ImageView itemView, int measureWidth, int measureHeight) {
        super(itemView);

        // The image is scaled to screen width unless that would enlarge it. With a 1080 px screen,
        // 1200x900 gives 1080x810. For 800x600, scaling would also give 1080x810, which exceeds
        // the measure, so the size stays 800x600.
        if (measureWidth > 0 && measureHeight > 0) {
            width = DeviceInfo.screenWidth;
            height = (int) (width * (measureHeight * 1d / measureWidth));

            if (width > measureWidth || height > measureHeight) {
                width = measureWidth;
                height = measureHeight;
            }
        } else {
            // Missing or non-positive sizes fall back to a square of screen width.
            width = DeviceInfo.screenWidth;
            height = DeviceInfo.screenWidth;
        }

        itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));

        this.image = itemView;
    }

    void clearImage() {
        image.setImageDrawable(null);
        ViewHelper.releaseImage(image);
    }
}

/*
 * Holds the item's sticker ImageView, looked up once when the holder is created so each bind
 * reuses it.
 */
package com.dalderio.android.camera.sticker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalderio.android.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    public StickerViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.sticker_image);
    }
}

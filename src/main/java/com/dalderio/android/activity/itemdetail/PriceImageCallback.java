package com.dalderio.android.activity.itemdetail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Puts the loaded broadcast icon at the end of the misc row's broadcast text.
 */
class PriceImageCallback implements Target {
    private final DetailAdapter adapter;
    private final ItemDetailActivity$MiscViewHolder holder;
    private final Resources res;

    PriceImageCallback(DetailAdapter adapter, ItemDetailActivity$MiscViewHolder holder, Resources res) {
        this.adapter = adapter;
        this.holder = holder;
        this.res = res;
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
        // setCompoundDrawables draws nothing without bounds: the bitmap's own size is used.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        holder.broadcastDesc.setCompoundDrawables(null, null, drawable, null);
    }

    @Override public void onBitmapFailed(Drawable errorDrawable) {
        holder.broadcastDesc.setCompoundDrawables(null, null, null, null);
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

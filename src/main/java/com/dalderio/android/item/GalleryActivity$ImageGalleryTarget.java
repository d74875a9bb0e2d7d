/*
 * Picasso callback that, once an image has loaded, resizes its ImageView to width
 * DeviceInfo.shortSide while keeping the bitmap's aspect ratio.
 */
package com.dalderio.android.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalderio.android.helper.DeviceInfo;
import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

class GalleryActivity$ImageGalleryTarget implements Callback {
    /**
     * A weak reference, so a pending load does not keep a recycled or destroyed view alive; a
     * cleared reference makes onSuccess do nothing.
     */
    private WeakReference<ImageView> viewRef;
    GalleryActivity$ImageGalleryTarget(ImageView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    @Override
    public void onSuccess() {
        ImageView imageView = viewRef.get();
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only a BitmapDrawable exposes the pixel size; any other drawable leaves the layout
            // params as they were.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = DeviceInfo.shortSide;
                // The height is shortSide divided by the bitmap's width/height ratio. Example:
                // with an 800x600 bitmap and shortSide 1080, the ratio is 1.333, giving a height
                // of 810.
                params.height = (int)(DeviceInfo.shortSide / (bitmap.getWidth() * 1.0f / bitmap.getHeight()));
            }
        }
    }

    @Override
    public void onError() {

    }
}

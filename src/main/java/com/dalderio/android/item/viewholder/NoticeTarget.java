/*
 * Picasso target that shows a loaded bitmap as the left compound drawable of a text view, at its
 * intrinsic size. It holds the view only weakly, so a pending load doesn't keep that view in
 * memory.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

class NoticeTarget implements Target {
    private WeakReference<TextView> viewRef;

    public NoticeTarget(TextView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // If the view has already been collected, the bitmap is dropped. The failure and prepare
        // callbacks do nothing, so the text shows without an icon.
        TextView textView = viewRef.get();
        if (textView != null) {
            Context context = textView.getContext();
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        /* nop */
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        /* nop */
    }
}

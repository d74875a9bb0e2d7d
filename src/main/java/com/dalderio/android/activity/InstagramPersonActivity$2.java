/*
 * Background job that downloads the user's avatar through Picasso as a centre-cropped square of
 * R.dimen.size pixels. It blurs a small crop of that image with radius 25 and posts both bitmaps
 * to the UI thread; IO failures are only logged.
 */
package com.dalderio.android.activity;

import android.graphics.Bitmap;
import com.dalderio.android.R;

import com.dalderio.android.helper.view.BlurHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import timber.log.Timber;

class InstagramPersonActivity$2 implements Runnable {
    final InstagramPersonActivity activity;

    InstagramPersonActivity$2(InstagramPersonActivity ipactivity) {
        this.activity = ipactivity;
    }

    @Override
    public void run() {
        try {
            int size = activity.getResources().getDimensionPixelSize(R.dimen.size);
            // Picasso's get() blocks until the image is loaded, which is why this runs on its own
            // thread rather than the main thread.
            Bitmap bitmap = Picasso.with(activity).load(activity.user.getAvatarUrl()).resize(size, size).centerCrop().get();
            int width = bitmap.getWidth() / 4;
            int height = bitmap.getHeight() / 4;
            // The crop starts at the centre and spans a quarter of each side: a 200-pixel square
            // yields the 50×50 region starting at (100,100).
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, width, height);
            Bitmap blurredBitmap = BlurHelper.blur(finalBitmap, activity, 25);
            activity.runOnUiThread(new InstagramPersonActivity$2$1(this, bitmap, blurredBitmap));
        } catch (IOException e) {
            Timber.d(e, "user bitmap process error!");
        }
    }
}

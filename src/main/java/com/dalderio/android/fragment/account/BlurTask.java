/*
 * Loads an avatar image off the main thread and hands it to a profile display twice: the scaled
 * image as a progress update, then a blurred version as the task result. The display is held only
 * through a weak reference, and each callback fetches it again and checks that it is still there
 * and active before drawing. When loading or blurring fails, a bundled default drawable is
 * returned in place of the blurred image.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dalderio.android.R;
import com.dalderio.android.helper.view.BlurHelper;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

class BlurTask extends AsyncTask<String, Bitmap, Bitmap> {
    /**
     * Weak, so a task still running in the background does not keep the display from being garbage
     * collected.
     */
    private WeakReference<IProfileDisplay> displayRef;

    public BlurTask(IProfileDisplay display) {
        displayRef = new WeakReference<>(display);
    }

    // Publishes the plain avatar first, then returns its blurred copy.
    @Override
    protected Bitmap doInBackground(String... avatarUrl) {
        Bitmap blurBitmap = null;
        IProfileDisplay display = displayRef.get();

        // Without a display, a context or a URL the result stays null, and onPostExecute then
        // shows nothing.
        if (display != null && display.getContext() != null) {
            if (avatarUrl != null && avatarUrl.length > 0) {
                Context context = display.getContext();
                String fuckUrl = avatarUrl[0];
                int size = context.getResources().getDimensionPixelSize(R.dimen.icon_size_profile_avatar);

                try {
                    Picasso picasso = Picasso.with(context);
                    // get() loads synchronously, which works here because doInBackground runs off
                    // the main thread; the image is fitted inside a size-by-size square and never
                    // enlarged.
                    Bitmap bitmap = picasso
                                    .load(fuckUrl)
                                    .resize(size, size)
                                    .onlyScaleDown()
                                    .centerInside()
                                    .get();

                    publishProgress(bitmap);
                    blurBitmap = BlurHelper.blur(
                           Bitmap.createBitmap(
                               bitmap, 0, 0,
                               bitmap.getWidth(), bitmap.getHeight()
                           ), context, 25
                    );
                } catch (Exception e) {
                    // Any failure in loading or blurring falls back to the default avatar, which
                    // onPostExecute then shows as the blurred avatar.
                    blurBitmap =
                        BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.bg_default_avatar
                        );
                }
            }
        }

        return blurBitmap;
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        super.onProgressUpdate(values);
        IProfileDisplay display = displayRef.get();

        // A display that is gone or no longer active is not drawn to.
        if (display != null && display.isActive()) {
            display.showAvatar(values[0]);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(Bitmap result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        IProfileDisplay display = displayRef.get();

        if (display != null && result != null) {
            if (display.isActive()) {
                display.showBlurredAvatar(result);
            }
        }
    }
}

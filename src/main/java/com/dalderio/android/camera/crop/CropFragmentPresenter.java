/*
 * Presenter for CropFragment that decodes the selected region at full resolution and reacts to a
 * saved photo. The fragment's doCrop calls decodeCropRegion. While the fragment is resumed, the
 * presenter is registered on the default EventBus; a PhotoSavedEvent carrying its tag stores the
 * saved path, adds the file to the gallery and finishes the activity.
 */
package com.dalderio.android.camera.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.camera.event.TagRemoveEvent.PhotoSavedEvent;
import com.dalderio.android.camera.utils.PhotoUtils;
import com.dalderio.android.itemshow.data.ItemShowImage;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class CropFragmentPresenter extends FragmentPresenter<CropFragment, BaseRepository> {
    public CropFragmentPresenter(CropFragment display, BaseRepository repository) {
        super(display, repository);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public Bitmap decodeCropRegion(Uri uri, Rect r, int w, int h, int rotation) {
        Bitmap cropped = null;
        // Frees the displayed bitmap before decoding another one to lower peak memory; the view
        // stays cleared if the decode fails.
        display.recycle();

        InputStream is = null;
        try {
            is = display.getContext().getContentResolver().openInputStream(uri);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, false);
            final int width = decoder.getWidth();
            final int height = decoder.getHeight();

            // r is in rotated coordinates. Rotating it by -rotation maps it to the file's
            // orientation, and negative edges are shifted by the file size. For rotation 90 on a
            // 4000x3000 file, r = (0,0,100,200) maps to (0,-100,200,0) and is shifted to
            // (0,2900,200,3000).
            if (rotation != 0) {
                Matrix m = new Matrix();
                m.setRotate(-rotation);
                RectF rf = new RectF();
                m.mapRect(rf, new RectF(r));
                rf.offset(rf.left < 0 ? width : 0, rf.top < 0 ? height : 0);
                r = new Rect((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
            }

            try {
                cropped = decoder.decodeRegion(r, new BitmapFactory.Options());

                if (cropped == null) {
                    return null;
                }

                // Scales down only when the region exceeds the requested size: a 2000x1000 region
                // with w=1000 and h=500 is scaled by 0.5 on both axes.
                if (r.width() > w || r.height() > h) {
                    Matrix m = new Matrix();
                    m.postScale((float) w / r.width(), (float) h / r.height());
                    cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(),
                            cropped.getHeight(), m, true);
                }
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Rectangle " + r + " is outside of the " +
                    "image (" + width + "," + height + "," + rotation + ")", e);
            }
        } catch (IOException e) {
            Timber.e(e, "Error cropping image");
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Timber.e(e, "OOM cropping image");
            e.printStackTrace();
        } finally {
            CropUtil.closeSilently(is);
        }

        return cropped;
    }

    public void cropImage() {
        display.doCrop();
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; events with any other tag
     * are ignored.
     */
    public void onEventMainThread(PhotoSavedEvent photoSavedEvent) {
        if (photoSavedEvent == null || !"CropFragmentPresenter".equals(photoSavedEvent.tag)) {
            return;
        }

        ItemShowImage image = display.getImage();
        image.setRemotePath(photoSavedEvent.uri.getPath());
        PhotoUtils.addToGallery(display.getContext(), photoSavedEvent.uri);
        display.finishWithResult(image);
    }
}

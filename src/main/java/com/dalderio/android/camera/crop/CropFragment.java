/*
 * Shows one photo for a square crop and returns the result to PhotoOperationActivity. onCreate
 * turns the ItemShowImage argument into a file Uri. onViewCreated decodes a downsampled, rotated
 * bitmap into CropImageView, and a Cropper posted to the handler then adds a centred highlight box
 * and records it in highlightView. requestCrop goes through CropFragmentPresenter back to doCrop,
 * which cuts the selected region from the file at full resolution; a later call, or one made with
 * no highlight, finishes the activity with the image. The rotate button adds 90 degrees and
 * rebuilds the highlight the same way.
 */
package com.dalderio.android.camera.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.camera.PhotoOperationActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.itemshow.data.ItemShowImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class CropFragment extends BaseFragment {
    /**
     * Set as soon as doCrop passes its guard, even if the region decode then fails; once true,
     * each further doCrop finishes the activity.
     */
    private boolean cropStarted;

    /**
     * Power-of-two downsampling factor of the displayed bitmap; doCrop passes it to
     * getScaledCropRect to turn the on-screen box into full-resolution pixels.
     */
    private int sampleSize;
    /**
     * Output limits for doCrop; its downscaling applies only when both are positive.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * Rotation in degrees: it starts at the value read from the file and grows by 90 on each
     * rotate click, while originalRotation keeps the starting value.
     */
    private int rotation;
    private int originalRotation;
    private Uri photoUri;
    RotateBitmap rotateBitmap;
    HighlightView highlightView;

    @InjectView(R.id.main_view)
    LinearLayout mContainer;

    @InjectView(R.id.crop_container)
    ImageButton mCropContainer;

    /**
     * Crop aspect ratio, set to 1:1 in onCreate; Cropper shrinks the box to this ratio and locks
     * it only when both values are non-zero.
     */
    int aspectX;
    int aspectY;

    @InjectView(R.id.image_view)
    CropImageView imageView;

    private ItemShowImage image;
    /**
     * Bound to the looper of the thread that constructs the fragment, so Cropper work runs later
     * on that thread, after the message it is currently handling.
     */
    final Handler handler = new Handler();
    private boolean isPaused = false;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }
    
    protected CropFragmentPresenter newPresenter() {
        return new CropFragmentPresenter(this, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument is replaced by an empty ItemShowImage after a toast, so getImage does
        // not return null.
        image = getArguments().getParcelable("photo.edit.data");
        if (image == null) {
            ToastUtils.showShortCentered(R.string.tip_error_edit_photo);
            image = new ItemShowImage();
        }

        aspectX = 1;
        aspectY = 1;
        String path;
        // A remote path is preferred over the local one; either one becomes a file Uri.
        if (image.hasRemotePath()) {
            path = image.getRemotePath();
        } else {
            path = image.getPath();
        }

        photoUri = Uri.fromFile(new File(path));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupImageView gives imageView its context and recycler before loadBitmap
        // sets a bitmap on it.
        setupImageView();
        loadBitmap();

        // rotateBitmap stays null when decoding failed, because IOException and OutOfMemoryError
        // are only logged; this toast is the user's only feedback.
        if (rotateBitmap == null) {
            ToastUtils.showShortText("invalid photo path!");
        }
    }

    /**
     * Entry point for the crop action; the presenter calls doCrop back on this fragment.
     */
    public void requestCrop() {
        ((CropFragmentPresenter) presenter).cropImage();
    }

    public ItemShowImage getImage() {
        return image;
    }

    protected void finishWithResult(ItemShowImage image) {
        Intent result = new Intent();
        result.putExtra("photo.edit.data", image);
        result.putExtra("photo.edit.title", "crop");

        // Assumes the host is PhotoOperationActivity; the image goes back under the same key that
        // the input argument used.
        PhotoOperationActivity activity = (PhotoOperationActivity) getContext();
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    private void setupImageView() {
        imageView.context = getContext();
        imageView.setRecycler(CropFragment::recycleBitmap);
    }

    /**
     * Installed as imageView's recycler: recycles the bitmap, then requests a garbage collection.
     */
    static void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
        System.gc();
    }

    private void loadBitmap() {
        if (photoUri != null) {
            // The rotation is read from the file first, so the displayed RotateBitmap and the
            // later region decode use the same angle.
            rotation = CropUtil.getImageRotation(
                    CropUtil.getFileFromUri(getContext(), getContext().getContentResolver(), photoUri));
            originalRotation = rotation;

            InputStream is = null;
            try {
                // The bounds-only pass consumes and closes its stream, so the Uri is opened again
                // for the real decode.
                sampleSize = computeSampleSize(photoUri);
                is = getContext().getContentResolver().openInputStream(photoUri);
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = sampleSize;
                rotateBitmap = new RotateBitmap(BitmapFactory.decodeStream(is, null, option), rotation);
            } catch (IOException e) {
                Timber.e(e, "Error reading image");
            } catch (OutOfMemoryError e) {
                Timber.e(e, "OOM reading image");
            } finally {
                CropUtil.closeSilently(is);
            }

            if (rotateBitmap != null) {
                imageView.setImageRotateBitmap(rotateBitmap, true);
            }

            // Centres the image while no zoom is applied, as is the case right after the bitmap is
            // set.
            if (imageView.getScale() == 1F) {
                imageView.center();
            }

            // The highlight box is built later through the handler. It is scheduled even when
            // decoding failed, in which case updateHighlight returns without adding anything.
            Cropper c = new Cropper(this);
            c.schedule();
        }
    }

    /**
     * Doubles the factor until both dimensions, divided by it with integer division, fit
     * getMaxBitmapSize. With a 4096 limit, a 6000x4000 photo needs 2 (3000x2000), and a photo
     * 10000 pixels wide needs 4 (2500).
     */
    private int computeSampleSize(Uri uri) throws IOException {
        int size = 1;
        InputStream is = null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        try {
            is = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, o);
        } finally {
            CropUtil.closeSilently(is);
        }

        int maxSize = getMaxBitmapSize();

        while (o.outHeight / size > maxSize
            || o.outWidth / size > maxSize) {
            size <<= 1;
        }

        return size;
    }

    private int getMaxBitmapSize() {
        int maxTextureSize = getMaxTextureSize();

        // If the query leaves the array at 0, 2048 is used; otherwise the GL texture limit, capped
        // at 4096.
        if (maxTextureSize == 0) {
            return 2048;
        }

        return Math.min(maxTextureSize, 4096);
    }

    private int getMaxTextureSize() {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    protected void doCrop() {
        // With no highlight yet, or with a crop already shown, the method finishes with the
        // current image instead of cropping.
        if (highlightView == null || cropStarted) {
            finishWithResult(getImage());
            return;
        }

        canCrop();

        cropStarted = true;
        // The on-screen box is scaled up by sampleSize so the region is cut from the
        // full-resolution file.
        Rect r = highlightView.getScaledCropRect(sampleSize);

        int width = r.width();
        int height = r.height();

        int outWidth = width;
        int outHeight = height;

        // Fits the output inside maxWidth x maxHeight and keeps the ratio. For a 2000x1000 crop
        // with limits 1000x800, the ratio is 2 and 1000/800 = 1.25 is not greater, so the output
        // is 1000 wide and (int)(500 + .5) = 500 high.
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            float ratio = (float) width / (float) height;

            if ((float) maxWidth / (float) maxHeight > ratio) {
                outHeight = maxHeight;
                outWidth = (int) ((float) maxHeight * ratio + .5F);
            } else {
                outWidth = maxWidth;
                outHeight = (int) ((float) maxWidth / ratio + .5F);
            }
        }

        Bitmap cropped;
        try {
            // decodeCropRegion recycles the displayed bitmap before decoding, so on a null result
            // or an out-of-range rectangle this returns and leaves the view cleared.
            CropFragmentPresenter p = (CropFragmentPresenter) presenter;
            cropped = p.decodeCropRegion(photoUri, r, outWidth, outHeight, rotation);
            if (cropped == null) {
                return;
            }
        } catch (IllegalArgumentException e) {
            return;
        }

        // Shows the crop with the same rotation and drops the boxes. highlightView itself is kept,
        // so with cropStarted set the next requestCrop finishes the activity.
        imageView.setImageRotateBitmap(new RotateBitmap(cropped, rotation), true);
        imageView.center();
        imageView.highlightViews.clear();
    }

    protected boolean canCrop() {
        boolean canCrop = true;
        if (originalRotation != rotation) {
        }

        return canCrop;
    }

    @OnClick(R.id.crop_container)
    void onClickRotation(View v) {
        rotateImage();
    }

    /**
     * Returns false when nothing was decoded. rotation keeps growing (90, 180, 270, 360 and so
     * on); the same bitmap is wrapped in a new RotateBitmap, the old box is dropped and a fresh
     * one is built for the rotated size.
     */
    private boolean rotateImage() {
        if (rotateBitmap == null) {
            return false;
        }
        rotation += 90;
        rotateBitmap = new RotateBitmap(rotateBitmap.getBitmap(), rotation);
        rotateBitmap.setRotation(rotation);
        imageView.setImageRotateBitmap(rotateBitmap, true);
        imageView.center();
        imageView.highlightViews.clear();

        Cropper c = new Cropper(this);
        c.schedule();
        return true;
    }

    /**
     * Called by the presenter before a region decode, to release the displayed bitmap.
     */
    public void recycle() {
        imageView.clear();

        if (rotateBitmap != null) {
            rotateBitmap.recycle();
        }

        System.gc();
    }

    /**
     * Builds the crop box for the current rotateBitmap on the handler's thread; each schedule call
     * adds one HighlightView.
     */
    private static class Cropper {
        final CropFragment fragment;

        Cropper(CropFragment fragment) {
            this.fragment = fragment;
        }

        private void updateHighlight() {
            if (fragment.rotateBitmap == null) {
                return;
            }

            HighlightView hv = new HighlightView(fragment.imageView);

            int imageWidth = fragment.rotateBitmap.getRotatedWidth();
            int imageHeight = fragment.rotateBitmap.getRotatedHeight();
            Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);

            // The box takes four fifths of the shorter rotated side and is centred: a 3000x4000
            // rotated image gets a 2400x2400 box at (300, 800). When aspectX is the larger value
            // the height shrinks to the ratio; otherwise the width does.
            int cropWidth = (Math.min(imageWidth, imageHeight) * 4 / 5);
            int cropHeight = cropWidth;

            if (fragment.aspectX != 0 && fragment.aspectY != 0) {
                if (fragment.aspectX > fragment.aspectY) {
                    cropHeight = cropWidth * fragment.aspectY / fragment.aspectX;
                } else {
                    cropWidth = cropHeight * fragment.aspectX / fragment.aspectY;
                }
            }

            int x = (imageWidth - cropWidth) / 2;
            int y = (imageHeight - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            // The box is locked to its ratio only when both aspect values are non-zero.
            hv.setup(fragment.imageView.getUnrotatedMatrix(), imageRect, cropRect,
                    fragment.aspectX != 0 && fragment.aspectY != 0);
            fragment.imageView.addHighlightView(hv);
        }

        public void schedule() {
            fragment.handler.post(this::updateView);
        }

        final void updateView() {
            updateHighlight();
            fragment.imageView.invalidate();
            // A box is adopted and focused only when exactly one exists, which holds after
            // rotateImage because it clears the list first; CropImageView.onLayout zooms to a
            // focused box.
            if (fragment.imageView.highlightViews.size() == 1) {
                fragment.highlightView = fragment.imageView.highlightViews.get(0);
                fragment.highlightView.setFocus(true);
            }
        }
    }
}

/*
 * Presenter for the picker that owns the camera and crop output files and the exits back to the
 * caller. launchCamera creates the capture file and starts the camera with request 256.
 * handleImageUri either returns a square image's path or starts a 1:1 crop into a new crop file
 * with request 512. Each exit returns a "path" extra with RESULT_OK and then finishes the
 * activity. saveState and restoreState carry both file paths across activity recreation.
 */
package com.dalderio.android.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;

import java.io.File;

import timber.log.Timber;

public class PickPhotoPresenter extends ActivityPresenter<PickPhotoActivity, BaseRepository> {
    /**
     * Set by createCaptureFile or restoreState, and read once the camera returns.
     */
    private File capturedFile;
    private File croppedFile;

    public PickPhotoPresenter(PickPhotoActivity display) {
        super(display);
    }

    File getCapturedFile() {
        return capturedFile;
    }

    /**
     * Names have the form IMG_<current millis>.jpg. Without mounted external storage the file goes
     * to the app's cache directory, otherwise to the temp directory. Each call replaces the field.
     */
    File createCaptureFile() {
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (!IOUtils.isExternalStorageMounted()) {
            Timber.i("media not mounted!");
            capturedFile = new File(IOUtils.getCacheDirectory(display), fileName);
        } else {
            capturedFile = new File(IOUtils.getTempDirectory(), fileName);
        }
        return capturedFile;
    }

    File createCropFile() {
        String fileName = "CROP_IMG_" + System.currentTimeMillis() + ".jpg";
        // A crop is placed in the same directory as an existing captured file. Otherwise the same
        // storage fallback as createCaptureFile applies.
        if (capturedFile != null && capturedFile.exists()) {
            croppedFile = new File(capturedFile.getParentFile(), fileName);
        } else if (!IOUtils.isExternalStorageMounted()) {
            Timber.i("media not mounted!");
            croppedFile = new File(IOUtils.getCacheDirectory(display), fileName);
        } else {
            croppedFile = new File(IOUtils.getTempDirectory(), fileName);
        }
        return croppedFile;
    }

    int getCropSize() {
        // Avatar crops come out at 128×128 and all other crops at 512×512.
        return display.isModifyAvatarAction() ? 128 : 512;
    }

    void finishWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        display.setResult(Activity.RESULT_OK, intent);
        display.finish();
    }

    /**
     * croppedFile must already be set, by startCrop or restoreState, or getAbsolutePath is called
     * on null.
     */
    void finishWithCroppedFile() {
        Intent intent = new Intent();
        intent.putExtra("path", croppedFile.getAbsolutePath());
        display.setResult(Activity.RESULT_OK, intent);
        display.finish();
    }

    void launchCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this file instead of returning
        // a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCaptureFile()));
        try {
            // If no app can handle the capture intent, a toast is shown instead of a crash.
            display.startActivityForResult(intent, 256);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(R.string.message_open_camera_error);
        }
    }

    void handleImageUri(Uri uri) {
        // Square images skip cropping. For example, a 1080×1080 photo returns its path at once,
        // while a 1080×1920 photo goes to the crop screen.
        if (isSquareImage(uri)) {
            Intent intent = new Intent();
            intent.putExtra("path", new File(uri.getPath()).getAbsolutePath());
            display.setResult(Activity.RESULT_OK, intent);
            display.finish();
        } else {
            startCrop(uri);
        }
    }

    private void startCrop(Uri imageUri) {
        // A null Uri cannot be cropped, so only a toast is shown.
        if (imageUri == null) {
            ToastUtils.showShort(R.string.message_open_photo_failed);
        } else {
            Uri outputUri = Uri.fromFile(createCropFile());
            int size = getCropSize();
            try {
                // The crop request fixes a 1:1 aspect and a square output of getCropSize pixels.
                // It writes to the crop file and asks for no bitmap in the result. Any exception
                // while starting it, not only a missing crop activity, is caught, shown as a toast
                // and logged.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intent.putExtra("outputX", size);
                intent.putExtra("outputY", size);
                intent.putExtra("return-data", false);
                display.startActivityForResult(intent, 512);
            } catch (Exception e) {
                ToastUtils.showLong(R.string.message_start_crop_failed);
                Timber.e(e, "can not start crop.");
            }
        }
    }

    /**
     * A null bundle or an unset file is skipped, so only existing paths are saved.
     */
    void saveState(Bundle outState) {
        if (outState != null) {
            if (capturedFile != null) {
                outState.putString("extra.last_capture_file", capturedFile.getAbsolutePath());
            }
            if (croppedFile != null) {
                outState.putString("extra.last_crop_file", croppedFile.getAbsolutePath());
            }
        }
    }

    /**
     * A field is replaced only when its key is present with a non-null value. Missing keys leave
     * the current field unchanged.
     */
    void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("extra.last_capture_file")) {
                String capturePath = savedInstanceState.getString("extra.last_capture_file");
                if (capturePath != null) {
                    capturedFile = new File(capturePath);
                }
            }
            if (savedInstanceState.containsKey("extra.last_crop_file")) {
                String cropPath = savedInstanceState.getString("extra.last_crop_file");
                if (cropPath != null) {
                    croppedFile = new File(cropPath);
                }
            }
        }
    }

    boolean isSquareImage(Uri uri) {
        if (uri != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the image bounds, so no pixels are loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), options);
            // Requiring a positive width makes undecodable files count as not square, even when
            // both reported sizes are equal.
            return options.outWidth > 0 && options.outWidth == options.outHeight;
        } else {
            return false;
        }
    }
}

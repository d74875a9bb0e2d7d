/*
 * Writes a bitmap to a JPEG file in the temp directory on a background thread, then reports the
 * outcome on the main thread. doInBackground delegates to saveBitmap, and AsyncTask hands its Uri,
 * or null on failure, to onPostExecute. That calls postResult, which posts a PhotoSaveDataEvent
 * tagged with the constructor's fileName.
 */
package com.dalderio.android.camera.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.camera.event.PhotoSaveDataEvent;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SavePhotoDataTask extends AsyncTask<Bitmap, Void, Uri> {

    private String fileName;

    public SavePhotoDataTask(@NonNull String fileName) {
        this.fileName = fileName;
        System.out.println(ClassPreverifyPreventor.class);
    }

    @Override
    protected Uri doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        postResult(uri);
    }

    /**
     * Only the first bitmap passed to execute is written. The file on disk is named IMG_ plus
     * System.currentTimeMillis() plus .jpg, independent of fileName.
     */
    protected Uri saveBitmap(Bitmap... bitmap) {
        String file = "IMG_" + System.currentTimeMillis() + ".jpg";
        boolean isOK = IOUtils.saveBitmap(IOUtils.getTempDirectory(), file, bitmap[0]);
        Uri uri = Uri.fromFile(new File(IOUtils.getTempDirectory(), file));

        return isOK ? uri : null;
    }

    /**
     * On failure a short centered toast is shown and the event is still posted with a null Uri, so
     * listeners must check uri to tell failure from success.
     */
    protected void postResult(Uri uri) {
        if (uri == null) {
            ToastUtils.showShortCentered(R.string.save_photo_data_task_c);
            EventBus.getDefault().post(new PhotoSaveDataEvent(fileName, null));
            return;
        }
        EventBus.getDefault().post(new PhotoSaveDataEvent(fileName, uri));
    }
}

/*
 * Writes a bitmap to a timestamped JPEG in the temp directory on a background thread, then posts a
 * PhotoSavedEvent on the default EventBus carrying the tag, source and resulting Uri. The
 * constructor creates a progress dialog only when showProgress is set and a context is given.
 * onPreExecute shows that dialog, and onPhotoSaved dismisses it before posting.
 */
package com.dalderio.android.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.dalderio.android.camera.event.TagRemoveEvent;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.widget.MomosoProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SavePhotoTask extends AsyncTask<Bitmap, Void, Uri> {
	private MomosoProgressDialog progressDialog;
	private String tag;
	private String source = "unknown";
	private boolean showProgress;

	@Override
	protected void onPreExecute() {
		if(progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	protected Uri doInBackground(Bitmap... params) {
		return saveBitmap(params);
	}

	@Override
	protected void onPostExecute(Uri uri) {
		onPhotoSaved(uri);
	}

	public SavePhotoTask(Context context, boolean showProgress, @NonNull String tag, String source) {
		this.source = source;
		this.tag = tag;
		this.showProgress = showProgress;
		if(showProgress && context != null) {
			if (progressDialog == null) {
				progressDialog = new MomosoProgressDialog(context);
			}
		}
	}

	/**
	 * Only params[0] is written; the Uri is built for the same file name and returned only when
	 * IOUtils reports success, otherwise null.
	 */
	protected Uri saveBitmap(Bitmap... params) {
		String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
		boolean saved = IOUtils.saveBitmap(IOUtils.getTempDirectory(), fileName, params[0]);
		Uri resultUri = Uri.fromFile(new File(IOUtils.getTempDirectory(), fileName));
		return saved ? resultUri : null;
	}

	protected void onPhotoSaved(Uri uri) {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		TagRemoveEvent.PhotoSavedEvent event = new TagRemoveEvent.PhotoSavedEvent(tag, source, uri);
		// On a failed write, uri is null and saved is false, so subscribers should check saved
		// before using the uri.
		event.saved = (uri != null);

		EventBus.getDefault().post(event);
	}
}

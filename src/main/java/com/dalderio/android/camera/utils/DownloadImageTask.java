/*
 * Downloads one image URL into the temp directory on a background thread and hands the resulting
 * LoadImageEvent to a callback on the main thread. onPreExecute shows a progress dialog,
 * doInBackground calls loadImage, and onPostExecute passes the result to onLoadFinished.
 * onLoadFinished dismisses the dialog, then either calls back or, on a null result, shows a
 * bad-network toast. Cancelling the task also dismisses the dialog.
 */
package com.dalderio.android.camera.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.camera.event.LoadImageEvent;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.widget.MomosoProgressDialogHelper;

import java.lang.ref.WeakReference;

public class DownloadImageTask extends AsyncTask<String, Void, LoadImageEvent> {
	public static interface IDownloadImageCallback {
		void onImageLoaded(@NonNull LoadImageEvent event);
	}

	private IDownloadImageCallback callback;
	/**
	 * The activity is held weakly so a pending download does not keep a closed activity alive; the
	 * dialog and the callback are skipped once it is gone.
	 */
	private WeakReference<Activity> activityRef;

	public DownloadImageTask(Activity activity, IDownloadImageCallback callback) {
		this.activityRef = new WeakReference<>(activity);
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Activity activity = activityRef.get();
		if (activity != null) {
			MomosoProgressDialogHelper.showProgress(activity);
		}
	}

	@Override
	protected LoadImageEvent doInBackground(String... params) {
		return loadImage(params);
	}

	@Override
	protected void onPostExecute(LoadImageEvent event) {
		onLoadFinished(event);
	}

	/**
	 * Only params[0] is used, and the saved file is named after the URL's last path segment, e.g.
	 * ".../a/b/photo.jpg" is saved as photo.jpg; a null local Uri returns null.
	 */
	protected LoadImageEvent loadImage(String... params) {
		Uri localImage = IOUtils.downloadImage(params[0], IOUtils.getTempDirectory(),
				Uri.parse(params[0]).getLastPathSegment());
		if (localImage == null) {
			return null;
		}
		return new LoadImageEvent(params[0], localImage);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		MomosoProgressDialogHelper.dismissProgress();
	}

	protected void onLoadFinished(LoadImageEvent event) {
		MomosoProgressDialogHelper.dismissProgress();
		// A null event means the download failed, so the user gets the network toast instead of a
		// callback.
		if (event != null) {
			Activity activity = activityRef.get();
			if (activity != null && callback != null) {
				callback.onImageLoaded(event);
			}
		} else {
			ToastUtils.showShort(R.string.bad_network);
		}
	}
}

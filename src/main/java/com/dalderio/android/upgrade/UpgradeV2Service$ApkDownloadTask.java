/*
 * Downloads the APK described by a start intent's VersionDetail into the cache file from
 * UpgradeV2Service.getApkFile, then stops the owning service. The task holds its context only
 * weakly, so if the context is gone the download is skipped and the result is null. Progress
 * values are only logged, and the file is neither checked nor installed here; a later tryUpgrade
 * or checkUpgrade call finds it by MD5.
 */
package com.dalderio.android.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.dalderio.android.common.IOUtils;
import com.dalderio.android.dataobs.GlobalControlResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

class UpgradeV2Service$ApkDownloadTask extends AsyncTask<Intent, Integer, File> {

    private WeakReference<Context> contextRef;

    public UpgradeV2Service$ApkDownloadTask(Context context) {
        super();
        contextRef = new WeakReference<>(context);
    }

    protected File downloadApk(Intent... params) {
        // A sticky restart can deliver a null intent, so a null first parameter ends the task with
        // no file.
        if (params[0] == null) {
            // invalid task params
            return null;
        }

        GlobalControlResponse.VersionDetail version =
                params[0].getParcelableExtra("extra.upgrade_info");

        Context context = contextRef.get();
        if (context != null) {
            // Same path that UpgradeV2Service checks before downloading, so a finished file is
            // found there on the next check.
            File apkFile = UpgradeV2Service.getApkFile(context);
            return downloadToFile(version.url, apkFile);
        }

        return null;
    }

    private File downloadToFile(@NonNull String url, @NonNull File local) {
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // don't download if response is invalid
                return null;
            }

            in = urlConnection.getInputStream();
            int length = urlConnection.getContentLength();
            int downloadLength = 0;
            int lastReport = 0;
            OutputStream out = null;
            try {
                out = new FileOutputStream(local);
                byte[] buffer = new byte[8192];
                int readLength;
                while (-1 != (readLength = in.read(buffer))) {
                    out.write(buffer, 0, readLength);
                    downloadLength += readLength;
                    // Share of Content-Length received, truncated: 40960 of 204800 bytes gives 20.
                    int currentProgress = (int) (downloadLength * 1.0 / length * 100);
                    // Logs only when progress grows by more than 5 points since the last log.
                    if (currentProgress - lastReport > 5) {
                        lastReport = currentProgress;
                        publishProgress(currentProgress);
                    }
                }
                publishProgress(100);
            } finally {
                IOUtils.closeQuietly(out);
            }

            return local;
        } catch (IOException e) {
            publishProgress(-1);
            Timber.e(e, "Apk download failed.");
        } finally {
            IOUtils.closeQuietly(in);
            // disconnect url connection
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    protected void reportProgress(Integer... progress) {
        int percent = progress[0];
        Timber.d("Downloading APK -> %s", Integer.toString(percent));
    }

    /**
     * Stops the service whether or not a file was produced; nothing happens if the context was
     * collected or is not a Service.
     */
    protected void finishService(final File local) {
        Context context = contextRef.get();
        if (context != null && context instanceof Service) {
            Service service = ((Service) context);
            service.stopSelf();
        }
    }

    @Override
    protected File doInBackground(Intent[] params) {
        return downloadApk(params);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        reportProgress(progress);
    }

    @Override
    protected void onPostExecute(File apk) {
        finishService(apk);
    }
}

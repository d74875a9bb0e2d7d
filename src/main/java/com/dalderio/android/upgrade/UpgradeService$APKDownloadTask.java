/*
 * Downloads an APK on a background thread, checks it against an expected MD5 digest and, on
 * success, opens the system installer for it. doInBackground validates the info, deletes any old
 * file, streams the URL to disk and compares digests, while published percentages become
 * notification updates. onPostExecute then starts installation and removes the notification, or
 * shows a retry error. Every notification call uses id 0, so each update replaces the same
 * notification.
 */
package com.dalderio.android.upgrade;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.helper.CryptoUtil;
import com.dalderio.android.helper.IOHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

class UpgradeService$APKDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    private Context context;

    private UpgradeService$APKDownloadInfo downloadInfo;

    private File apkFile;

    /**
     * The builder is shared with the caller and changed here: auto-cancel is turned off and the
     * upgrade title and text replace what was set before.
     */
    public UpgradeService$APKDownloadTask(Context context, UpgradeService$APKDownloadInfo downloadInfo, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager) {
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.context = context;
        this.downloadInfo = downloadInfo;

        this.notificationBuilder
                .setAutoCancel(false)
                .setContentTitle(context.getText(R.string.notification_upgrade_title))
                .setContentText(context.getText(R.string.notification_upgrade_text));
    }

    /**
     * apkFile is only read when result is true, which requires downloadToFile to have returned the
     * file. A false result covers empty info fields, HTTP errors, exceptions and an MD5 mismatch
     * alike.
     */
    protected void handleResult(Boolean result) {
        if (result) {
            installApk(apkFile);
            notificationManager.cancel(0);
        } else {
            showNotification(context.getString(R.string.generic_error), context.getString(R.string.notification_upgrade_error_click_to_retry));
        }
    }

    private void showNotification(String title, String text) {
        notificationBuilder
                .setProgress(0, 0, false)
                .setContentTitle(title)
                .setContentText(text);
        notificationManager.notify(0, notificationBuilder.build());
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Receives what downloadToFile publishes: a rising percentage, 100 when the stream ends, or -1
     * after an exception. Zero or below switches the notification to an error; 100 clears the bar
     * and shows the finished text.
     */
    protected void uploadData(Integer... progress) {
        if (progress != null && progress.length > 0) {
            int percent = progress[0];
            if (percent > 0) {
                if (percent >= 100) {
                    notificationBuilder.setProgress(0, 0, false);
                    notificationBuilder.setContentText(context.getText(R.string.notification_upgrade_finish));
                    notificationManager.notify(0, notificationBuilder.build());
                } else {
                    notificationBuilder.setProgress(100, percent, false);
                    notificationManager.notify(0, notificationBuilder.build());
                }
            } else {
                showNotification(context.getString(R.string.notification_upgrade_error), context.getString(R.string.notification_upgrade_error_click_to_retry));
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may be a service rather than an
     * activity.
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk),"application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    protected Boolean doInBackground(Void... params) {
        // A missing field fails the task without touching the network.
        if (TextUtils.isEmpty(downloadInfo.url) || TextUtils.isEmpty(downloadInfo.md5) || TextUtils.isEmpty(downloadInfo.localPath)) {
            return false;
        }

        // always download a fresh copy
        File apk = new File(downloadInfo.localPath);
        if (apk.exists()) {
            // delete to download
            apk.delete();
        }

        apkFile = downloadToFile(downloadInfo.url, apk);
        if (apkFile == null) {
            return false;
        }

        // String.equals is case-sensitive, so the expected digest must match the format
        // CryptoUtil.digestFile returns exactly.
        return downloadInfo.md5.equals(CryptoUtil.digestFile("md5", apkFile));
    }

    protected void onProgressUpdate(Integer... progress) {
        uploadData(progress);
    }

    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    private File downloadToFile(String url, File local) {
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            // Any other status falls through to return null without publishing progress, so only
            // the generic error from handleResult is shown.
            if (responseCode == HttpURLConnection.HTTP_OK) {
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
                        // Bytes read over Content-Length, truncated: 8192 of 100000 bytes gives 8.
                        int currentProgress = (int) (downloadLength * 1.0 / length * 100);
                        // Reports only when progress moves more than 5 points past the last
                        // report, so the first report is at 6 percent or more.
                        if (currentProgress - lastReport > 5) {
                            lastReport = currentProgress;
                            publishProgress(currentProgress);
                        }
                    }
                    publishProgress(100);
                } finally {
                    IOHelper.closeQuietly(out);
                }

                return local;
            }
        } catch (Exception e) {
            // Signals failure to uploadData on the main thread; the null return below then makes
            // doInBackground return false too.
            publishProgress(-1);
            Timber.e(e, e.getMessage());
        } finally {
            IOHelper.closeQuietly(in);
            // disconnect connection
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }
}

/*
 * Downloads an APK over HTTP on a background thread, checks its MD5 against an expected value, and
 * opens the package installer on success. Progress is reported through a single notification with
 * id 0. doInBackground delegates to download, which validates the three inputs, deletes any old
 * file, streams the body to disk with downloadFile and compares the digests. Percentages published
 * by downloadFile reach updateProgress on the main thread. onPostExecute then installs the file
 * and cancels the notification, or replaces it with an error. The notification builder and manager
 * are owned by the caller.
 */
package com.dalderio.android.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.helper.IOHelper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.helper.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

class UpgradeService$APKDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    private UpgradeService$APKDownloadInfo downloadInfo;

    private Context context;

    /**
     * Written by download on the background thread and read by handleResult only after the MD5
     * check has passed.
     */
    private File apkFile;

    public UpgradeService$APKDownloadTask(Context context, UpgradeService$APKDownloadInfo info,
                                          NotificationCompat.Builder builder,
                                          NotificationManager notificationManager) {
        notificationBuilder = builder;
        this.notificationManager = notificationManager;
        this.context = context;
        downloadInfo = info;
        // Auto-cancel is turned off so a tap does not dismiss the notification while the download
        // runs.
        notificationBuilder
                .setAutoCancel(false)
                .setContentTitle(context.getText(R.string.upgrade_notification_title))
                .setContentText(context.getText(R.string.upgrade_notification_downloading));
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    protected void handleResult(Boolean aBoolean) {
        // true means the file was written and its MD5 matched. The installer is started before
        // notification 0 is removed.
        if (aBoolean) {
            installApk(apkFile);
            notificationManager.cancel(0);
        } else {
            updateNotification(
                    context.getString(R.string.upgrade_notification_error),
                    context.getString(R.string.upgrade_notification_empty));
        }
    }

    private void updateNotification(String title, String contentText) {
        // Progress (0, 0, false) removes the bar, leaving only the title and text.
        notificationBuilder.setProgress(0, 0, false)
                .setContentTitle(title)
                .setContentText(contentText);
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
        // Above 0 and below 100 draws a bar out of 100. At 100 or more the bar is removed and the
        // finished text is shown. At 0 or below, such as the -1 that downloadFile sends on an
        // exception, the connection error is shown.
        if (null != values && values.length > 0) {
            int percent = values[0];
            if (percent > 0) {
                if (percent >= 100) {
                    notificationBuilder.setProgress(0, 0, false);
                    notificationBuilder.setContentText(context.getText(R.string.upgrade_notification_finish));
                    notificationManager.notify(0, notificationBuilder.build());
                } else {
                    notificationBuilder.setProgress(100, percent, false);
                    notificationManager.notify(0, notificationBuilder.build());
                }
            } else {
                updateNotification(
                        context.getString(R.string.upgrade_notification_connect_error),
                        context.getString(R.string.upgrade_notification_empty));
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return download(voids);
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a non-activity context such as a service requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    protected Boolean download(Void... params) {
        boolean result;
        // Any empty url, md5 or path fails the task before the disk or the network is touched.
        if (TextUtils.isEmpty(downloadInfo.url) || TextUtils.isEmpty(downloadInfo.md5) || TextUtils.isEmpty(downloadInfo.localPath)) {
            result = false;
        } else {
            File localFile = new File(downloadInfo.localPath);
            if (localFile.exists()) {
                // Any existing file at the path is deleted before the new download is written
                // there.
                localFile.delete();
            }
            apkFile = downloadFile(downloadInfo.url, localFile);
            if (apkFile == null) {
                result = false;
            } else {
                // The expected md5 must match the string digestFile returns exactly, because
                // equals is case-sensitive.
                result = downloadInfo.md5.equals(CryptoUtil.digestFile("md5", apkFile));
            }
        }
        return result;
    }

    private File downloadFile(String url, File localFile) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL urlInstance = new URL(url);
            conn = (HttpURLConnection) urlInstance.openConnection();
            // Both values are in milliseconds: 30 s allowed between reads and 10 s to connect.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int response = conn.getResponseCode();
            // Any status other than 200 returns null without publishing progress, and
            // onPostExecute then shows the error.
            if (response == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                // getContentLength is -1 when the length is unknown. total / max is then negative
                // and no intermediate progress is published.
                int max = conn.getContentLength();
                int lastPercent = 0;
                try {
                    fos = new FileOutputStream(localFile);
                    int total = 0;
                    byte buffer[] = new byte[8 * 1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        total += length;
                        // Example: 450000 of 1000000 bytes gives 45. It is published only if it is
                        // at least 6 points past the last published value.
                        int percent = (int) ((double) total / max * 100);
                        // Only report progress once it has moved by more than 5 percent
                        if (percent - lastPercent > 5) {
                            publishProgress(percent);
                            lastPercent = percent;
                        }
                    }
                    // Sent once the stream ends, whatever the last intermediate value was, so the
                    // finished text replaces the bar.
                    publishProgress(100);
                } finally {
                    IOHelper.close(fos);
                }
            } else {
                // Returning null tells download the transfer failed.
                localFile = null;
            }
        } catch (Exception e) {
            // -1 reaches updateProgress's non-positive branch and shows the connection error.
            publishProgress(-1);
            Timber.e(e, e.getMessage());
            localFile = null;
        } finally {
            // The stream and the connection are closed on every path. fos is already closed in the
            // inner finally.
            IOHelper.close(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return localFile;
    }
}

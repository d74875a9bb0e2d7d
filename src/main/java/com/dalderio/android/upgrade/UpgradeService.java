/*
 * Runs APK upgrades as a started service: each start intent carries url, local and md5 extras that
 * startDownload packs into an APKDownloadInfo for a new download task. One notification builder
 * and manager are created in onCreate and handed to every task.
 */
package com.dalderio.android.upgrade;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dalderio.android.R;

@Deprecated
public class UpgradeService extends Service {

    public static final String TAG = UpgradeService.class.getSimpleName();

    private UpgradeService$APKDownloadTask downloadTask;

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        initNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            startDownload(intent);
        }
        // With START_STICKY the system may restart the service with a null intent, which the check
        // above skips.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        startDownload(intent);
    }

    private void initNotification() {
        // create builder
        notificationBuilder = new NotificationCompat.Builder(this)
                .setColor(getResources().getColor(R.color.accent))
                .setSmallIcon(R.drawable.ic_statusbar)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setAutoCancel(true);

        // get notification manager
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Start downloading Apk unless a download is already pending or running.
     * @param intent Intent carrying the download info.
     */
    protected void startDownload(Intent intent) {
        // A finished task can be replaced, but an AsyncTask executes only once, so a new instance
        // is created each time.
        if (downloadTask == null || (!AsyncTask.Status.RUNNING.equals(downloadTask.getStatus()) && !AsyncTask.Status.PENDING.equals(downloadTask.getStatus()))) {
            String url = intent.getStringExtra("url");
            String local = intent.getStringExtra("local");
            String md5 = intent.getStringExtra("md5");
            downloadTask = new UpgradeService$APKDownloadTask(this, new UpgradeService$APKDownloadInfo(local, md5, url), notificationBuilder, notificationManager);
            downloadTask.execute();
        }
    }
}

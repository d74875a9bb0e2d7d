/*
 * Runs an APK upgrade download as a started service. Each start intent carrying url, local and md5
 * extras launches a new download task, unless the previous task is still pending or running.
 * onCreate builds one notification builder and one manager, and every task shares them, so all
 * downloads update the same notification. Binding returns no binder.
 */
package com.dalderio.android.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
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
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private UpgradeService$APKDownloadTask downloadTask;

    @Override
    public void onCreate() {
        super.onCreate();
        setupNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onHandleIntent(intent);
        }
        // START_STICKY lets the system restart the service. A restart can deliver a null intent,
        // which the check above skips.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Forwards straight to onHandleIntent, without the null check that onStartCommand applies.
        onHandleIntent(intent);
    }

    private void setupNotification() {
        notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setColor(getResources().getColor(R.color.indicator_text))
                        .setSmallIcon(R.drawable.ic_notification_small_48dp)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_mini))
                        .setAutoCancel(true);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected void onHandleIntent(Intent intent) {
        // && binds tighter than ||. A task starts when there is none, or when the last one is
        // neither running nor pending, that is, finished.
        if (null == downloadTask || !AsyncTask.Status.RUNNING.equals(downloadTask.getStatus())
                && !AsyncTask.Status.PENDING.equals(downloadTask.getStatus())) {
            String url = intent.getStringExtra("url");
            String local = intent.getStringExtra("local");
            String md5 = intent.getStringExtra("md5");
            // Missing extras arrive as null and are rejected inside download, not here.
            downloadTask = new UpgradeService$APKDownloadTask(this,
                    new UpgradeService$APKDownloadInfo(local, md5, url),
                    notificationBuilder, notificationManager);
            downloadTask.execute();
        }
    }
}

/*
 * Runs on the main looper and turns each delayed upload message into an UploadRunner on the upload
 * executor, but only while the shared upload interval is positive. If the upload executor has been
 * shut down, it is first replaced with a new single-thread one, so scheduled uploads keep running.
 */
package com.dalderio.android.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.concurrent.Executors;

class MomosoAnalytics$UploadHandler extends Handler {
    private MomosoAnalytics analytics;

    public MomosoAnalytics$UploadHandler(@NonNull MomosoAnalytics analytics) {
        super(Looper.getMainLooper());
        this.analytics = analytics;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (analytics.uploadInterval > 0) {
            if (analytics.uploadExecutor.isShutdown()) {
                analytics.uploadExecutor = Executors.newSingleThreadExecutor();
            }
            analytics.uploadExecutor.submit(new MomosoAnalytics$UploadRunner(analytics));
        }
    }
}

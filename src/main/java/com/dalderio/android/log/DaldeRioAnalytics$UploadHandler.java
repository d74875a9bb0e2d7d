/*
 * Runs on the main looper and, for every message regardless of its what, starts an upload task on
 * the upload executor. If that executor was shut down, it is recreated first. Nothing runs while
 * the upload interval is zero or below.
 */
package com.dalderio.android.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.concurrent.Executors;

class DaldeRioAnalytics$UploadHandler extends Handler {

  private DaldeRioAnalytics analytics;

  public DaldeRioAnalytics$UploadHandler(@NonNull DaldeRioAnalytics analytics) {
    super(Looper.getMainLooper());
    this.analytics = analytics;
  }

  @Override
  public void handleMessage(@NonNull Message msg) {
    if (analytics.uploadInterval > 0) {
      if (analytics.uploadExecutor.isShutdown()) {
        analytics.uploadExecutor = Executors.newSingleThreadExecutor();
      }

      analytics.uploadExecutor.submit(new DaldeRioAnalytics$UploadRunner(analytics));
    }
  }
}

/*
 * Holds process-wide analytics state: a lazily built singleton, one single-thread executor for log
 * writes and another for uploads. It also keeps a lock that serializes file access between them,
 * plus the upload interval and failure count that the upload task updates. Creating the instance
 * schedules the first upload 60000 ms later through a handler on the main looper.
 */
package com.dalderio.android.log;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.helper.FileUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MomosoAnalytics {
    private static volatile MomosoAnalytics instance;

    Context context;
    private ExecutorService executor;
    ExecutorService uploadExecutor;
    final Object lock;
    private MomosoAnalytics$UploadHandler uploadHandler;
    volatile long uploadInterval;
    volatile int failureCount;

    private MomosoAnalytics(@NonNull Context context) {
        this.executor = Executors.newSingleThreadExecutor();
        this.uploadExecutor = Executors.newSingleThreadExecutor();
        this.lock = new Object();
        this.uploadInterval = 60000L;
        this.failureCount = 0;
        this.context = context;
        this.uploadHandler = new MomosoAnalytics$UploadHandler(this);
        this.scheduleUpload(60000L);
    }

    public static MomosoAnalytics getInstance() {
        if(instance == null) {
            synchronized(MomosoAnalytics.class) {
                if(instance == null) {
                    instance = new MomosoAnalytics(DaldeRio.instance);
                }
            }
        }

        return instance;
    }

    /**
     * A shut-down or terminated executor is replaced with a new one before it is returned, so send
     * keeps working.
     */
    final ExecutorService getExecutor() {
        if(this.executor != null && (this.executor.isShutdown() || this.executor.isTerminated())) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        return this.executor;
    }

    /**
     * Uses the dedicated directory when it exists as a directory, and otherwise the app cache
     * directory. Returns null only when the fallback is also null.
     */
    File getLogFile() {
        File dir = IOUtils.getMomosoDirectory();
        if(dir == null || !dir.isDirectory()) {
            dir = FileUtil.getCacheDirectory(this.context);
        }

        return dir != null?new File(dir.getAbsolutePath() + "/momoso_log"):null;
    }

    final void scheduleUpload(long delay) {
        // Removing any pending message first leaves a single upload message queued, so the most
        // recent delay wins.
        this.uploadHandler.removeMessages(0);
        this.uploadHandler.sendEmptyMessageDelayed(0, delay);
    }

    public static MomosoAnalytics$Log newLog() {
        return new MomosoAnalytics$Log();
    }
}

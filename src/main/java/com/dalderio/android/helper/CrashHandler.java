/*
 * Records uncaught exceptions. Once installed it becomes the default handler and writes each
 * crash's stack trace to a timestamped file under dalderio/crash_log on external storage. It then
 * logs the crash, finishes every tracked activity, passes the crash to the previous handler and
 * kills the process. The single instance is created lazily by getInstance, and none of this runs
 * until install is called.
 */
package com.dalderio.android.helper;

import android.os.Environment;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.dataobs.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = null;
    private File logDir;

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * logDir is set only when external storage is mounted; otherwise it stays null and no crash
     * file is written.
     */
    private CrashHandler() {
        String state = Environment.getExternalStorageState();
        if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            logDir = new File(sdcardDir, "dalderio/crash_log");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
        }
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized(CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }

        return instance;
    }

    /**
     * The handler in place before is kept, so crashes still reach it after being recorded here.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
        // The process is killed even if the previous handler returns.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void saveCrashLog(Throwable crash) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        crash.printStackTrace(pw);

        String msg = sw.toString();
        pw.close();

        final SimpleDateFormat format = new SimpleDateFormat("yy_MM_dd_HH_mm", Locale.getDefault());
        final Date date = new Date(System.currentTimeMillis());
        format.format(date);

        // Named by the yy_MM_dd_HH_mm pattern, so a second crash within the same minute overwrites
        // the earlier file.
        String fileName = format.format(date) + ".txt";
        File logFile = new File(logDir, fileName);
        byte[] content = msg.getBytes();
        try {
            // Without external storage there is no log directory: write nothing rather than into the working directory.
            if (logDir != null) {
                FileOutputStream fos = new FileOutputStream(logFile);
                fos.write(content);
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Timber.e(crash, crash.getMessage());
            ActivityTracker.getInstance().finishAll();
            MobclickAgent.onKillProcess(DaldeRio.instance);
        }
    }
}

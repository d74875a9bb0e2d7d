// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.e): the SDK log's Android-log output.
package com.tencent.open.a;

import android.util.Log;

public final class e {
    public static final e a = new e();

    private e() {
    }

    /** Writes one line to the Android log; level is a bit value 1 (verbose) to 32 (header). */
    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        int priority;
        switch (level) {
            case 1:
                priority = Log.VERBOSE;
                break;
            case 2:
                priority = Log.DEBUG;
                break;
            case 4:
                priority = Log.INFO;
                break;
            case 8:
                priority = Log.WARN;
                break;
            case 16:
                priority = Log.ERROR;
                break;
            default:
                priority = Log.INFO;
                break;
        }
        Log.println(priority, String.valueOf(tag), msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
    }
}

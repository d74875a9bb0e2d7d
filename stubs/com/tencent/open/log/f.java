// Stand-in for the QQ connect SDK's internals (com.tencent.open.log.f): the SDK's log, written to the Android log.
package com.tencent.open.log;

import android.util.Log;

public final class f {
    private f() {
    }

    /** Logs an error line. */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

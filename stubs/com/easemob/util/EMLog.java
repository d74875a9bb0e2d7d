// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: debug log, written to the Android log. No network.
package com.easemob.util;

import android.util.Log;

public final class EMLog {
    private EMLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

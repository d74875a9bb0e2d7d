// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.d$b): the external storage, when it is mounted.
package com.tencent.open.a;

import android.os.Environment;

public final class d$b {
    private d$b() {
    }

    /** The mounted external storage, or null. */
    public static d$c b() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new d$c(Environment.getExternalStorageDirectory());
    }
}

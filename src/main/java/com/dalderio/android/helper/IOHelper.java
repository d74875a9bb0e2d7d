package com.dalderio.android.helper;

import java.io.Closeable;

/**
 * Quiet closing of streams, readers and writers; android.support.helper.IOHelper does the work.
 */
public final class IOHelper {

    private IOHelper() {
    }

    /** Closes each non-null argument in order and ignores the errors. */
    public static void closeQuietly(Closeable... closeables) {
        android.support.helper.IOHelper.close(closeables);
    }
}

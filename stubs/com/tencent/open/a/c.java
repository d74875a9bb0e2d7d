// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.c): settings of the SDK's debug log file.
package com.tencent.open.a;

public final class c {
    /** Levels (bit values 1, 2, 4, 8, 16, 32) that also go to the file: warnings, errors and the header. */
    public static final int b = 4 | 8 | 16 | 32;
    /** Bytes kept in memory before a write to the file. */
    public static final int c = 8 * 1024;
    /** Directory of the log files. */
    public static final String d = "tencent/msflogs/com/tencent/mobileqq/";
    /** File name suffix. */
    public static final String e = ".log";
    /** Free bytes external storage needs before the log goes there. */
    public static final long f = 8L * 1024 * 1024;
    /** Largest log file in bytes; a larger one is started afresh. */
    public static final int g = 1024 * 1024;
    /** Log files kept. */
    public static final int h = 3;
    /** Milliseconds between flushes. */
    public static final long i = 10 * 1000L;
    /** File name prefix. */
    public static final String m = "OpenSDK.";
    /** Milliseconds a log file is kept. */
    public static final long n = 24L * 60 * 60 * 1000;

    private c() {
    }
}

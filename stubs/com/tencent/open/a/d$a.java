// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.d$a): log level checks.
package com.tencent.open.a;

public final class d$a {
    private d$a() {
    }

    /** Whether the level's bit is in the mask. */
    public static boolean a(int mask, int level) {
        return (mask & level) == level;
    }
}

// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): small helpers. Local only, no network.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    /** A new random id, used to identify a shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

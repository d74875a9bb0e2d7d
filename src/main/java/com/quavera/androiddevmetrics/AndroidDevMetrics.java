package com.quavera.androiddevmetrics;

import android.content.Context;

public class AndroidDevMetrics {

    /**
     * The constructor ignores its context, so building this instance with null is fine.
     */
    static final AndroidDevMetrics a;

    static {
        a = new AndroidDevMetrics(null);
    }

    AndroidDevMetrics(Context context) {
    }
}

// Stand-in for Google Analytics (play-services-analytics): makes trackers that record hits in memory, sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker configured by an XML resource; the resource itself is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

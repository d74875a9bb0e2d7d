// Stand-in for Crashlytics 1.x: keeps the logged exceptions in memory (see loggedExceptions()), sends nothing.
package com.crashlytics.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {
    private static final List<Throwable> LOGGED = new ArrayList<>();
    private static volatile boolean started;

    private Crashlytics() {
    }

    public static void start(Context context) {
        started = true;
    }

    public static void logException(Throwable throwable) {
        synchronized (LOGGED) {
            LOGGED.add(throwable);
        }
    }

    /** Whether start() was called. */
    public static boolean isStarted() {
        return started;
    }

    /** The exceptions logged so far, oldest first. */
    public static List<Throwable> loggedExceptions() {
        synchronized (LOGGED) {
            return new ArrayList<>(LOGGED);
        }
    }
}

// Stand-in for the UMeng analytics SDK (MobclickAgent): records each call in memory (see calls()), sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    private static final List<String> CALLS = new ArrayList<>();

    private MobclickAgent() {
    }

    private static void record(String call) {
        synchronized (CALLS) {
            CALLS.add(call);
        }
    }

    /** The calls recorded so far, oldest first. */
    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode " + debug);
    }

    public static void openActivityDurationTrack(boolean track) {
        record("openActivityDurationTrack " + track);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    /**
     * Only the context's simple class name is kept, and no session timing starts, unlike the real
     * agent, which begins its session statistics here.
     */
    public static void onResume(Context context) {
        record("onResume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        record("onPause " + (context == null ? null : context.getClass().getSimpleName()));
    }

    /**
     * The context is ignored and the event is only recorded with its ID and label; the real agent
     * reports it for analytics.
     */
    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + " " + label);
    }

    /**
     * The context is ignored and no statistics are saved, unlike the real agent, which stores its
     * pending data here before the process is killed.
     */
    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }
}

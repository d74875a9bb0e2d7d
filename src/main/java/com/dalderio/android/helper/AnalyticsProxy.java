/*
 * Static front for event tracking. init sets up the backends once per process, and onResume and
 * onPause forward the page lifecycle. onEvent sends each event to the backends as an id, a label
 * and one parameter string. It also sends the event as a DaldeRioAnalytics action that carries the
 * label and each parameter. logEvent and trackEvent just call onEvent, and getUserMap just calls
 * buildUserParams.
 */
package com.dalderio.android.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Action;

import java.util.HashMap;
import java.util.Map;

/**
 * Event tracking of the older screens. Events go to the app's analytics backends
 * (com.dalderio.android.analytics.AnalyticsProxy) and, with their parameters, to the app's own
 * behaviour log (DaldeRioAnalytics).
 */
public final class AnalyticsProxy {

    /**
     * Read and set only inside the synchronized init, so setup happens at most once.
     */
    private static boolean initialized;

    private AnalyticsProxy() {
    }

    /** Sets the backends up once; DaldeRio normally did it already. */
    public static synchronized void init(Context context) {
        // A null context leaves the flag unset, so a later call with a context can still do the
        // setup.
        if (!initialized && context != null) {
            initialized = true;
            // The cast expects the application context to be an Application.
            com.dalderio.android.analytics.AnalyticsProxy.getInstance()
                    .init((android.app.Application) context.getApplicationContext());
        }
    }

    public static void onResume(Activity activity, String pageName, Map<String, String> params) {
        com.dalderio.android.analytics.AnalyticsProxy.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity, String pageName, Map<String, String> params) {
        com.dalderio.android.analytics.AnalyticsProxy.getInstance().onPause(activity);
    }

    public static Map<String, String> newParams() {
        // A new mutable map that callers fill before passing it to onEvent.
        return new HashMap<>();
    }

    /** The signed-in user's id, or the guest id, as event parameters. */
    public static Map<String, String> buildUserParams() {
        Map<String, String> params = newParams();
        // When nobody is signed in, the user id is "Android_Guest".
        params.put("user_id", AccountManager.getUserId("Android_Guest"));
        return params;
    }

    public static Map<String, String> getUserMap() {
        return buildUserParams();
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        // An event with an empty id is dropped and reaches neither destination.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        com.dalderio.android.analytics.AnalyticsProxy.getInstance()
                .logEvent(eventId, TextUtils.isEmpty(label) ? eventId : label,
                        params == null ? "" : params.toString());
        DaldeRioAnalytics$Action action = DaldeRioAnalytics.actionNamed(eventId);
        // The label goes into the action only when it is non-empty, and it is put before the
        // parameters, so a "label" parameter replaces it.
        if (!TextUtils.isEmpty(label)) {
            action.put("label", label);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with an empty key are skipped. Values are passed through as they are,
                // including null.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    action.put(entry.getKey(), entry.getValue());
                }
            }
        }
        action.send();
    }

    public static void logEvent(Context context, String eventId, String label, Map<String, String> params) {
        onEvent(context, eventId, label, params);
    }

    public static void trackEvent(Context context, String eventId, String label, Map<String, String> params) {
        onEvent(context, eventId, label, params);
    }
}

// Stand-in for Google Analytics (play-services-analytics): records each hit in memory (see hits()), sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker() {
    }

    public void setAppName(String name) {
        set("&an", name);
    }

    public void setAppId(String id) {
        set("&aid", id);
    }

    public void setScreenName(String name) {
        set("&cd", name);
    }

    private synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    /** Records the hit with the tracker's current fields. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        hits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> hits() {
        return new ArrayList<>(hits);
    }
}

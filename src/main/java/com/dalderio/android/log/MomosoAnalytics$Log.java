/*
 * Builds one analytics event through chained setters and turns it into a one-line JSON object
 * holding category, action and a timestamp in seconds. send hands that JSON to the shared write
 * executor, which appends it to the log file. Nothing is written until send is called.
 */
package com.dalderio.android.log;

import org.json.JSONException;
import org.json.JSONObject;

public class MomosoAnalytics$Log {
    private String category;
    private String action;
    private String timestamp;

    public MomosoAnalytics$Log setCategory(String category) {
        this.category = category;
        return this;
    }

    public MomosoAnalytics$Log setAction(String action) {
        this.action = action;
        return this;
    }

    public void send() {
        MomosoAnalytics analytics = MomosoAnalytics.getInstance();
        analytics.getExecutor().submit(new MomosoAnalytics$LogWriter(analytics, toJson()));
    }

    public String toJson() {
        if (category == null) {
            category = "";
        }

        if (action == null) {
            action = "";
        }

        // The timestamp is in seconds, not milliseconds: 12345678 ms becomes "12345". The value is
        // stored in the field, so later toJson calls reuse the same timestamp.
        if (timestamp == null) {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        }

        JSONObject data = new JSONObject();

        try {
            data.put("category", category);
            data.put("action", action);
            data.put("ts", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }
}

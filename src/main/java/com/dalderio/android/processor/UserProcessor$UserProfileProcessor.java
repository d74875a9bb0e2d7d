/*
 * Receives a fetched user-profile response through the VolleyProcessor callback, logs it under the
 * shared UserProcessor tag, and hands the JSON to CommonHelper.saveLoginInfo; getInstance shares
 * one lazily created instance.
 */
package com.dalderio.android.processor;

import android.content.Context;
import android.support.volley.VolleyProcessor;
import android.util.Log;

import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

/**
 * handles the fetched remote user info
 */
public class UserProcessor$UserProfileProcessor implements VolleyProcessor {
    private static UserProcessor$UserProfileProcessor instance;

    private UserProcessor$UserProfileProcessor() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserProcessor$UserProfileProcessor getInstance() {
        if (instance == null) {
            instance = new UserProcessor$UserProfileProcessor();
        }

        return instance;
    }

    @Override
    public void asyncProcess(Context context, Object data) {
        // The payload is cast to JSONObject, so a payload of any other type throws
        // ClassCastException here.
        processProfile(context, (JSONObject) data);
    }

    public void processProfile(Context context, JSONObject jsonObject) {
        Log.d(UserProcessor.TAG, "user profile: " + jsonObject);

        CommonHelper.saveLoginInfo(jsonObject);
    }
} // UserProcessor$UserProfileProcessor

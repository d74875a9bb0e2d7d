/*
 * Retrofit callback that runs one of two callback lists against a captured view, depending on the
 * response. A body flagged by CommonHelper.isFailedResponse runs the captured failedItems and then
 * the body's failed_callbacks array. Any other body runs the captured callbacks and then the
 * body's callbacks array. A transport failure runs only failedItems.
 */
package com.dalderio.android.hybrid;

import android.view.View;

import com.dalderio.android.helper.CommonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class Lightning$10 implements Callback {
    final Lightning lightning;
    final View view;
    final JSONArray failedItems;
    final JSONArray callbacks;

    Lightning$10(Lightning lightning, View view, JSONArray failedItems, JSONArray callbacks) {
        this.lightning = lightning;
        this.view = view;
        this.failedItems = failedItems;
        this.callbacks = callbacks;
    }

    @Override
    public void success(Object data, Response response) {
        handleResponse((JSONObject) data, response);
    }

    public void handleResponse(JSONObject json, Response response) {
        // A null body runs nothing, neither the success lists nor the failure lists.
        if (json != null) {
            if (CommonHelper.isFailedResponse(json)) {
                lightning.runCallbacks(view, failedItems);
                // The captured list always runs before the one from the body. optJSONArray passes
                // null to runCallbacks when the key is missing or is not an array.
                lightning.runCallbacks(view, json.optJSONArray("failed_callbacks"));
            } else {
                lightning.runCallbacks(view, callbacks);
                lightning.runCallbacks(view, json.optJSONArray("callbacks"));
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        lightning.runCallbacks(view, failedItems);
    }
}

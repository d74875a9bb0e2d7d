/*
 * Sets up the home screen and fetches the main navigation list from a fixed URL through the shared
 * request queue, tagging the request with the activity. Only a response with code 200 updates the
 * navigations field; errors show a toast.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HybridHomActivity extends HybridActivity {

    private JSONArray navigations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        VolleyRequest request = new VolleyRequest("https://api.store.example/ios/v1/page_view/main_navigation",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") != 200) {
                            return;
                        }
                        // optJSONArray returns null when the key is absent or not an array, so
                        // navigations can stay null even after a successful response.
                        navigations = response.optJSONArray("navigations");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(HybridHomActivity.this, error);
            }
        });
        DaldeRio.getApplication().getRequestQueue().add(request).setTag(this);
    }
}

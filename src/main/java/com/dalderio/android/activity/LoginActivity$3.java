/*
 * Login request that does the usual parsing, then hands both the raw network response and the
 * parsed result to CommonHelper.processResponse before Volley delivers the result to the
 * listeners.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

import timber.log.Timber;

class LoginActivity$3 extends VolleyRequest {
        LoginActivity$3(final LoginActivity activity, Context context, VolleyAPI api, VolleyProcessor processor, Response.Listener listener, Response.ErrorListener errorListener) {
            super(context, api, processor, listener, errorListener);
            this.activity = activity;
        }

        final LoginActivity activity;

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
            Timber.v("network response..." + networkResponse.statusCode);
            // Volley calls this off the main thread, so processResponse runs there too. The same
            // Response object is returned, so the listener sees whatever state it holds
            // afterwards.
            Response<JSONObject> r = super.parseNetworkResponse(networkResponse);
            CommonHelper.processResponse(networkResponse, r);
            return r;
        }
    }

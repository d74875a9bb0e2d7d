/*
 * Failure listener for the order-detail request; it shows a toast for the Volley error and changes
 * no state.
 */
package com.dalderio.android.activity;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogisticsStatusActivity$5 implements Response.ErrorListener {
            LogisticsStatusActivity$5(final LogisticsStatusActivity activity) {
                this.activity = activity;
            }

            final LogisticsStatusActivity activity;

            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                VolleyHelper.errorToast(activity, errorResponse);
            }
        }

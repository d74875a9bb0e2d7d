/*
 * Failure listener for the logistics request. It only shows a toast for the Volley error and
 * leaves the screen's data unchanged.
 */
package com.dalderio.android.activity;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogisticsStatusActivity$3 implements Response.ErrorListener {
                    LogisticsStatusActivity$3(final LogisticsStatusActivity activity) {
                        this.activity = activity;
                    }

                    final LogisticsStatusActivity activity;

                    @Override
                    public void onErrorResponse(VolleyError errorResponse) {
                        VolleyHelper.errorToast(activity, errorResponse);
                    }
                }

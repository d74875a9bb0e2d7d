/*
 * Success listener for the logistics request. If the activity is not finishing and the reply has
 * no error, it requests the order details, whose reply builds the pager. An error reply leads to
 * no further action.
 */
package com.dalderio.android.activity;

import com.android.volley.Response;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

class LogisticsStatusActivity$2 implements Response.Listener<JSONObject> {
                    LogisticsStatusActivity$2(final LogisticsStatusActivity activity) {
                        this.activity = activity;
                    }

                    final LogisticsStatusActivity activity;

                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives while the activity is closing is ignored.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!CommonHelper.hasError(response)) {
                            activity.loadOrderInfo();
                        }
                    }
                }

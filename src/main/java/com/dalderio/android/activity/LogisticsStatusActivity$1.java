/*
 * Background step for the logistics request. It turns the reply's logistics array into one JSON
 * string per shipment and stores the count and strings in the activity, where the pager adapter
 * later reads them.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.support.volley.VolleyProcessor;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class LogisticsStatusActivity$1 implements VolleyProcessor {
                    LogisticsStatusActivity$1(final LogisticsStatusActivity activity) {
                        this.activity = activity;
                    }

                    final LogisticsStatusActivity activity;

                    @Override
                    public void asyncProcess(Context context, Object response) {
                        parseLogistics(context, (JSONObject) response);
                    }

                    public void parseLogistics(Context context, JSONObject response) {
                        Log.d(LogisticsStatusActivity.TAG, String.valueOf(response));
                        JSONArray logistics = response.optJSONArray("logistics");
                        // A missing array gives a count of 0 and an empty item array. With two
                        // entries the count is 2, and items[0] and items[1] hold their JSON text.
                        activity.logisticsCount = logistics != null ? logistics.length() : 0;
                        activity.logisticsItems = new String[activity.logisticsCount];
                        for (int i = 0; i < activity.logisticsCount; i++) {
                            JSONObject logistic = logistics.optJSONObject(i);
                            activity.logisticsItems[i] = logistic.toString();
                            Log.d(LogisticsStatusActivity.TAG, activity.logisticsItems[i]);
                        }
                    }
                }

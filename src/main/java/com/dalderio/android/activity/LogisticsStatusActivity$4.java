/*
 * Order-detail listener that, on success, stores the delivery address and builds the pager from
 * the logistics data the activity already holds. It then binds the tab strip to the pager. An
 * error reply shows its message as a toast instead.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

class LogisticsStatusActivity$4 implements Response.Listener<JSONObject> {
            LogisticsStatusActivity$4(final LogisticsStatusActivity activity) {
                this.activity = activity;
            }

            final LogisticsStatusActivity activity;

            @Override
            public void onResponse(JSONObject response) {
                if (activity.isFinishing()) {
                    return;
                }
                if (!CommonHelper.hasError(response)) {
                    activity.address = response.optJSONObject("order").optJSONObject("address");
                    activity.viewPager.setAdapter(new LogisticsStatusActivity$LogisticsAdapter(activity));
                    activity.tabLayout.setViewPager(activity.viewPager);
                    // A single shipment needs no tabs, so the strip is hidden.
                    if (activity.logisticsCount == 1) {
                        activity.tabLayout.setVisibility(View.GONE);
                    }
                    // The menu item is null if the options menu has not been created yet.
                    if (activity.addressMenuItem != null) {
                        activity.addressMenuItem.setVisible(true);
                    }
                } else {
                    Toast.makeText(activity, CommonHelper.getErrorMessage(response, ""),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

/*
 * Handles a successful order-detail response by opening FragmentActivity, with the response's
 * "order" object as a JSON string in the "data" extra and a "type" extra of 15.
 */
package com.dalderio.android.fragment.order;

import android.content.Intent;

import com.android.volley.Response;
import com.dalderio.android.activity.FragmentActivity;

import org.json.JSONObject;

class PayTaxList$PayTaxListAdapter$3$1 implements Response.Listener<JSONObject> {
    final PayTaxList$PayTaxListAdapter$3 parent;

    PayTaxList$PayTaxListAdapter$3$1(PayTaxList$PayTaxListAdapter$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Skips navigation when the adapter no longer has a context or the response has no order.
        if(parent.adapter.getContext()!=null && jsonObject.optJSONObject("order")!=null) {
            // The order is turned into a string because intent extras cannot hold a JSONObject
            // directly.
            parent.adapter.getContext().startActivity(new Intent(parent.adapter.getContext(), FragmentActivity.class)
                    .putExtra("data", jsonObject.optJSONObject("order").toString())
                    .putExtra("type", 15)
            );
        }
    }
}

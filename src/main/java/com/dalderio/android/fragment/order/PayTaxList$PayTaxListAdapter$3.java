/*
 * Click handler for a header's order-detail view that queues an order-detail request for the
 * stored order id on the app's shared Volley queue. PayTaxList$PayTaxListAdapter$3$1 handles
 * success and PayTaxList$PayTaxListAdapter$3$2 handles failure.
 */
package com.dalderio.android.fragment.order;

import android.support.volley.VolleyRequest;
import android.view.View;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.OrderAPI;

class PayTaxList$PayTaxListAdapter$3 implements View.OnClickListener {
    final PayTaxList$PayTaxListAdapter adapter;
    final String orderId;

    PayTaxList$PayTaxListAdapter$3(PayTaxList$PayTaxListAdapter payTaxListAdapter, String orderId) {
        adapter = payTaxListAdapter;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // The request is tagged with the adapter's context, so cancelling by that tag drops it
        // along with other requests tagged the same way.
        DaldeRio.getInstance().getRequestQueue().add((new VolleyRequest(adapter.getContext(), OrderAPI.orderDetail(orderId),
                null, new PayTaxList$PayTaxListAdapter$3$1(this), new PayTaxList$PayTaxListAdapter$3$2(this)))
        ).setTag(adapter.getContext());
    }
}

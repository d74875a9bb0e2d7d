/*
 * Click handler for a footer's pay-tax view that starts the screen from
 * PayTaxFragment.createIntent. It passes the footer's logistic object as a JSON string, carrying
 * the order_sid, logistic_no, pay_tax_remain_days and real_tax copied in by PayTaxList$1.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import org.json.JSONObject;

class PayTaxList$PayTaxListAdapter$2 implements View.OnClickListener {
    final PayTaxList$PayTaxListAdapter adapter;
    final JSONObject item;

    PayTaxList$PayTaxListAdapter$2(PayTaxList$PayTaxListAdapter payTaxListAdapter, JSONObject jsonObject) {
        adapter = payTaxListAdapter;
        item = jsonObject;
    }

    @Override
    public void onClick(View view) {
        adapter.getContext().startActivity(PayTaxFragment.createIntent(adapter.getContext(), String.valueOf(item.optJSONObject("logistic"))));
    }
}

/*
 * Click handler for an entry row that opens ItemDetailActivity for the row's item, passing the
 * "id" of the entry's nested "item" object as a long extra.
 */
package com.dalderio.android.fragment.order;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.activity.ItemDetailActivity;

import org.json.JSONObject;

class PayTaxList$PayTaxListAdapter$1 implements View.OnClickListener {
    final PayTaxList$PayTaxListAdapter adapter;
    final JSONObject item;

    PayTaxList$PayTaxListAdapter$1(PayTaxList$PayTaxListAdapter payTaxListAdapter, JSONObject jsonObject) {
        adapter = payTaxListAdapter;
        item = jsonObject;
    }

    @Override
    public void onClick(View view) {
        // optLong yields 0 when the nested object has no "id", so the detail screen then receives
        // 0.
        final Intent intent = new Intent(adapter.getContext(), ItemDetailActivity.class)
            .putExtra("id", item.optJSONObject("item").optLong("id"));
        adapter.getContext().startActivity(intent);
    }
}

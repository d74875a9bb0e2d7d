/*
 * Turns the pending-tax server response into the flat row list shown by PayTaxList. It checks for
 * an error, walks the "logistics" array, and for each logistic adds a header row, one row per
 * entry and a footer row. Each row is tagged with a "type" of 0, 1 or 2, which
 * PayTaxList$PayTaxListAdapter uses to pick a layout. Header and entry rows are the response's own
 * JSON objects, changed in place, while each footer is a new object wrapping the nested "logistic"
 * object.
 */
package com.dalderio.android.fragment.order;

import android.util.Log;

import com.android.volley.Response;
import com.dalderio.android.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PayTaxList$1 implements Response.Listener<JSONObject> {

    final PayTaxList fragment;

    PayTaxList$1(PayTaxList payTaxList) {
        fragment = payTaxList;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Error responses stop here and the list is left as it was; CommonHelper.hasError decides
        // what counts as an error.
        if(CommonHelper.hasError(jsonObject)) {
            return;
        }

        List<JSONObject> entries = new ArrayList<>();
        final JSONArray jsonArray = jsonObject.optJSONArray("logistics");
        try {
            // Each logistic becomes a header row (type 0), its entry rows (type 1) and a footer row (type 2)
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject header = jsonArray.optJSONObject(i);
                header.put("type", 0);
                header.put("id", header.optString("order_id"));
                entries.add(header);

                JSONObject logistic = header.optJSONObject("logistic");
                JSONArray items = logistic.optJSONArray("entries");
                for(int j=0; j<items.length(); j++) {
                    JSONObject item = items.optJSONObject(j);
                    item.put("type", 1);
                    entries.add(item);
                }

                // The footer's pay button passes on only the logistic object, so the header fields
                // it needs are copied into it. logistic_no becomes one-based here, so 0 is stored
                // as 1.
                logistic.put("order_sid", header.optString("order_sid"));
                logistic.put("logistic_no", header.optInt("logistic_no")+1);
                logistic.put("pay_tax_remain_days", header.optInt("pay_tax_remain_days"));
                logistic.put("real_tax", header.opt("real_tax"));

                JSONObject footer = new JSONObject();
                footer.put("type", 2);
                footer.put("logistic", logistic);
                entries.add(footer);
            }
            fragment.setListAdapter(new PayTaxList$PayTaxListAdapter(fragment.getActivity(), entries));
        } catch (Exception e) {
            Log.wtf(PayTaxList.TAG, e);
        }
    }
}

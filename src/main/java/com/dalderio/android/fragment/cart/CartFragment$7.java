package com.dalderio.android.fragment.cart;

import com.android.volley.Response;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.cart.Recommend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listener for the recommendation request. When the response has no error and the fragment
 * still has a view, it appends a Recommend row holding a non-empty items array.
 */
class CartFragment$7 implements Response.Listener<JSONObject> {
    final CartFragment fragment;

    CartFragment$7(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The getView check drops responses that arrive after the view is destroyed.
        if ((!CommonHelper.hasError(response)) && (this.fragment.getView() != null)) {
            JSONArray array = response.optJSONArray("items");
            if ((array != null) && (array.length() > 0)) {
                Recommend r = new Recommend();
                r.items = array;
                // The row goes to whichever cart adapter is current when the response arrives.
                // ArrayAdapter.add appends it to the backing items list and refreshes the list.
                this.fragment.cartAdapter.add(r);
            }
        }
    }
}

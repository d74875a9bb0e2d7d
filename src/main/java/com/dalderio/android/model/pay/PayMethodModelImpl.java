/*
 * Fetches an order's payment methods over Volley and turns the JSON reply into PayMethodBean
 * objects for the caller's callback. Each request is queued under the context's class simple name
 * as its tag, and cancel uses that same tag, so the two must stay in step. Each branch of the
 * response and error handlers ends in a single callback call.
 */
package com.dalderio.android.model.pay;

import android.content.Context;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.bean.payment.PayMethodBean;
import com.dalderio.android.hashtag.FetchFailedError;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayMethodModelImpl implements IPayMethodModel {

    private Context context;

    public PayMethodModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void fetchPayMethods(String order, Callback cb) {
        if (cb != null) {
            // With a null callback no request is queued at all, so the handlers below can assume
            // cb is non-null.
            VolleyRequest request = new VolleyRequest<JSONObject>(context, OrderAPI.getPayMethods(order), null, r -> handlePayMethodsResponse(cb, r), e -> handleError(cb, e));
            VolleyProvider.getInstance().addToQueue(request, context.getClass().getSimpleName());
        }
    }

    private void handlePayMethodsResponse(Callback cb, JSONObject jo) {
        if (CommonHelper.hasError(jo)) {
            cb.onError(new FetchFailedError("fetch pay method"));
        } else {
            JSONArray ja = jo.optJSONArray("payment_methods");
            // When the array is absent, the caller is told through onError.
            if (ja != null) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<PayMethodBean>
                // at runtime, which Gson needs to build typed beans.
                cb.onPayMethodsLoaded(GsonHelper.fromJson(ja.toString(), new TypeToken<ArrayList<PayMethodBean>>() {}.getType()));
            } else {
                cb.onError(new FetchFailedError("fetch pay method"));
            }

        }
    }

    static void handleError(Callback cb, VolleyError e) {
        cb.onError(e);
    }

    @Override
    public void cancel() {
        // Cancels every queued request carrying this context's class simple name, not only
        // pay-method fetches.
        VolleyProvider.getInstance().cancelRequests(context.getClass().getSimpleName());
    }
}

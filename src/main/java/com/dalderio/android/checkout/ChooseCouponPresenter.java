/*
 * Loads the coupons that can be applied to the current order and hands the user's choice back
 * through an event. On create it builds a JSON body from the display's entries and optional
 * logistic channels, sets up the list and asks the order API for coins and coupons. The callback
 * keeps only coupons that can apply and are not expired, then passes them to the display.
 * returnSelectedCoupon posts the chosen coupon as a sticky event and finishes the activity.
 */
package com.dalderio.android.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.CoinAndCouponResponse;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.OrderAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseCouponPresenter extends ActivityPresenter<ChooseCouponActivity, RetrofitRepoWrapper<OrderAPI>> {

    private String requestJson;

    public ChooseCouponPresenter(ChooseCouponActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(OrderAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject params = new JSONObject();
        try {
            // A JSONException skips the remaining puts, leaving params with whatever keys were
            // added before it.
            params.put("entries", new JSONArray(display.getEntries()));
            String logi = display.getLogistic();
            // Mall channels are added only when the logistic string is non-empty, and that string
            // must itself parse as a JSON object.
            if (!TextUtils.isEmpty(logi))
                params.put("mall_channels", new JSONObject(logi));
        } catch (JSONException e) {}
        requestJson = params.toString();

        // The list is set up before the request, so setCoupons has a view to fill.
        display.setupRecyclerView();

        repository.getWrapped().queryCoinsAndCouponForOrder(requestJson, new Callback<CoinAndCouponResponse>() {
            @Override
            public void success(CoinAndCouponResponse coinAndCouponResponse, Response response) {
                onCouponsLoaded(coinAndCouponResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request passes no coupons to the display.
                if (isDestroyed()) return;
            }

            public void onCouponsLoaded(CoinAndCouponResponse data, Response response) {
                // A destroyed presenter, a null body or a response that is not ok leaves the
                // display untouched.
                if (isDestroyed() || data == null || !data.isOk()) {
                    return;
                }

                List<Coupon> coupons = new ArrayList<Coupon>();
                if (data.consumableCoupons != null) {
                    int l = data.consumableCoupons.size();
                    for (int i = 0; i < l; i++) {
                        Coupon c = data.consumableCoupons.get(i);
                        // A coupon that can apply but has expired is left out, as is one that
                        // cannot apply.
                        if (c.isCanApply && !c.isExpired) {
                            coupons.add(c);
                        }
                    }
                }
                display.setCoupons(coupons);
            }
        });
    }

    void returnSelectedCoupon() {
        display.setResult(Activity.RESULT_OK);
        // The event is sticky, so a subscriber that registers after this activity finishes still
        // receives the selected coupon.
        EventBus.getDefault().postSticky(new CouponSelectedEvent(display.getSelectedCoupon()));
        display.finish();
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

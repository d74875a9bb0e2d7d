/*
 * Builds cart, coupon, checkout and price-calculation requests as VolleyAPI descriptors. Most cart
 * methods branch on CommonHelper.isLoggedIn(). Logged-in calls pass true as the third constructor
 * argument, while guest calls append CommonHelper.guestQuery() to the URL and either use the
 * one-argument constructor or pass false. Structured inputs are serialized with org.json into a
 * single data or entries form field. No state is kept between calls; each method creates a fresh
 * builder and map.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;
import android.text.TextUtils;
import android.util.Log;

import com.dalderio.android.helper.CommonHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车相关接口
 */
public class CartAPI {

    /**
     * get user's cart
     */
    public static VolleyAPI cart() {
        StringBuilder stringBuilder = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/cart");
        // Both branches use the same path. Only the guest branch appends the guest query to the
        // builder, so the logged-in URL ends at /cart.
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, stringBuilder, true, null);
        } else {
            return new VolleyAPI(stringBuilder.append(CommonHelper.guestQuery()));
        }
    }

    /**
     * add to cart
     */
    public static VolleyAPI addToCart(long item_id, long sku_id, int quantity) {
        // Example: item_id 12 and sku_id 34 yield .../cart/add/12/34.
        StringBuilder inner = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/cart")
                .append("/add/")
                .append(item_id)
                .append("/")
                .append(sku_id);

        Map<String, String> parameter = new HashMap<>();
        // Quantity is sent as a form field rather than in the path, so one path serves any amount.
        // No range check is made on it here.
        parameter.put("quantity", String.valueOf(quantity));

        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(1, inner, true, parameter);
        } else {
            // The guest branch still uses code 1 with the same parameters, but it passes false
            // instead of true and carries the guest query in the URL.
            return new VolleyAPI(1, inner.append(CommonHelper.guestQuery()), false, parameter);
        }
    }


    /**
     * delete from cart
     */
    public static VolleyAPI deleteFromCart(long item_id, long sku_id) {
        StringBuilder inner = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/cart")
                .append("/delete/")
                .append(item_id)
                .append("/")
                .append(sku_id);

        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, inner, true, null);
        } else {
            return new VolleyAPI(inner.append(CommonHelper.guestQuery()));
        }
    }

    /**
     * update cart
     *
     * @param jsonArray cart data
     */
    public static VolleyAPI updateCart(JSONArray jsonArray) {
        Map<String, String> parameter = new HashMap<>();
        // String.valueOf prints the array as its JSON text. A null array becomes the literal text
        // null rather than throwing.
        parameter.put("entries", String.valueOf(jsonArray));

        StringBuilder inner = new StringBuilder("https://api.shop.example/ios/v1")
                .append("/cart")
                .append("/update");

        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(1, inner, true, parameter);
        } else {
            return new VolleyAPI(1, inner.append(CommonHelper.guestQuery()), false, parameter);
        }
    }

    public static VolleyAPI userCoinCoupons(String cart) {
        // The map stays null when no cart is given, so the code-0 request carries no body
        // parameters.
        Map<String, String> parameter = null;
        if (cart != null) {
            parameter = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                // The cart string is parsed as a JSON array. If parsing throws, the exception is
                // swallowed and data is sent as an empty object {}.
                jsonObject.putOpt("entries", new JSONArray(cart));
            } catch (JSONException ignored) {
            }
            parameter.put("data", jsonObject.toString());
        }
        // GET without a cart, POST with one
        final int method = cart == null ? 0 : 1;
        return new VolleyAPI(method, "https://api.shop.example/ios/v1/user_coin_coupon", true, parameter);
    }

    public static VolleyAPI publicCouponByCode(String code) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/public_coupon/code/" + code, true, null);
    }

    public static VolleyAPI checkoutEntries(String addr_id, JSONArray entries, int cash, boolean use_coin, boolean use_hongbao, String coupon_code, String logisticsProvider) {
        // Builds one JSON object and sends it as the data form field. Any JSONException is
        // swallowed, leaving only the keys set before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addr_id", addr_id);
            jsonObject.put("entries", entries);
            if (use_coin)
                jsonObject.put("use_coin","true");
            else
                jsonObject.put("use_coin",use_coin);
            jsonObject.put("use_hongbao", use_hongbao);
            // A cash of 0 is treated as unused and omitted; any other value, negatives included,
            // is sent. A null or empty coupon_code is also left out.
            if (cash != 0) jsonObject.put("cash", cash);
            if (!TextUtils.isEmpty(coupon_code)) jsonObject.put("coupon_code", coupon_code);
            // org.json's put removes the key when the value is null, so a null provider means no
            // logistic_provider key is sent.
            jsonObject.put("logistic_provider", logisticsProvider);
        } catch (JSONException ignored) {
        }

        Map<String, String> parameter = new HashMap<>();
        parameter.put("data", jsonObject.toString());

        return new VolleyAPI(1, "https://api.shop.example/ios/v1/cart/checkout/entries", true, parameter);
    }

    /**
     * 结算接口
     * @param userCoin 是否使用大麦币
     * @param hongbao 是否使用红包
     * @param cash 使用的现金
     * @param dsps display ids
     * @param couponCodes 使用的优惠券码
     * @param logisticProvider 物流渠道
     * @param entries entries json
     */
    public static VolleyAPI calculatePrice(boolean userCoin, boolean hongbao, int cash, String[] dsps, String[] couponCodes,
                                           String logisticProvider, JSONArray entries) {

        // Booleans are always written, cash only when positive, and each array only when non-null.
        // An empty array still produces an empty JSON list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("use_coin", userCoin);
            jsonObject.put("use_hongbao", hongbao);
            if (cash > 0) {
                jsonObject.put("cash", cash);
            }
            if (dsps != null) {
                JSONArray jsonArray = new JSONArray();
                for (String s : dsps) {
                    jsonArray.put(s);
                }
                jsonObject.put("display_ids", jsonArray);
            }

            if (couponCodes != null) {
                JSONArray jsonArray = new JSONArray();
                for (String s : couponCodes) {
                    jsonArray.put(s);
                }
                jsonObject.put("coupon_codes", jsonArray);
            }

            // ignore_cn_shipping is the inverse of having a provider. A null or empty
            // logisticProvider yields true with no provider key; anything else yields the provider
            // and false.
            if (TextUtils.isEmpty(logisticProvider)) {
                jsonObject.put("ignore_cn_shipping", true);
            } else {
                jsonObject.put("logistic_provider", logisticProvider);
                jsonObject.put("ignore_cn_shipping", false);
            }
            if (entries != null)
                jsonObject.put("entries", entries);
        } catch (JSONException e) {
            // A JSON error is logged with Log.wtf, and the partly filled object is still sent
            // below.
            Log.wtf(CartAPI.class.getSimpleName(), e);
        }
        Map<String, String> parameter = new HashMap<>();

        parameter.put("data", jsonObject.toString());

        Log.d("bb", parameter.toString());

        // Both branches use the same path. The guest variant appends the guest query and passes
        // false.
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(1, "https://api.shop.example/ios/v1/cal_price", true, parameter);
        } else {
            return new VolleyAPI(1, "https://api.shop.example/ios/v1/cal_price" + CommonHelper.guestQuery(), false, parameter);
        }
    }

    /**
     * The caller's string goes through unchanged as the data field, with no parsing or validation.
     * There is no guest branch.
     */
    public static VolleyAPI logisticProviderPrices(String entries) {
        Map<String, String> parameter = new HashMap<>();

        parameter.put("data", entries);

        return new VolleyAPI(1, "https://api.shop.example/ios/v1/logistic_provider_prices", true, parameter);
    }
}

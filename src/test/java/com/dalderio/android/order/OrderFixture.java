package com.dalderio.android.order;

import com.dalderio.android.Jobs;
import com.dalderio.android.cart.CartAPI;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.resp.CartResp;
import com.dalderio.android.cart.resp.OrderResp;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.resp.TokenResponse;
import com.dalderio.backend.ShopBackend;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Places an order for the signed-in seed user the way checkout does: the app's own cart add and createOrder calls. */
public final class OrderFixture {

    private OrderFixture() {
    }

    /** Signs in the seed user, puts one item spec in the cart and checks it out to address a1; returns the order id. */
    public static String placeOrder(String itemId, String specId) throws Exception {
        return placeOrder(new String[]{itemId, specId});
    }

    /** As placeOrder(item, spec), for several {item, spec} pairs in one order. */
    static String placeOrder(String[]... itemSpecs) throws Exception {
        Jobs.signIn();
        CartAPI api = MomosoApiService.createRepository(CartAPI.class, "OrderFixture").getWrapped();
        StringBuilder ids = new StringBuilder();
        for (String[] itemSpec : itemSpecs) {
            AtomicReference<CartResp> cart = new AtomicReference<>();
            api.addItemSpecToCart(itemSpec[0], itemSpec[1], 1, "test", "", new Back<>(cart));
            Jobs.idleUntil("cart add", () -> cart.get() != null);
            for (CartEntry e : cart.get().cart.entryList) {
                if (e.spec != null && itemSpec[1].equals(e.spec.sku)) {
                    ids.append(ids.length() == 0 ? "" : ",").append('"').append(e.id).append('"');
                }
            }
        }
        String data = "{\"entries\":[" + ids + "],\"addr_id\":\"a1\"}";
        AtomicReference<OrderResp> order = new AtomicReference<>();
        api.createOrder(URLEncoder.encode(data, "UTF-8"), new Back<>(order));
        Jobs.idleUntil("checkout", () -> order.get() != null);
        if (order.get().orderId == null) {
            throw new AssertionError("checkout failed: " + order.get().getErrorOrMessage());
        }
        return order.get().orderId;
    }

    /** Signs up a new user through the app's sign-up calls (SMS code, token, password) and returns its phone number. */
    public static String signUpFresh() throws Exception {
        String phone = String.format("139%08d", Math.abs(System.nanoTime()) % 100000000L);
        UserAPI api = MomosoApiService.createRepository(UserAPI.class, "OrderFixture").getWrapped();
        api.sendCode(phone, new Back<>(new AtomicReference<>()));
        Jobs.idleUntil("sms code", () -> ShopBackend.shared().smsCodes.containsKey(phone));
        AtomicReference<TokenResponse> token = new AtomicReference<>();
        api.validateCode(phone, ShopBackend.shared().smsCodes.get(phone), new Back<>(token));
        Jobs.idleUntil("token", () -> token.get() != null);
        AccountManager.getInstance().signUpByPhone(phone, "secret9", token.get().token);
        Jobs.idleUntil("sign-up", AccountManager::isLoggedIn);
        return phone;
    }

    private static final class Back<T> implements Callback<T> {
        private final AtomicReference<T> into;

        Back(AtomicReference<T> into) {
            this.into = into;
        }

        @Override public void success(T t, Response response) {
            into.set(t);
        }

        @Override public void failure(RetrofitError error) {
            throw new AssertionError("request failed: " + error);
        }
    }
}

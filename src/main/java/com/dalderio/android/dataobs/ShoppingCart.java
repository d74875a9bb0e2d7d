/*
 * Holds the process-wide copy of the user's cart and wraps the cart endpoints: loading and
 * updating the cart, adding an item, and placing orders. Every successful cart response replaces
 * the cart field, sorts its entries and posts a CartChangedEvent on the default EventBus. refresh,
 * addItemToCart and the dialog variant of updateCart also rebuild a mall-grouped legacy model for
 * listeners registered with addListener. Order calls build a JSON body and hand the OrderResp
 * callback straight to the caller without touching the cart.
 */
package com.dalderio.android.dataobs;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cart.CartAPI;
import com.dalderio.android.cart.data.Cart;
import com.dalderio.android.cart.resp.CartResp;
import com.dalderio.android.cart.resp.OrderResp;
import com.dalderio.android.cart.resp.RecentlyVisitedResp;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("unused")
public final class ShoppingCart implements BaseRepository {
    private static volatile ShoppingCart instance;

    /**
     * Replaced wholesale by each successful response; null until the first one arrives.
     */
    Cart cart;
    /**
     * Set by refresh and cleared in both branches of cartCallback, so refresh has at most one
     * getMyCart request in flight.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    private RetrofitRepoWrapper<CartAPI> cartApi = MomosoApiService.createRepository
            (CartAPI.class, getClass().getName());

    private ShoppingCart() {

    }

    public static ShoppingCart getInstance() {
        if (instance == null) {
            synchronized (ShoppingCart.class) {
                if (instance == null) {
                    instance = new ShoppingCart();
                }
            }
        }
        return instance;
    }

    /**
     * A null callback sends no request; the response goes to the caller and does not change the
     * cart.
     */
    public void fetchRecentlyVisited(Callback<RecentlyVisitedResp> callback) {
        if (callback != null) {
            cartApi.getWrapped().getMyRecentlyVisited(callback);
        }
    }

    public void updateCart(JSONArray entries) {
        if (entries != null) {
            // Entries are sent as their JSON text; a failure is dropped, and success reaches only
            // EventBus subscribers, not the legacy listeners.
            cartApi.getWrapped().updateCart(entries.toString(), new Callback<CartResp>() {
                @Override
                public void success(CartResp cartResp, Response response) {
                    handleResponse(cartResp, response);
                }

                @Override
                public void failure(RetrofitError error) {
                }

                public void handleResponse(CartResp cartResp, Response response) {
                    if (cartResp != null && cartResp.isOk()) {
                        cart = cartResp.cart;
                        sortEntries();
                        EventBus.getDefault().post(new CartChangedEvent(cart));
                    }
                }
            });
        }
    }

    /**
     * As updateCart(JSONArray); the dialog is dismissed once the server has answered or the
     * request failed.
     */
    public void updateCart(JSONArray entries, final android.app.Dialog dialog) {
        // With no entries there is nothing to send, so the dialog is closed at once.
        if (entries == null) {
            dialog.dismiss();
            return;
        }
        cartApi.getWrapped().updateCart(entries.toString(), new Callback<CartResp>() {
            @Override
            public void success(CartResp cartResp, Response response) {
                // Dismissed before the response is checked, so the dialog also closes when the
                // server rejects the update.
                dialog.dismiss();
                if (cartResp != null && cartResp.isOk()) {
                    cart = cartResp.cart;
                    sortEntries();
                    EventBus.getDefault().post(new CartChangedEvent(cart));
                    // the legacy cart closes its edit mode and lists the saved cart
                    notifyCartListeners();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
            }
        });
    }

    public void createSimpleOrder(JSONArray entries, boolean useAllCoins, int cashToUse,
                                  String logisticProvider, String addrId, String couponCode, Callback<OrderResp> cb) {
        // JSONObject.put with a null value removes the name, so a null addrId or entries leaves
        // that key out; with cashToUse 0 and couponCode null the body holds only addr_id, entries,
        // use_coin and logistic_provider.
        JSONObject body = new JSONObject();
        try {
            body.put("addr_id", addrId);
            body.put("entries", entries);
            body.put("use_coin", useAllCoins);
            // A zero cashToUse leaves the cash key out; any other value, negative included, is
            // sent.
            if (cashToUse != 0) {
                body.put("cash", cashToUse);
            }
            if (!TextUtils.isEmpty(couponCode)) {
                body.put("coupon_code", couponCode);
            }
            body.put("logistic_provider", logisticProvider);
        } catch (JSONException e) {
            // ignored
        }

        cartApi.getWrapped().createOrder(body.toString(), cb);
    }

    /**
     * 购物车下单
     *
     * @param entries          购买选项
     * @param useCheck         使用保障服务
     * @param useCash          使用零钱
     * @param couponCode       优惠码
     * @param adjustPrice      价格调整
     * @param addrId           地址id
     * @param useLockedDiscount 使用锁定优惠
     * @param cb               api回调
     */
    public void createOrder(JSONArray entries, boolean useCheck, boolean useCash,
                             int cashToUse, JSONObject mallChannels, String addrId, String couponCode, boolean adjustPrice,
                             boolean useLockedDiscount, Callback<OrderResp> cb) {
        JSONObject body = new JSONObject();
        try {
            body.put("addr_id", addrId);
            body.put("entries", entries);
            body.put("using_check_service", useCheck);

            // Unlike createSimpleOrder, cash needs both the flag and a positive amount, e.g.
            // useCash true with cashToUse 0 sends no cash key.
            if (useCash && cashToUse > 0) {
                body.put("cash", cashToUse);
            }

            if (!TextUtils.isEmpty(couponCode)) {
                body.put("coupon_code", couponCode);
            }

            body.put("price_adjusted", adjustPrice);
            body.put("use_locked_discounts", useLockedDiscount);
            // Nested as a JSON object rather than a string, and left out when null.
            if (mallChannels != null) {
                body.put("mall_channels", mallChannels);
            }
        } catch (JSONException e) {
            // ignored
        }

        cartApi.getWrapped().createOrder(body.toString(), cb);
    }

    public void addItemToCart(final String itemId, final String specId,
                              final int quantity, String refer, String source) {
        // Both response paths cast the BaseResponse to CartResp, relying on addItemSpecToCart to
        // produce that type.
        cartApi.getWrapped().addItemSpecToCart(itemId, specId, quantity, refer, source, new MomosoApiCallback() {
            @Override
            public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                onError((CartResp) baseResponse, response);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                onAdded((CartResp) baseResponse, response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                // Transport failures reach EventBus subscribers as an error event; legacy
                // listeners are not called.
                EventBus.getDefault().post(new CartChangedEvent(error));
            }

            public void onAdded(@NonNull CartResp resp, Response response) {
                cart = resp.cart;
                sortEntries();
                // Sent only after the cart has been replaced and sorted, with the quantity as a
                // string.
                DaldeRioAnalytics.newAction("add_to_cart").setRef("Cart").put("item_id", itemId).put("spec_id", specId)
                        .put("quantity", String.valueOf(quantity)).send();
                EventBus.getDefault().post(new CartChangedEvent(cart));
                notifyCartListeners();
            }

            public void onError(@NonNull CartResp resp, Response response) {
                // Shows the server's text when the response carries an error, otherwise a generic
                // resource message; the cached cart stays as it was.
                if (resp.hasError()) {
                    ToastUtils.showShort(resp.getErrorOrMessage());
                } else {
                    ToastUtils.showShortRes(R.string.msg_unable_add_to_cart);
                }
            }
        });
    }

    public void refresh() {
        // A second call while a load is running returns without queueing another request; callers
        // are told once, when the earlier request answers.
        if (loading.get()) {
            return;
        }

        loading.set(true);
        cartApi.getWrapped().getMyCart(cartCallback);
    }

    final void sortEntries() {
        if (cart != null) {
            if (cart.entryList != null) {
                // Uses the entries' natural ordering; it runs before each event is posted, so
                // subscribers see the sorted list.
                Collections.sort(cart.entryList);
            }
        }
    }

    public Cart getCart() {
        return cart;
    }

    /**
     * Copy-on-write, so the notify loops iterate a snapshot and a listener may remove itself
     * inside onCartChanged without breaking the loop.
     */
    private final java.util.List<ShoppingCart$OnCartChangedListener> cartListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(ShoppingCart$OnCartChangedListener listener) {
        // Listeners already present by equals are not added again, so each is called once per
        // change.
        if (!cartListeners.contains(listener)) {
            cartListeners.add(listener);
        }
    }

    public void removeListener(ShoppingCart$OnCartChangedListener listener) {
        cartListeners.remove(listener);
    }

    /** Tells the older screens' listeners of the cart, grouped by mall in their model. */
    final void notifyCartListeners() {
        // When cart is null these stay null and every listener receives null malls and groups.
        java.util.List<com.dalderio.android.metadata.cart.Mall> malls = null;
        java.util.List<com.dalderio.android.metadata.cart.Entries> groups = null;
        if (cart != null) {
            malls = new java.util.ArrayList<>();
            groups = new java.util.ArrayList<>();
            // A copy, so matched entries can be removed without touching cart.entryList.
            java.util.List<com.dalderio.android.cart.data.CartEntry> rest = cart.entryList == null
                    ? new java.util.ArrayList<com.dalderio.android.cart.data.CartEntry>()
                    : new java.util.ArrayList<>(cart.entryList);
            java.util.List<com.dalderio.android.cart.data.CartMall> cartMalls = cart.mallList == null
                    ? Collections.<com.dalderio.android.cart.data.CartMall>emptyList() : cart.mallList;
            // Example: malls A then B, entries whose mall codes are A, C and B; pass A takes the A
            // entry, and pass B, being last, takes both C and B. An entry matching two malls goes
            // to the earlier one; with no malls the loop never runs and no entry reaches the
            // legacy model.
            for (int i = 0; i < cartMalls.size(); i++) {
                com.dalderio.android.cart.data.CartMall m = cartMalls.get(i);
                com.dalderio.android.metadata.cart.Mall mall = new com.dalderio.android.metadata.cart.Mall();
                mall.name = m.mallName;
                // Title falls back to displayName when empty, and providedBy falls back to
                // mallName.
                mall.title = TextUtils.isEmpty(m.title) ? m.displayName : m.title;
                mall.ruleDesc = mall.savingDesc = m.ruleDesc;
                mall.providedBy = TextUtils.isEmpty(m.displayName) ? m.mallName : m.displayName;
                com.dalderio.android.metadata.cart.Entries group = new com.dalderio.android.metadata.cart.Entries();
                group.mall = mall;
                // The same group is reachable through both entries and itemGroup, and it points
                // back to its mall.
                mall.entries = mall.itemGroup = group;
                for (java.util.Iterator<com.dalderio.android.cart.data.CartEntry> it = rest.iterator(); it.hasNext(); ) {
                    com.dalderio.android.cart.data.CartEntry e = it.next();
                    // An entry without an item or an item mall has a null code, so only the last
                    // mall takes it.
                    String code = e.item == null || e.item.mall == null ? null : e.item.mall.getCodeOrEnName();
                    // The last mall takes the entries that name no listed mall.
                    if (code != null && (code.equals(m.mallName) || code.equals(m.displayName)
                            || code.equals(m.title)) || i == cartMalls.size() - 1) {
                        group.list.add(toLegacyEntry(e, mall));
                        it.remove();
                    }
                }
                malls.add(mall);
                groups.add(group);
            }
        }
        for (ShoppingCart$OnCartChangedListener listener : cartListeners) {
            // The time is read again for each listener, so two listeners can get different stamps
            // for one change.
            listener.onCartChanged(System.currentTimeMillis(), malls, groups);
        }
    }

    private static com.dalderio.android.metadata.cart.Entry toLegacyEntry(
            com.dalderio.android.cart.data.CartEntry e, com.dalderio.android.metadata.cart.Mall mall) {
        com.dalderio.android.metadata.cart.Entry entry = new com.dalderio.android.metadata.cart.Entry();
        entry.id = e.id;
        entry.quantity = entry.count = e.quantity;
        entry.price = e.unitPrice;
        entry.usSale = e.unitPrice;
        entry.mallName = mall.name;
        // A missing spec does not make an entry unavailable; only an expired entry or an
        // unavailable spec does.
        entry.available = !e.isTimeExpired && (e.spec == null || e.spec.isAvailable);
        entry.timestamp = (long) e.createAt;
        if (e.item != null) {
            try {
                // Item ids arrive as strings, e.g. "123" gives 123.
                entry.itemId = Integer.parseInt(e.item.id);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers keep 0
            }
            entry.title = entry.itemName = e.item.title;
            entry.image = entry.imageUrl = entry.primaryImage = e.item.primaryImageUrl;
            entry.source = e.item.source;
            entry.cannotReturn = e.item.canNotReturn;
            if (e.item.primaryImageSize != null) {
                entry.imageWidth = e.item.primaryImageSize.width;
                entry.imageHeight = e.item.primaryImageSize.height;
            }
        }
        if (e.spec != null) {
            entry.sku = entry.specId = e.spec.sku;
            entry.usRetail = (int) e.spec.originalPrice;
            // The attribute map serialized as a JSON object string, or null when there are no
            // attributes.
            entry.attrs = e.spec.attributes == null ? null : new JSONObject(e.spec.attributes).toString();
            // "label: value" for colour, width, size and inseam, in the legacy edit cart's words.
            StringBuilder description = new StringBuilder();
            // Example: color Red and size M give "<color label>: Red    <size label>: M" once trim
            // removes the trailing gap; order follows this array, not the map, and other keys are
            // left out.
            String[] keys = {"color", "width", "size", "inseam"};
            int[] labels = {R.string.attr_color, R.string.attr_width, R.string.attr_size, R.string.attr_inseam};
            for (int k = 0; e.spec.attributes != null && k < keys.length; k++) {
                if (e.spec.attributes.containsKey(keys[k])) {
                    description.append(DaldeRio.getInstance().getString(labels[k])).append(": ")
                            .append(e.spec.attributes.get(keys[k])).append("    ");
                }
            }
            entry.description = description.toString().trim();
        }
        return entry;
    }

    /**
     * Shared callback for refresh; it clears loading first on either outcome so the next refresh
     * can run.
     */
    private Callback<CartResp> cartCallback = new Callback<CartResp>() {
        @Override
        public void success(CartResp r, Response response) {
            handleResponse(r, response);
        }

        public void handleResponse(CartResp r, Response response) {
            loading.set(false);
            if (r != null) {
                // A reply that is not ok keeps the previous cart and tells nobody.
                if (r.isOk()) {
                    cart = r.cart;
                    sortEntries();
                    EventBus.getDefault().post(new CartChangedEvent(cart));
                    notifyCartListeners();
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // EventBus subscribers get the error, and legacy listeners get null lists, the same
            // shape they receive for a null cart.
            loading.set(false);
            EventBus.getDefault().post(new CartChangedEvent(error));
            for (ShoppingCart$OnCartChangedListener listener : cartListeners) {
                listener.onCartChanged(System.currentTimeMillis(), null, null);
            }
        }
    };

    /**
     * Carries either a cart or an error, set by one of the two constructors; hasError tells them
     * apart, and the cart may still be null.
     */
    public static class CartChangedEvent {
        public Cart cart;
        public RetrofitError error;

        CartChangedEvent(Cart c) {
            cart = c;
        }

        CartChangedEvent(RetrofitError e) {
            this.error = e;
        }

        public boolean hasError() {
            return this.error != null;
        }
    }
}

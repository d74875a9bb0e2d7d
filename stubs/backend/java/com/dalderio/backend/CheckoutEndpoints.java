/*
 * Part of the backend stand-in: checkout. Prices a checkout from the cart entries' item prices, each mall's
 * shipping and chosen logistics channel, the mall discounts the user has claimed, a coupon and cash; places the
 * order (stock, coupon and cash are taken, the entries leave the cart); and keeps the user's addresses, the region
 * hierarchy, ID-card upload tokens and ID cards.
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.mallCode;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.userId;

public final class CheckoutEndpoints {
    private CheckoutEndpoints() {
    }

    /** For tests: gives the user an address with an ID card number, and returns its id. */
    public static String addAddress(ShopBackend b, String userId, String receiver, String street) {
        synchronized (b) {
            JsonObject a = new JsonObject();
            a.addProperty("id", CatalogEndpoints.nextId(b, "a"));
            a.addProperty("user", userId);
            a.addProperty("receiver", receiver);
            a.addProperty("mobile_number", "13900000000");
            a.addProperty("province", "Shanghai");
            a.addProperty("city", "Shanghai");
            a.addProperty("district", "Pudong");
            a.addProperty("street", street);
            a.addProperty("card_no", "310101199001011234");
            list(b, "addresses").add(a);
            return str(a, "id");
        }
    }

    /** For tests: puts both ID-card photos on an address, as the ID-card upload does. */
    public static void putIdCardPhotos(ShopBackend b, String addressId) {
        synchronized (b) {
            JsonObject a = CatalogEndpoints.byId(list(b, "addresses"), addressId);
            for (String side : new String[]{"card_front", "card_back"}) {
                JsonObject card = new JsonObject();
                card.addProperty("key", side + "-" + addressId);
                card.addProperty("url", QiniuService.fileUrl(b, side + "-" + addressId));
                a.add(side, card);
            }
        }
    }

    /**
     * For tests: places an order of the user's whole cart to a new address, with each mall's first channel, as the
     * checkout does; returns the order id.
     */
    public static String placeOrder(ShopBackend b, String userId) {
        String addressId = addAddress(b, userId, "Dora", "3 Quay Street");
        synchronized (b) {
            JsonObject data = new JsonObject();
            JsonArray ids = new JsonArray();
            for (JsonElement e : CartEndpoints.cart(b, userId)) {
                ids.add(e.getAsJsonObject().get("id"));
            }
            data.add("entries", ids);
            Quote q = quote(b, userId, data);
            if (q.error != null) {
                throw new IllegalStateException(q.error);
            }
            return str(OrderEndpoints.create(b, userId, address(b, userId, addressId), q), "id");
        }
    }

    /** For tests: the user's addresses as "receiver street" lines, e.g. "Ada 1 Century Avenue". */
    public static List<String> addressesOf(ShopBackend b, String userId) {
        synchronized (b) {
            List<String> out = new java.util.ArrayList<>();
            for (JsonElement e : list(b, "addresses")) {
                if (userId.equals(str(e.getAsJsonObject(), "user"))) {
                    out.add(str(e.getAsJsonObject(), "receiver") + " " + str(e.getAsJsonObject(), "street"));
                }
            }
            return out;
        }
    }

    /** For tests: one field of an address (e.g. "card_front"), or null. */
    public static String addressField(ShopBackend b, String addressId, String field) {
        synchronized (b) {
            JsonObject a = CatalogEndpoints.byId(list(b, "addresses"), addressId);
            return a == null ? null : str(a, field);
        }
    }

    /** The checkout's price, worked out from the request's entries, channels, coupon and cash. */
    static final class Quote {
        String error;
        final Map<String, JsonObject> malls = new LinkedHashMap<>();        // mall code -> mall
        final Map<String, List<JsonObject>> entries = new LinkedHashMap<>(); // mall code -> cart entries
        final Map<String, JsonObject> channels = new LinkedHashMap<>();     // mall code -> chosen channel
        final Map<String, Integer> amounts = new LinkedHashMap<>();
        final Map<String, JsonArray> discounts = new LinkedHashMap<>();
        int amount;
        int shipping;
        int mallDiscount;
        JsonObject coupon;
        int couponSaving;
        int cashCanUse;
        int cash;
        int finalPrice;
    }

    static Quote quote(ShopBackend b, String userId, JsonObject data) {
        Quote q = new Quote();
        JsonArray ids = data != null && data.has("entries") && data.get("entries").isJsonArray()
                ? data.getAsJsonArray("entries") : new JsonArray();
        List<JsonObject> entries = CartEndpoints.entries(b, userId, ids);
        if (entries.isEmpty()) {
            q.error = "There is nothing to check out";
            return q;
        }
        JsonObject wantedChannels = data.has("mall_channels") && data.get("mall_channels").isJsonObject()
                ? data.getAsJsonObject("mall_channels") : new JsonObject();
        for (JsonObject entry : entries) {
            JsonObject item = CatalogEndpoints.item(b, str(entry, "item"));
            JsonObject mall = CatalogEndpoints.itemMall(b, item);
            String code = mallCode(mall);
            q.malls.put(code, mall);
            if (!q.entries.containsKey(code)) {
                q.entries.put(code, new ArrayList<>());
                q.amounts.put(code, 0);
            }
            q.entries.get(code).add(entry);
            q.amounts.put(code, q.amounts.get(code) + CatalogEndpoints.price(item) * (int) num(entry, "quantity"));
        }
        for (Map.Entry<String, JsonObject> m : q.malls.entrySet()) {
            String code = m.getKey();
            JsonObject mall = m.getValue();
            JsonObject channel = null;
            JsonArray channels = mall.has("channels") ? mall.getAsJsonArray("channels") : new JsonArray();
            for (JsonElement c : channels) {
                if (channel == null || str(c.getAsJsonObject(), "key").equals(str(wantedChannels, code))) {
                    channel = c.getAsJsonObject();
                }
            }
            q.channels.put(code, channel);
            q.shipping += (int) num(mall, "shipping") + (int) num(channel, "fee");
            JsonArray discounts = CartEndpoints.mallDiscounts(b, mall, userId, q.amounts.get(code));
            q.discounts.put(code, discounts);
            q.mallDiscount += CartEndpoints.discountValue(discounts);
            q.amount += q.amounts.get(code);
        }
        int due = q.amount + q.shipping - q.mallDiscount;
        String code = str(data, "coupon_code");
        if (code != null && !code.isEmpty()) {
            JsonObject coupon = WalletEndpoints.userCoupon(b, userId, code);
            if (coupon == null || coupon.has("mall") || CatalogEndpoints.bool(coupon, "used")) {
                q.error = "This coupon can't be used";
                return q;
            }
            if (q.amount < num(coupon, "min")) {
                q.error = "This coupon needs an order of " + (int) num(coupon, "min");
                return q;
            }
            q.coupon = coupon;
        } else if (CatalogEndpoints.bool(data, "auto_select_coupon")) {
            for (JsonObject c : WalletEndpoints.orderCoupons(b, userId)) {
                if (q.amount >= num(c, "min") && (q.coupon == null || num(c, "value") > num(q.coupon, "value"))) {
                    q.coupon = c;
                }
            }
        }
        q.couponSaving = q.coupon == null ? 0 : Math.min((int) num(q.coupon, "value"), due);
        due -= q.couponSaving;
        JsonObject user = CatalogEndpoints.byId(list(b, "users"), userId);
        q.cashCanUse = Math.max(0, Math.min((int) Math.floor(num(user, "cash")), due));
        q.cash = Math.max(0, Math.min((int) num(data, "cash"), q.cashCanUse));
        q.finalPrice = due - q.cash;
        return q;
    }

    private static JsonArray line(String left, String right) {
        JsonObject detail = new JsonObject();
        detail.addProperty("line_type", "left_right");
        detail.addProperty("size", "normal");
        detail.addProperty("text1", left);
        detail.addProperty("text1_color", "#333333");
        detail.addProperty("text2", right);
        detail.addProperty("text2_color", "#333333");
        JsonArray row = new JsonArray();
        row.add(detail);
        return row;
    }

    /** The CalPriceV44Resp for a quote. */
    static JsonObject quoteJson(ShopBackend b, String userId, Quote q) {
        JsonObject body = ShopBackend.ok();
        JsonArray malls = new JsonArray();
        for (Map.Entry<String, JsonObject> m : q.malls.entrySet()) {
            String code = m.getKey();
            JsonObject mall = m.getValue();
            JsonObject json = new JsonObject();
            json.addProperty("mall", code);
            json.addProperty("amount", q.amounts.get(code));
            int count = 0;
            double weight = 0;
            for (JsonObject entry : q.entries.get(code)) {
                count += (int) num(entry, "quantity");
                weight += num(CatalogEndpoints.item(b, str(entry, "item")), "weight") * num(entry, "quantity");
            }
            json.addProperty("items_count", count);
            json.addProperty("weight", String.format(java.util.Locale.US, "%.1fkg", weight));
            JsonObject chosen = q.channels.get(code);
            JsonArray channels = new JsonArray();
            if (mall.has("channels")) {
                for (JsonElement c : mall.getAsJsonArray("channels")) {
                    JsonObject ch = c.getAsJsonObject();
                    JsonObject cj = new JsonObject();
                    cj.addProperty("key", str(ch, "key"));
                    cj.addProperty("name", str(ch, "name"));
                    cj.addProperty("text", str(ch, "name"));
                    cj.addProperty("time_desc", str(ch, "days"));
                    cj.addProperty("is_recommend", channels.size() == 0);
                    cj.addProperty("idcard_required", CatalogEndpoints.bool(ch, "idcard"));
                    cj.addProperty("logistic_fee", (int) num(ch, "fee"));
                    cj.addProperty("mall_shipping_fee", (int) num(mall, "shipping"));
                    cj.addProperty("f00", (int) num(mall, "shipping") + (int) num(ch, "fee"));
                    cj.add("features", new JsonArray());
                    cj.addProperty("tax", 0);
                    cj.addProperty("tax_desc", "No customs tax");
                    cj.addProperty("extra_desc", "");
                    channels.add(cj);
                }
            }
            json.add("channels", channels);
            json.addProperty("selected_channel", str(chosen, "key"));
            json.addProperty("shipping", (int) num(mall, "shipping") + (int) num(chosen, "fee"));
            json.addProperty("tax_desc", "No customs tax");
            json.add("discounts", q.discounts.get(code));
            json.addProperty("need_unlock", false);
            malls.add(json);
        }
        body.add("malls", malls);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("is_coupon_available", !WalletEndpoints.orderCoupons(b, userId).isEmpty());
        coupon.addProperty("using_coupon", q.coupon != null);
        if (q.coupon != null) {
            coupon.add("coupon", WalletEndpoints.couponJson(q.coupon, q.amount));
        }
        body.add("coupon", coupon);
        JsonObject cash = new JsonObject();
        cash.addProperty("cash_can_use", q.cashCanUse);
        cash.addProperty("using_cash", q.cash > 0);
        body.add("cash", cash);
        JsonArray details = new JsonArray();
        details.add(line("Items", "¥" + q.amount));
        details.add(line("Shipping", "¥" + q.shipping));
        if (q.mallDiscount > 0) {
            details.add(line("Mall discounts", "-¥" + q.mallDiscount));
        }
        if (q.couponSaving > 0) {
            details.add(line("Coupon", "-¥" + q.couponSaving));
        }
        if (q.cash > 0) {
            details.add(line("Cash", "-¥" + q.cash));
        }
        details.add(line("To pay", "¥" + q.finalPrice));
        body.add("details", details);
        body.add("policies", new JsonArray());
        body.addProperty("final", q.finalPrice);
        body.addProperty("discount_sum", q.mallDiscount + q.couponSaving);
        return body;
    }

    /** The logistics channels of the quote's malls as the older Logistic model reads them (key = name). */
    static JsonArray providers(ShopBackend b, Quote q) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject mall : q.malls.values()) {
            if (!mall.has("channels")) {
                continue;
            }
            for (JsonElement c : mall.getAsJsonArray("channels")) {
                JsonObject ch = c.getAsJsonObject();
                if (seen.contains(str(ch, "key"))) {
                    continue;
                }
                seen.add(str(ch, "key"));
                JsonObject json = new JsonObject();
                json.addProperty("name", str(ch, "key"));
                json.addProperty("display_name", str(ch, "name"));
                json.addProperty("logo_url", b.imageUrl("/img/logistics/" + str(ch, "key") + ".png"));
                json.addProperty("cn_shipping", (int) num(ch, "fee"));
                json.addProperty("coin", 0);
                json.addProperty("rule_desc", str(ch, "days") + (CatalogEndpoints.bool(ch, "idcard") ? ", needs an ID card" : ""));
                json.addProperty("is_recommended", out.size() == 0);
                json.add("features", new JsonArray());
                out.add(json);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- addresses

    static JsonObject address(ShopBackend b, String userId, String id) {
        JsonObject a = CatalogEndpoints.byId(list(b, "addresses"), id);
        return a != null && userId != null && userId.equals(str(a, "user")) ? a : null;
    }

    /** An address as the app's Address model reads it. */
    static JsonObject addressJson(JsonObject a) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "receiver", "mobile_number", "province", "city", "district", "street"}) {
            json.addProperty(key, str(a, key));
        }
        JsonObject card = new JsonObject();
        card.addProperty("card_no", str(a, "card_no"));
        if (a.has("card_front")) {
            card.add("card_front", a.get("card_front"));
        }
        if (a.has("card_back")) {
            card.add("card_back", a.get("card_back"));
        }
        json.add("receiver_id_card", card);
        return json;
    }

    /** Fills an address from the app's contact JSON; answers the refusal, or null when it is whole. */
    static String fillAddress(JsonObject target, JsonObject contact) {
        if (contact == null) {
            return "Bad contact";
        }
        JsonObject where = contact.has("address") && contact.get("address").isJsonObject() ? contact.getAsJsonObject("address") : new JsonObject();
        String receiver = str(contact, "customer");
        String phone = str(contact, "phoneNumber");
        if (receiver == null || receiver.trim().isEmpty()) {
            return "Please fill in the receiver";
        }
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            return "Please fill in a valid mobile number";
        }
        for (String key : new String[]{"province", "city", "street"}) {
            if (str(where, key) == null || str(where, key).trim().isEmpty()) {
                return "Please fill in the " + key;
            }
        }
        String cardNo = str(contact, "card_no");
        if (cardNo != null && !cardNo.isEmpty() && !cardNo.matches("\\d{17}[\\dXx]")) {
            return "Please fill in a valid ID card number";
        }
        target.addProperty("receiver", receiver.trim());
        target.addProperty("mobile_number", phone.trim());
        for (String key : new String[]{"province", "city", "district", "street"}) {
            target.addProperty(key, str(where, key) == null ? "" : str(where, key).trim());
        }
        target.addProperty("card_no", cardNo == null ? "" : cardNo);
        for (String side : new String[]{"card_front", "card_back"}) {
            if (contact.has(side) && contact.get(side).isJsonObject()) {
                target.add(side, contact.get(side));
            }
        }
        return null;
    }

    private static JsonObject addressesResponse(ShopBackend b, String userId, boolean firstOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(b, "addresses")) {
            if (userId.equals(str(e.getAsJsonObject(), "user")) && (!firstOnly || out.size() == 0)) {
                out.add(addressJson(e.getAsJsonObject()));
            }
        }
        JsonObject body = ShopBackend.ok();
        body.add("addresses", out);
        return body;
    }

    static void register(final ShopBackend b) {
        b.route("POST", "/cal_price/v4_4", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            Quote q = quote(b, userId(s), CatalogEndpoints.parseObject(r.param("data")));
            return q.error != null ? ShopBackend.failed(q.error) : quoteJson(b, userId(s), q);
        });
        b.route("POST", "/cart/checkout/entries", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject data = CatalogEndpoints.parseObject(r.param("data"));
            if (data == null) {
                return ShopBackend.failed("Bad data");
            }
            if (!data.has("mall_channels") && str(data, "logistic_provider") != null) {
                // the older checkout names one provider for every mall
                JsonObject channels = new JsonObject();
                for (JsonElement m : list(b, "malls")) {
                    channels.addProperty(mallCode(m.getAsJsonObject()), str(data, "logistic_provider"));
                }
                data.add("mall_channels", channels);
            }
            JsonObject address = address(b, userId(s), str(data, "addr_id"));
            if (address == null) {
                return ShopBackend.failed("Please choose an address");
            }
            Quote q = quote(b, userId(s), data);
            if (q.error != null) {
                return ShopBackend.failed(q.error);
            }
            for (Map.Entry<String, JsonObject> c : q.channels.entrySet()) {
                if (CatalogEndpoints.bool(c.getValue(), "idcard") && (str(address, "card_no") == null || str(address, "card_no").isEmpty())) {
                    return ShopBackend.failed("The " + str(c.getValue(), "name") + " channel needs the receiver's ID card number");
                }
            }
            for (List<JsonObject> entries : q.entries.values()) {
                for (JsonObject entry : entries) {
                    JsonObject[] spec = CatalogEndpoints.spec(b, str(entry, "spec"));
                    if (num(spec[1], "stock") < num(entry, "quantity")) {
                        return ShopBackend.failed(str(spec[0], "title") + " is sold out in this size");
                    }
                }
            }
            JsonObject order = OrderEndpoints.create(b, userId(s), address, q);
            JsonObject body = ShopBackend.ok();
            body.addProperty("order_id", str(order, "id"));
            body.add("order", OrderEndpoints.orderJson(b, order));
            body.addProperty("need_unlock", false);
            return body;
        });

        // the older checkout (CheckOutActivity, ChooseLogisticActivity): one logistics provider for every mall
        b.route("POST", "/orders/auto_select", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject data = new JsonObject();
            data.add("entries", CatalogEndpoints.parse(r.param("entries")));
            data.addProperty("auto_select_coupon", true);
            Quote q = quote(b, userId(s), data);
            if (q.error != null) {
                return ShopBackend.failed(q.error);
            }
            JsonObject body = ShopBackend.ok();
            if (q.coupon != null) {
                body.add("coupon", WalletEndpoints.couponJson(q.coupon, q.amount));
            }
            JsonArray providers = providers(b, q);
            if (providers.size() > 0) {
                body.add("logistic", providers.get(0));
            }
            return body;
        });
        b.route("POST", "/logistic_provider_prices", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonElement entries = CatalogEndpoints.parse(r.param("data"));
            JsonObject data = new JsonObject();
            data.add("entries", entries != null && entries.isJsonObject() ? entries.getAsJsonObject().get("entries") : entries);
            Quote q = quote(b, userId(s), data);
            if (q.error != null) {
                return ShopBackend.failed(q.error);
            }
            double weight = 0;
            for (List<JsonObject> list : q.entries.values()) {
                for (JsonObject entry : list) {
                    weight += num(CatalogEndpoints.item(b, str(entry, "item")), "weight") * num(entry, "quantity");
                }
            }
            JsonObject info = new JsonObject();
            info.add("providers", providers(b, q));
            info.addProperty("selected", 0);
            info.addProperty("weight_desc", String.format(java.util.Locale.US, "%.1fkg", weight));
            JsonObject body = ShopBackend.ok();
            body.addProperty("coin", 0);
            body.add("logistics_info", info);
            // the older checkout (CheckoutActivity, LogisticsChooseFragment) reads the same under "logistics"
            body.add("logistics", info);
            return body;
        });
        b.route("POST", "/cal_price", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject old = CatalogEndpoints.parseObject(r.param("data"));
            if (old == null) {
                return ShopBackend.failed("Bad data");
            }
            JsonObject data = new JsonObject();
            data.add("entries", old.get("entries"));
            data.addProperty("cash", num(old, "cash"));
            List<String> codes = CatalogEndpoints.strings(old, "coupon_codes");
            if (!codes.isEmpty()) {
                data.addProperty("coupon_code", codes.get(0));
            }
            JsonObject channels = new JsonObject();
            String provider = str(old, "logistic_provider");
            for (JsonElement m : list(b, "malls")) {
                channels.addProperty(mallCode(m.getAsJsonObject()), provider == null ? "" : provider);
            }
            data.add("mall_channels", channels);
            Quote q = quote(b, userId(s), data);
            if (q.error != null) {
                return ShopBackend.failed(q.error);
            }
            int mallShipping = 0;
            JsonArray malls = new JsonArray();
            for (Map.Entry<String, JsonObject> m : q.malls.entrySet()) {
                mallShipping += (int) num(m.getValue(), "shipping");
                JsonObject json = new JsonObject();
                json.addProperty("mall", m.getKey());
                json.addProperty("amount", q.amounts.get(m.getKey()));
                json.addProperty("us_shipping", (int) num(m.getValue(), "shipping"));
                json.addProperty("tax", 0);
                json.addProperty("commission", 0);
                json.addProperty("rule_desc", "Shipping " + (int) num(m.getValue(), "shipping") + " per order");
                malls.add(json);
            }
            JsonObject price = new JsonObject();
            price.addProperty("amount", q.amount);
            price.addProperty("us_shipping", mallShipping);
            price.addProperty("cn_shipping", q.shipping - mallShipping);
            price.addProperty("saving", q.mallDiscount + q.couponSaving);
            price.addProperty("cash", q.cash);
            price.addProperty("final", q.finalPrice);
            price.addProperty("coin", 0);
            price.addProperty("tax", 0);
            price.addProperty("commission", 0);
            price.addProperty("hongbao", 0);
            price.addProperty("all_direct_shipping", true);
            price.addProperty("rule_desc", "");
            price.add("malls", malls);
            // the applied coupon with its saving, {} when none applies (the legacy checkout reads it)
            JsonObject priceCoupon = new JsonObject();
            if (q.coupon != null) {
                priceCoupon.addProperty("code", str(q.coupon, "code"));
                priceCoupon.addProperty("saving", q.couponSaving);
            }
            price.add("coupon", priceCoupon);
            JsonObject body = ShopBackend.ok();
            body.add("price", price);
            body.addProperty("total_saving", q.mallDiscount + q.couponSaving + q.cash);
            body.addProperty("cash_can_use", q.cashCanUse);
            body.addProperty("is_coupon_available", !WalletEndpoints.orderCoupons(b, userId(s)).isEmpty());
            body.add("coupon_codes", CatalogEndpoints.strArray(q.coupon == null ? java.util.Collections.<String>emptyList()
                    : java.util.Collections.singletonList(str(q.coupon, "code"))));
            body.add("display_ids", new JsonArray());
            body.add("after_sales_policy", new JsonArray());
            return body;
        });

        // the logistics providers of all malls, with their logos (legacy InitializationService)
        b.route("GET", "/express", (r, s) -> {
            JsonArray express = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement m : list(b, "malls")) {
                JsonObject mall = m.getAsJsonObject();
                for (JsonElement c : mall.has("channels") ? mall.getAsJsonArray("channels") : new JsonArray()) {
                    String key = str(c.getAsJsonObject(), "key");
                    if (!seen.contains(key)) {
                        seen.add(key);
                        JsonObject json = new JsonObject();
                        json.addProperty("key", key);
                        json.addProperty("name", str(c.getAsJsonObject(), "name"));
                        json.addProperty("logo", b.imageUrl("/img/logistics/" + key + ".png"));
                        express.add(json);
                    }
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("express", express);
            return body;
        });
        b.route("GET", "/address", (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn() : addressesResponse(b, userId(s), false));
        b.route("GET", "/address/default", (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn() : addressesResponse(b, userId(s), true));
        b.route("POST", "/address/add", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject a = new JsonObject();
            String refused = fillAddress(a, CatalogEndpoints.parseObject(r.param("contact")));
            if (refused != null) {
                return ShopBackend.failed(refused);
            }
            a.addProperty("id", CatalogEndpoints.nextId(b, "a"));
            a.addProperty("user", userId(s));
            list(b, "addresses").add(a);
            JsonObject body = ShopBackend.ok();
            body.add("address", addressJson(a));
            return body;
        });
        b.route("POST", "/address/update/{addr_id}", (r, s) -> {
            JsonObject a = address(b, userId(s), r.param("addr_id"));
            if (a == null) {
                return s.user == null ? CatalogEndpoints.notSignedIn() : ShopBackend.failed("No such address");
            }
            JsonObject copy = new JsonObject();
            String refused = fillAddress(copy, CatalogEndpoints.parseObject(r.param("contact")));
            if (refused != null) {
                return ShopBackend.failed(refused);
            }
            for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
                a.add(e.getKey(), e.getValue());
            }
            JsonObject body = ShopBackend.ok();
            body.add("address", addressJson(a));
            return body;
        });
        b.route("GET", "/address/del/{addr_id}", (r, s) -> {
            JsonObject a = address(b, userId(s), r.param("addr_id"));
            if (a == null) {
                return s.user == null ? CatalogEndpoints.notSignedIn() : ShopBackend.failed("No such address");
            }
            list(b, "addresses").remove(a);
            return ShopBackend.ok();
        });
        b.route("POST", "/address/{addr_id}/put_id_card", (r, s) -> {
            JsonObject a = address(b, userId(s), r.param("addr_id"));
            if (a == null) {
                return s.user == null ? CatalogEndpoints.notSignedIn() : ShopBackend.failed("No such address");
            }
            String side = r.param("key");
            if (!"card_front".equals(side) && !"card_back".equals(side)) {
                return ShopBackend.failed("Bad side");
            }
            JsonObject card = new JsonObject();
            card.addProperty("key", r.param("value"));
            card.addProperty("url", QiniuService.fileUrl(b, r.param("value")));
            a.add(side, card);
            return ShopBackend.ok();
        });
        ShopBackend.Handler hierarchy = (r, s) -> {
            JsonObject body = ShopBackend.ok();
            body.add("hierarchy", list(b, "regions"));
            return body;
        };
        b.route("GET", "/address/hierarchy/v3_6", hierarchy);
        // the older path answers the same regions as nested objects: province -> city -> district -> {}
        b.route("GET", "/address/hierarchy", (r, s) -> {
            JsonObject provinces = new JsonObject();
            for (JsonElement p : list(b, "regions")) {
                JsonObject cities = new JsonObject();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    JsonObject districts = new JsonObject();
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                        districts.add(d.getAsString(), new JsonObject());
                    }
                    cities.add(str(c.getAsJsonObject(), "name"), districts);
                }
                provinces.add(str(p.getAsJsonObject(), "name"), cities);
            }
            JsonObject body = ShopBackend.ok();
            body.add("hierarchy", provinces);
            return body;
        });
        b.route("GET", "/address/idcard_upload_token", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonArray keys = new JsonArray();
            for (String side : new String[]{"front", "back"}) {
                String key = "idcard/" + userId(s) + "/" + UUID.randomUUID() + "-" + side;
                // the app uploads the encrypted photo to the Qiniu replacement with this token, then saves the key
                JsonObject token = new JsonObject();
                token.addProperty("key", key);
                token.addProperty("token", MiscEndpoints.uploadToken(b, key, "idcard", userId(s)));
                token.addProperty("url", QiniuService.fileUrl(b, key));
                keys.add(token);
            }
            JsonObject body = ShopBackend.ok();
            body.add("token_keys", keys);
            return body;
        });

        // ID cards kept with the account
        b.route("GET", "/user/idcards", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject body = ShopBackend.ok();
            body.add("cards", CatalogEndpoints.userList(b, "idcards", userId(s)));
            return body;
        });
        b.route("POST", "/user/idcards/add", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            String no = r.param("no");
            String name = r.param("name");
            if (no == null || !no.matches("\\d{17}[\\dXx]") || name == null || name.trim().isEmpty()) {
                return ShopBackend.failed("Please fill in a name and a valid ID card number");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", CatalogEndpoints.nextId(b, "ic"));
            card.addProperty("card_no", no);
            card.addProperty("name", name.trim());
            CatalogEndpoints.userList(b, "idcards", userId(s)).add(card);
            return ShopBackend.ok();
        });
        ShopBackend.Handler deleteCard = (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonArray cards = CatalogEndpoints.userList(b, "idcards", userId(s));
            JsonObject card = CatalogEndpoints.byId(cards, r.param("card_id"));
            if (card == null) {
                return ShopBackend.failed("No such ID card");
            }
            cards.remove(card);
            return ShopBackend.ok();
        };
        b.route("POST", "/user/idcards/{card_id}/delete", deleteCard);
        b.route("GET", "/user/idcards/{card_id}/delete", deleteCard);
    }
}

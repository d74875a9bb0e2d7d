/*
 * Part of the backend stand-in: the signed-in user's cart (state "carts": user id -> entries). Adding merges the
 * same spec and checks stock; an update replaces the cart with the entries the app sends; discounts come from the
 * mall coupons the user has claimed; price drops compare the item's price now with its price when it was added.
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dalderio.backend.CatalogEndpoints.itemMall;
import static com.dalderio.backend.CatalogEndpoints.mallCode;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.userId;

public final class CartEndpoints {
    private CartEndpoints() {
    }

    /** For tests: how many of a spec the user's cart holds (0 when none). */
    public static int cartQuantity(ShopBackend b, String userId, String specId) {
        synchronized (b) {
            JsonObject entry = entryBySpec(cart(b, userId), specId);
            return entry == null ? 0 : (int) num(entry, "quantity");
        }
    }

    /** The user's cart entries: {id, item, spec, quantity, price_at_add, created_at}. */
    static JsonArray cart(ShopBackend b, String userId) {
        return CatalogEndpoints.userList(b, "carts", userId);
    }

    /** For tests: the id of the user with this phone, or null. */
    public static String userIdOf(ShopBackend b, String phone) {
        synchronized (b) {
            for (JsonElement e : CatalogEndpoints.list(b, "users")) {
                if (phone.equals(str(e.getAsJsonObject(), "phone"))) {
                    return str(e.getAsJsonObject(), "id");
                }
            }
            return null;
        }
    }

    /** For tests: puts a spec into the user's cart, as adding it from the spec panel does. */
    public static void putInCart(ShopBackend b, String userId, String specId, int quantity) {
        synchronized (b) {
            JsonObject[] spec = CatalogEndpoints.spec(b, specId);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", CatalogEndpoints.nextId(b, "e"));
            entry.addProperty("item", str(spec[0], "id"));
            entry.addProperty("spec", specId);
            entry.addProperty("price_at_add", CatalogEndpoints.price(spec[0]));
            entry.addProperty("created_at", (double) System.currentTimeMillis());
            entry.addProperty("quantity", quantity);
            cart(b, userId).add(entry);
        }
    }

    /** For tests: how many entries the user's cart holds. */
    public static int cartSize(ShopBackend b, String userId) {
        synchronized (b) {
            return cart(b, userId).size();
        }
    }

    /** For tests: puts one of a spec in the cart of the user with this phone, as added when its item cost priceAtAdd. */
    public static void addAtPrice(ShopBackend b, String phone, String specId, int priceAtAdd) {
        synchronized (b) {
            JsonObject[] spec = CatalogEndpoints.spec(b, specId);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", CatalogEndpoints.nextId(b, "e"));
            entry.addProperty("item", str(spec[0], "id"));
            entry.addProperty("spec", str(spec[1], "id"));
            entry.addProperty("price_at_add", priceAtAdd);
            entry.addProperty("created_at", (double) System.currentTimeMillis());
            entry.addProperty("quantity", 1);
            cart(b, str(b.findUserByPhone(phone), "id")).add(entry);
        }
    }

    static JsonObject entry(ShopBackend b, String userId, String entryId) {
        return CatalogEndpoints.byId(cart(b, userId), entryId);
    }

    private static JsonObject entryBySpec(JsonArray cart, String specId) {
        for (JsonElement e : cart) {
            if (specId.equals(str(e.getAsJsonObject(), "spec"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A stored entry as the app's CartEntry / order Entry read it. */
    static JsonObject entryJson(ShopBackend b, JsonObject entry, String userId) {
        JsonObject item = CatalogEndpoints.item(b, str(entry, "item"));
        JsonObject[] spec = CatalogEndpoints.spec(b, str(entry, "spec"));
        int unit = entry.has("unit_price") ? (int) num(entry, "unit_price") : CatalogEndpoints.price(item);
        int quantity = (int) num(entry, "quantity");
        JsonObject json = new JsonObject();
        json.addProperty("id", str(entry, "id"));
        json.addProperty("quantity", quantity);
        json.addProperty("unit_price", unit);
        json.addProperty("amount", unit * quantity);
        json.addProperty("weight", (int) Math.round(num(item, "weight") * quantity * 1000)); // grams
        json.add("item", CatalogEndpoints.itemJson(b, item, userId));
        json.add("spec", CatalogEndpoints.specJson(b, item, spec[1]));
        json.addProperty("web_sku", str(entry, "spec"));
        return json;
    }

    /** The user's cart as the app's Cart model reads it. */
    static JsonObject cartJson(ShopBackend b, String userId) {
        JsonArray entries = new JsonArray();
        Map<String, JsonObject> malls = new LinkedHashMap<>();
        int amount = 0;
        if (userId != null) {
            for (JsonElement e : cart(b, userId)) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject item = CatalogEndpoints.item(b, str(entry, "item"));
                JsonObject json = entryJson(b, entry, userId);
                int now = CatalogEndpoints.price(item);
                int drop = (int) num(entry, "price_at_add") - now;
                json.addProperty("price_dropping", Math.max(drop, 0));
                json.addProperty("is_time_expired", false);
                json.addProperty("created_at", num(entry, "created_at"));
                entries.add(json);
                amount += json.get("amount").getAsInt();
                JsonObject mall = itemMall(b, item);
                malls.put(mallCode(mall), mall);
            }
        }
        JsonArray mallList = new JsonArray();
        int shipping = 0;
        for (JsonObject mall : malls.values()) {
            JsonObject json = new JsonObject();
            json.addProperty("mall", mallCode(mall));
            json.addProperty("display_name", str(mall, "name"));
            json.addProperty("title", str(mall, "name"));
            json.addProperty("country", str(mall, "country"));
            json.addProperty("rule_desc", "Shipping " + (int) num(mall, "shipping") + " per order");
            json.addProperty("is_self_support", false);
            json.addProperty("country_logo_square", b.imageUrl("/img/country/" + str(mall, "country") + ".png"));
            mallList.add(json);
            shipping += (int) num(mall, "shipping");
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("amount", amount);
        cart.addProperty("shipping", shipping);
        cart.addProperty("us_shipping", shipping);
        cart.addProperty("cn_shipping", 0);
        cart.addProperty("estimated_tax", 0);
        cart.addProperty("description", 0);
        cart.addProperty("final", amount + shipping);
        cart.addProperty("time_limit", 0);
        cart.add("entries", entries);
        cart.add("malls", mallList);
        return cart;
    }

    static JsonObject cartResponse(ShopBackend b, String userId) {
        JsonObject body = ShopBackend.ok();
        body.add("cart", cartJson(b, userId));
        return body;
    }

    /**
     * The discounts of one mall for a subtotal: each coupon of the mall, "ok" when the user has claimed it and the
     * subtotal reaches its amount, "unsatisfied" when claimed but short, "locked" when not claimed.
     */
    static JsonArray mallDiscounts(ShopBackend b, JsonObject mall, String userId, int subtotal) {
        JsonArray out = new JsonArray();
        if (mall == null || !mall.has("coupons")) {
            return out;
        }
        for (JsonElement e : mall.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject claimed = userId == null ? null : WalletEndpoints.userCoupon(b, userId, str(c, "code"));
            String status = claimed == null || CatalogEndpoints.bool(claimed, "used") ? "locked"
                    : subtotal >= num(c, "min") ? "ok" : "unsatisfied";
            JsonObject json = new JsonObject();
            json.addProperty("desc", str(c, "description"));
            json.addProperty("value", (int) num(c, "value"));
            json.addProperty("status", status);
            json.addProperty("tag", "优惠");
            json.addProperty("expired_time_seconds", 0);
            json.addProperty("code", str(c, "code"));
            out.add(json);
        }
        return out;
    }

    /** The value of the "ok" discounts in a mallDiscounts list. */
    static int discountValue(JsonArray discounts) {
        int sum = 0;
        for (JsonElement e : discounts) {
            if ("ok".equals(str(e.getAsJsonObject(), "status"))) {
                sum += (int) num(e.getAsJsonObject(), "value");
            }
        }
        return sum;
    }

    private static String checkStock(JsonObject[] spec, int quantity) {
        if (quantity > num(spec[1], "stock")) {
            return num(spec[1], "stock") <= 0 ? "This size is sold out" : "Only " + (int) num(spec[1], "stock") + " left";
        }
        return null;
    }

    static void register(final ShopBackend b) {
        b.route("GET", "/cart", (r, s) -> cartResponse(b, userId(s)));
        b.route("POST", "/cart/add/{item_id}/{spec_id}", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject[] spec = CatalogEndpoints.spec(b, r.param("spec_id"));
            if (spec == null || !str(spec[0], "id").equals(r.param("item_id"))) {
                return ShopBackend.failed("Please choose a colour and size");
            }
            int quantity = r.intParam("quantity", 1);
            if (quantity <= 0) {
                return ShopBackend.failed("Please choose a quantity");
            }
            JsonArray cart = cart(b, userId(s));
            JsonObject entry = entryBySpec(cart, r.param("spec_id"));
            int total = quantity + (entry == null ? 0 : (int) num(entry, "quantity"));
            String stock = checkStock(spec, total);
            if (stock != null) {
                return ShopBackend.failed(stock);
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("id", CatalogEndpoints.nextId(b, "e"));
                entry.addProperty("item", str(spec[0], "id"));
                entry.addProperty("spec", str(spec[1], "id"));
                entry.addProperty("price_at_add", CatalogEndpoints.price(spec[0]));
                entry.addProperty("created_at", (double) System.currentTimeMillis());
                if (r.param("source") != null) {
                    entry.addProperty("source", r.param("source"));
                }
                cart.add(entry);
            }
            entry.addProperty("quantity", total);
            return cartResponse(b, userId(s));
        });
        b.route("POST", "/cart/update", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonElement parsed = CatalogEndpoints.parse(r.param("entries"));
            if (parsed == null || !parsed.isJsonArray()) {
                return ShopBackend.failed("Bad entries");
            }
            JsonArray old = cart(b, userId(s));
            JsonArray updated = new JsonArray();
            for (JsonElement e : parsed.getAsJsonArray()) {
                JsonObject want = e.getAsJsonObject();
                String specId = str(want, "spec_id");
                int quantity = (int) num(want, "quantity");
                JsonObject[] spec = specId == null ? null : CatalogEndpoints.spec(b, specId);
                if (spec == null) {
                    return ShopBackend.failed("No such spec: " + specId);
                }
                if (quantity <= 0) {
                    continue;
                }
                JsonObject entry = entryBySpec(updated, specId);
                if (entry != null) {
                    quantity += (int) num(entry, "quantity");
                }
                String stock = checkStock(spec, quantity);
                if (stock != null) {
                    return ShopBackend.failed(str(spec[0], "title") + ": " + stock);
                }
                if (entry == null) {
                    JsonObject before = entryBySpec(old, specId);
                    entry = new JsonObject();
                    entry.addProperty("id", before != null ? str(before, "id") : CatalogEndpoints.nextId(b, "e"));
                    entry.addProperty("item", str(spec[0], "id"));
                    entry.addProperty("spec", specId);
                    entry.addProperty("price_at_add", before != null ? num(before, "price_at_add") : CatalogEndpoints.price(spec[0]));
                    entry.addProperty("created_at", before != null ? num(before, "created_at") : (double) System.currentTimeMillis());
                    updated.add(entry);
                }
                entry.addProperty("quantity", quantity);
            }
            CatalogEndpoints.map(b, "carts").add(userId(s), updated);
            return cartResponse(b, userId(s));
        });
        b.route("GET", "/cart/delete/{item_id}/{spec_id}", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject entry = entryBySpec(cart(b, userId(s)), r.param("spec_id"));
            if (entry == null) {
                return ShopBackend.failed("Not in the cart");
            }
            cart(b, userId(s)).remove(entry);
            return ShopBackend.ok();
        });
        b.route("POST", "/cart/update/{item_id}/{spec_id}", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject entry = entryBySpec(cart(b, userId(s)), r.param("spec_id"));
            JsonObject[] spec = CatalogEndpoints.spec(b, r.param("spec_id"));
            if (entry == null || spec == null) {
                return ShopBackend.failed("Not in the cart");
            }
            int quantity = r.intParam("quantity", 1);
            if (quantity <= 0) {
                cart(b, userId(s)).remove(entry);
            } else {
                String stock = checkStock(spec, quantity);
                if (stock != null) {
                    return ShopBackend.failed(stock);
                }
                entry.addProperty("quantity", quantity);
            }
            return cartResponse(b, userId(s));
        });
        b.route("GET", "/cart/total_dropping", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            int count = 0;
            double total = 0;
            if (s.user != null) {
                for (JsonElement e : cart(b, userId(s))) {
                    JsonObject entry = e.getAsJsonObject();
                    double drop = num(entry, "price_at_add") - CatalogEndpoints.price(CatalogEndpoints.item(b, str(entry, "item")));
                    if (drop > 0) {
                        count++;
                        total += drop * num(entry, "quantity");
                    }
                }
            }
            boolean seen = s.user != null && CatalogEndpoints.bool(CatalogEndpoints.map(b, "dropping_checked"), userId(s));
            body.addProperty("dropping_sku_cnt", count);
            body.addProperty("total_dropping", total);
            body.addProperty("pop", count > 0 && !seen);
            body.addProperty("prompt", count > 0 ? count + " items in your cart are cheaper now, " + (int) total + " less in all" : "");
            return body;
        });
        b.route("GET", "/cart/dropping_checked", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            CatalogEndpoints.map(b, "dropping_checked").addProperty(userId(s), true);
            return ShopBackend.ok();
        });
        b.route("POST", "/cart/discounts", (r, s) -> {
            JsonObject data = CatalogEndpoints.parseObject(r.param("data"));
            if (data == null || !data.has("malls")) {
                return ShopBackend.failed("Bad data");
            }
            JsonArray malls = new JsonArray();
            int total = 0;
            int discountSum = 0;
            for (JsonElement m : data.getAsJsonArray("malls")) {
                JsonObject want = m.getAsJsonObject();
                JsonObject mall = CatalogEndpoints.mall(b, str(want, "name"));
                int subtotal = 0;
                if (want.has("entries")) {
                    for (JsonElement e : want.getAsJsonArray("entries")) {
                        JsonObject item = CatalogEndpoints.item(b, str(e.getAsJsonObject(), "item_id"));
                        if (item != null) {
                            subtotal += CatalogEndpoints.price(item) * (int) num(e.getAsJsonObject(), "quantity");
                        }
                    }
                }
                JsonArray discounts = mallDiscounts(b, mall, userId(s), subtotal);
                JsonObject json = new JsonObject();
                json.addProperty("name", str(want, "name"));
                json.add("discounts", discounts);
                malls.add(json);
                total += subtotal;
                discountSum += subtotal > 0 ? discountValue(discounts) : 0;
            }
            JsonObject body = ShopBackend.ok();
            body.add("malls", malls);
            body.addProperty("total", total - discountSum);
            body.addProperty("discount_sum", discountSum);
            return body;
        });
    }

    /** Entries of the user's cart with the given ids, in cart order. */
    static List<JsonObject> entries(ShopBackend b, String userId, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cart(b, userId)) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement id : ids) {
                if (!id.isJsonNull() && id.getAsString().equals(str(entry, "id"))) {
                    out.add(entry);
                }
            }
        }
        return out;
    }
}

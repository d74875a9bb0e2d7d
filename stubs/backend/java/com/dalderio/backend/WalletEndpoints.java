/*
 * Part of the backend stand-in: the wallet. Coupons the user holds (state "coupons": order coupons, and mall
 * coupons claimed with a "mall"), coins and their log, cash and its log (share rewards, cash spent on orders,
 * refunds), cash sources and public coupon codes.
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dalderio.backend.CatalogEndpoints.bool;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.userId;

public final class WalletEndpoints {
    private WalletEndpoints() {
    }

    /** For tests: gives the user with this phone an order coupon, as a campaign would; returns its code. */
    public static String giveCoupon(ShopBackend b, String phone, int value, int min, String description, String expireDate) {
        synchronized (b) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("code", CatalogEndpoints.nextId(b, "CP"));
            coupon.addProperty("user", str(b.findUserByPhone(phone), "id"));
            coupon.addProperty("value", value);
            coupon.addProperty("min", min);
            coupon.addProperty("description", description);
            coupon.addProperty("expire_date", expireDate);
            coupon.addProperty("used", false);
            list(b, "coupons").add(coupon);
            return str(coupon, "code");
        }
    }

    /** For tests: gives the user with this phone coins, logged with the reason, as a campaign would. */
    public static void giveCoins(ShopBackend b, String phone, int amount, String reason) {
        synchronized (b) {
            JsonObject user = b.findUserByPhone(phone);
            user.addProperty("coins", num(user, "coins") + amount);
            JsonObject log = new JsonObject();
            log.addProperty("user", str(user, "id"));
            log.addProperty("amount", amount);
            log.addProperty("type", amount >= 0 ? "income" : "outcome");
            log.addProperty("reason", reason);
            log.addProperty("time", CatalogEndpoints.now());
            list(b, "coin_log").add(log);
        }
    }

    /** For tests: gives the user with this phone cash, logged as a reward. */
    public static void giveCash(ShopBackend b, String phone, double amount) {
        synchronized (b) {
            addCash(b, str(b.findUserByPhone(phone), "id"), amount, "rewarded", "Reward");
        }
    }

    /** The user's coupon with this code (order or claimed mall coupon), or null. */
    static JsonObject userCoupon(ShopBackend b, String userId, String code) {
        for (JsonElement e : list(b, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(str(c, "user")) && code != null && code.equalsIgnoreCase(str(c, "code"))) {
                return c;
            }
        }
        return null;
    }

    /** The user's unused order coupons that have not expired. */
    static List<JsonObject> orderCoupons(ShopBackend b, String userId) {
        List<JsonObject> out = new ArrayList<>();
        String today = CatalogEndpoints.now().substring(0, 10);
        for (JsonElement e : list(b, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(str(c, "user")) && !c.has("mall") && !bool(c, "used")
                    && (str(c, "expire_date") == null || str(c, "expire_date").compareTo(today) >= 0)) {
                out.add(c);
            }
        }
        return out;
    }

    /** A coupon as the app's Coupon reads it; can_apply and saving against an items amount (-1: unknown). */
    static JsonObject couponJson(JsonObject c, int amount) {
        String today = CatalogEndpoints.now().substring(0, 10);
        boolean expired = str(c, "expire_date") != null && str(c, "expire_date").compareTo(today) < 0;
        JsonObject json = new JsonObject();
        json.addProperty("code", str(c, "code"));
        json.addProperty("display_code", str(c, "code"));
        json.addProperty("coupon_type", c.has("mall") ? "mall" : "order");
        json.addProperty("description", str(c, "description"));
        json.addProperty("effective_date", "2026-01-01");
        json.addProperty("expire_date", str(c, "expire_date"));
        json.addProperty("is_expired", expired);
        json.addProperty("is_recently_expired", false);
        json.addProperty("value", num(c, "value"));
        json.addProperty("number", 1);
        boolean canApply = !expired && !bool(c, "used") && (amount < 0 || amount >= num(c, "min"));
        json.addProperty("can_apply", canApply);
        json.addProperty("saving", canApply ? (int) num(c, "value") : 0);
        json.addProperty("condition", "Orders of " + (int) num(c, "min") + " or more");
        json.addProperty("limitation", c.has("mall") ? "Only at " + str(c, "mall") : "All malls");
        json.addProperty("used", bool(c, "used"));
        return json;
    }

    /** Changes the user's cash and logs it (type: rewarded, spent, refund, ...). */
    static void addCash(ShopBackend b, String userId, double amount, String type, String title) {
        JsonObject user = CatalogEndpoints.byId(list(b, "users"), userId);
        user.addProperty("cash", num(user, "cash") + amount);
        JsonObject log = new JsonObject();
        log.addProperty("id", CatalogEndpoints.nextId(b, "sl"));
        log.addProperty("user", userId);
        log.addProperty("amount", amount);
        log.addProperty("type", type);
        log.addProperty("title", title);
        log.addProperty("time", CatalogEndpoints.now());
        list(b, "cash_log").add(log);
    }

    private static List<JsonObject> logOf(ShopBackend b, String key, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(b, key)) {
            if (userId.equals(str(e.getAsJsonObject(), "user"))) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A coin or cash log as CoinListResponse reads it. */
    private static JsonObject tradeList(ShopBackend b, String key, String userId, int page, String what) {
        JsonArray history = new JsonArray();
        double income = 0;
        double outcome = 0;
        for (JsonObject e : logOf(b, key, userId)) {
            double amount = num(e, "amount");
            if (amount >= 0) {
                income += amount;
            } else {
                outcome -= amount;
            }
            JsonObject json = new JsonObject();
            json.addProperty("amount", (int) Math.round(amount));
            json.addProperty("coin_type", what);
            json.addProperty("type", amount >= 0 ? "income" : "outcome");
            json.addProperty("time", str(e, "time"));
            json.addProperty("reason", str(e, "reason") != null ? str(e, "reason") : str(e, "title"));
            json.addProperty("description", str(e, "reason") != null ? str(e, "reason") : str(e, "title"));
            json.addProperty("is_hold", false);
            history.add(json);
        }
        JsonObject user = CatalogEndpoints.byId(list(b, "users"), userId);
        JsonObject body = ShopBackend.ok();
        body.add("history", CatalogEndpoints.page(history, page, CatalogEndpoints.PER_PAGE));
        body.addProperty("total_income", (int) Math.round(income));
        body.addProperty("total_outcome", (int) Math.round(outcome));
        body.addProperty("balance", (int) Math.floor(num(user, what)));
        return body;
    }

    /** Coins, cash and coupons: for an order amount, the order coupons it may use; without one (-1), every unused coupon. */
    private static JsonObject coinsAndCoupons(ShopBackend b, String userId, int amount) {
        JsonObject user = CatalogEndpoints.byId(list(b, "users"), userId);
        JsonArray coupons = new JsonArray();
        if (amount >= 0) {
            for (JsonObject c : orderCoupons(b, userId)) {
                coupons.add(couponJson(c, amount));
            }
        } else {
            for (JsonElement e : list(b, "coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (userId.equals(str(c, "user")) && !bool(c, "used")) {
                    coupons.add(couponJson(c, amount));
                }
            }
        }
        JsonObject body = ShopBackend.ok();
        body.add("consumable_coupons", coupons);
        body.addProperty("coins", (int) num(user, "coins"));
        body.addProperty("cash", (int) Math.floor(num(user, "cash")));
        body.addProperty("can_use", (int) Math.min(Math.floor(num(user, "cash")), Math.max(amount, 0)));
        body.addProperty("final", Math.max(amount, 0));
        return body;
    }

    static void register(final ShopBackend b) {
        b.route("GET", "/coin/list", (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn()
                : tradeList(b, "coin_log", userId(s), r.intParam("page", 0), "coins"));
        b.route("GET", "/cash/list", (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn()
                : tradeList(b, "cash_log", userId(s), r.intParam("page", 0), "cash"));
        b.route("GET", "/coin/cash/list", (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn()
                : tradeList(b, "cash_log", userId(s), r.intParam("page", 0), "cash"));
        // share logs: "rewarded" lists the shares that earned cash, "all" every cash change
        ShopBackend.Handler shareLogs = (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            boolean rewardedOnly = "rewarded".equals(r.param("log_type"));
            JsonArray logs = new JsonArray();
            int shares = 0;
            double reward = 0;
            for (JsonObject e : logOf(b, "cash_log", userId(s))) {
                boolean isShare = e.has("obj_type");
                if (isShare) {
                    shares++;
                    reward += num(e, "amount");
                }
                if (rewardedOnly && !(isShare && num(e, "amount") > 0)) {
                    continue;
                }
                JsonObject json = new JsonObject();
                json.addProperty("share_log_id", str(e, "id"));
                json.addProperty("user_id", userId(s));
                json.addProperty("created_at", str(e, "time"));
                json.addProperty("obj_id", str(e, "obj_id"));
                json.addProperty("obj_type", str(e, "obj_type"));
                json.addProperty("num_clicks", (int) num(e, "clicks"));
                json.addProperty("num_orders", (int) num(e, "orders"));
                json.addProperty("title", str(e, "title"));
                json.addProperty("desc", str(e, "type"));
                JsonObject item = "item".equals(str(e, "obj_type")) ? CatalogEndpoints.item(b, str(e, "obj_id")) : null;
                if (item != null) {
                    json.addProperty("image", b.imageUrl(item.getAsJsonArray("images").get(0).getAsString()));
                }
                json.addProperty("reward_cash", (int) Math.round(num(e, "amount")));
                logs.add(json);
            }
            JsonObject body = ShopBackend.ok();
            body.add("logs", CatalogEndpoints.page(logs, r.intParam("page", 0), CatalogEndpoints.PER_PAGE));
            body.addProperty("total", logs.size());
            body.addProperty("num_per_page", CatalogEndpoints.PER_PAGE);
            body.addProperty("total_shares", shares);
            body.addProperty("total_reward_cash", (int) Math.round(reward));
            return body;
        };
        b.route("GET", "/user/cash/{log_type}", shareLogs);
        b.route("GET", "/user/shares/{log_type}", shareLogs);
        b.route("GET", "/distribution/trade_histories", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonArray histories = new JsonArray();
            double income = 0;
            double outcome = 0;
            for (JsonObject e : logOf(b, "cash_log", userId(s))) {
                double amount = num(e, "amount");
                if (amount >= 0) {
                    income += amount;
                } else {
                    outcome -= amount;
                }
                JsonObject json = new JsonObject();
                json.addProperty("cash", (amount >= 0 ? "+" : "") + String.format(java.util.Locale.US, "%.2f", amount));
                json.addProperty("created_at", str(e, "time"));
                json.addProperty("desc", str(e, "title"));
                json.addProperty("icon_url", b.imageUrl("/img/cash/" + str(e, "type") + ".png"));
                histories.add(json);
            }
            int perPage = r.intParam("num_per_page", CatalogEndpoints.PER_PAGE);
            JsonObject body = ShopBackend.ok();
            body.add("histories", CatalogEndpoints.page(histories, r.intParam("page", 0), perPage > 0 ? perPage : CatalogEndpoints.PER_PAGE));
            body.addProperty("total_income", (int) Math.round(income));
            body.addProperty("total_outcome", (int) Math.round(outcome));
            return body;
        });
        // the orders that a share brought in (orders placed with that share log)
        b.route("GET", "/cash/source/{share_log_id}", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject log = CatalogEndpoints.byId(list(b, "cash_log"), r.param("share_log_id"));
            if (log == null || !userId(s).equals(str(log, "user"))) {
                return ShopBackend.failed("No such share");
            }
            JsonArray orders = new JsonArray();
            for (JsonElement o : list(b, "orders")) {
                JsonObject order = o.getAsJsonObject();
                if (str(log, "id").equals(str(order, "share_log")) && !"unpaid".equals(str(order, "status"))) {
                    JsonObject json = new JsonObject();
                    JsonArray entries = new JsonArray();
                    for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                        for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                            entries.add(CartEndpoints.entryJson(b, e.getAsJsonObject(), str(order, "user")));
                        }
                    }
                    json.add("entries", entries);
                    json.addProperty("final", num(order, "final"));
                    json.addProperty("cash_trade", (int) Math.round(num(order, "final") * 0.05));
                    json.addProperty("desc", "Order " + str(order, "short_id"));
                    json.addProperty("paid_date", str(order, "paid_at"));
                    json.addProperty("is_hold", !"received".equals(OrderEndpoints.clientStatus(order)));
                    orders.add(json);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("orders", orders);
            return body;
        });
        // coupons
        b.route("GET", "/user_coin_coupon", (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn()
                : coinsAndCoupons(b, userId(s), -1));
        b.route("POST", "/user_coin_coupon", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject data = CatalogEndpoints.parseObject(r.param("data"));
            int amount = 0;
            JsonArray ids = data != null && data.has("entries") && data.get("entries").isJsonArray() ? data.getAsJsonArray("entries") : new JsonArray();
            for (JsonObject entry : CartEndpoints.entries(b, userId(s), ids)) {
                amount += CatalogEndpoints.price(CatalogEndpoints.item(b, str(entry, "item"))) * (int) num(entry, "quantity");
            }
            return coinsAndCoupons(b, userId(s), amount);
        });
        b.route("GET", "/user/coupons", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonArray coupons = new JsonArray();
            for (JsonElement e : list(b, "coupons")) {
                if (userId(s).equals(str(e.getAsJsonObject(), "user"))) {
                    coupons.add(couponJson(e.getAsJsonObject(), -1));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("coupons", coupons);
            return body;
        });
        b.route("GET", "/public_coupon/code/{code}", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject c = userCoupon(b, userId(s), r.param("code"));
            if (c == null || bool(c, "used")) {
                return ShopBackend.failed("This code is not valid");
            }
            JsonObject body = ShopBackend.ok();
            body.add("coupon", couponJson(c, -1));
            return body;
        });
        b.route("GET", "/public_coupon/{order_id}/code/{code}", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject order = OrderEndpoints.order(b, r.param("order_id"), userId(s));
            JsonObject c = userCoupon(b, userId(s), r.param("code"));
            if (order == null || c == null || bool(c, "used")) {
                return ShopBackend.failed("This code is not valid");
            }
            JsonObject body = ShopBackend.ok();
            body.add("coupon", couponJson(c, (int) num(order, "amount")));
            return body;
        });
    }
}

/*
 * Part of the backend stand-in: orders. Orders are made at checkout (state "orders"), listed by status, shown in
 * detail, deleted, hidden, re-addressed and confirmed as received per mall order. Their logistics history follows
 * the order's own events. Payment is billing: the pay endpoints hand out the request for the payment SDK, whose
 * stand-in answers unpaid, so an order stays unpaid until a test calls markPaid (or markShipped / chargeTax).
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.dalderio.backend.CatalogEndpoints.bool;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.now;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.userId;

public final class OrderEndpoints {
    private OrderEndpoints() {
    }

    // ---------------------------------------------------------------- for tests

    /** See markPaidLocked; holds the backend's lock, as its request handling does. */
    public static boolean markPaid(ShopBackend b, String orderId) {
        synchronized (b) {
            return markPaidLocked(b, orderId);
        }
    }

    /** See lastOrderIdLocked; holds the backend's lock, as its request handling does. */
    public static String lastOrderId(ShopBackend b, String userId) {
        synchronized (b) {
            return lastOrderIdLocked(b, userId);
        }
    }

    /** See markShippedLocked; holds the backend's lock, as its request handling does. */
    public static boolean markShipped(ShopBackend b, String orderId) {
        synchronized (b) {
            return markShippedLocked(b, orderId);
        }
    }

    /** See chargeTaxLocked; holds the backend's lock, as its request handling does. */
    public static boolean chargeTax(ShopBackend b, String orderId, int tax) {
        synchronized (b) {
            return chargeTaxLocked(b, orderId, tax);
        }
    }

    /** See markTaxPaidLocked; holds the backend's lock, as its request handling does. */
    public static boolean markTaxPaid(ShopBackend b, String orderId) {
        synchronized (b) {
            return markTaxPaidLocked(b, orderId);
        }
    }

    /** For tests: "deleted", "hidden" or the client status (unpaid, processing, received) of an order. */
    public static String orderState(ShopBackend b, String orderId) {
        synchronized (b) {
            JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
            return bool(order, "deleted") ? "deleted" : bool(order, "hidden") ? "hidden" : clientStatus(order);
        }
    }

    /** For tests: the cash the order was paid with. */
    public static double orderCash(ShopBackend b, String orderId) {
        synchronized (b) {
            return num(CatalogEndpoints.byId(list(b, "orders"), orderId), "cash");
        }
    }

    /** For tests: a field (e.g. "street") of the address the order ships to. */
    public static String orderAddressField(ShopBackend b, String orderId, String field) {
        synchronized (b) {
            return str(CatalogEndpoints.byId(list(b, "orders"), orderId).getAsJsonObject("address"), field);
        }
    }

    /** For tests: the logistics channel (e.g. "Express") of the order's first mall order. */
    public static String orderChannel(ShopBackend b, String orderId) {
        synchronized (b) {
            return str(CatalogEndpoints.byId(list(b, "orders"), orderId).getAsJsonArray("mall_orders").get(0).getAsJsonObject(), "channel");
        }
    }

    /** For tests: whether the order's entry of this item has been reviewed. */
    public static boolean isCommented(ShopBackend b, String orderId, String itemId) {
        synchronized (b) {
            JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
            for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                    if (itemId.equals(str(e.getAsJsonObject(), "item")) && bool(e.getAsJsonObject(), "commented")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** For tests: a field of the review stored for this item of the order, as JSON (null when absent). */
    public static String commentField(ShopBackend b, String orderId, String itemId, String field) {
        synchronized (b) {
            for (JsonElement e : list(b, "item_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (orderId.equals(str(c, "order")) && itemId.equals(str(c, "item"))) {
                    return c.has(field) ? c.get(field).toString() : null;
                }
            }
            return null;
        }
    }

    /** Marks an unpaid order paid, as the billing service's notice would; the mall orders are then placed. */
    private static boolean markPaidLocked(ShopBackend b, String orderId) {
        JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
        if (order == null || !"unpaid".equals(str(order, "status"))) {
            return false;
        }
        pay(order);
        return true;
    }

    /** The id of the newest order of a user (e.g. "u1"), or null. */
    private static String lastOrderIdLocked(ShopBackend b, String userId) {
        JsonArray orders = list(b, "orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (userId.equals(str(orders.get(i).getAsJsonObject(), "user"))) {
                return str(orders.get(i).getAsJsonObject(), "id");
            }
        }
        return null;
    }

    /** Ships every paid mall order of the order, with a parcel number, as the mall's notice would. */
    private static boolean markShippedLocked(ShopBackend b, String orderId) {
        JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
        if (order == null || !"paid".equals(str(order, "status"))) {
            return false;
        }
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            JsonObject mallOrder = m.getAsJsonObject();
            if ("paid".equals(str(mallOrder, "state"))) {
                mallOrder.addProperty("parcel_number", "SF" + Math.abs(str(mallOrder, "id").hashCode()));
                event(mallOrder, "shipped", "The parcel left the mall's warehouse");
            }
        }
        return true;
    }

    /** Customs charges tax on a paid order's mall orders: the order appears in /logistics/tax_pending. */
    private static boolean chargeTaxLocked(ShopBackend b, String orderId, int tax) {
        JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
        if (order == null || !"paid".equals(str(order, "status"))) {
            return false;
        }
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            JsonObject mallOrder = m.getAsJsonObject();
            mallOrder.addProperty("tax", tax);
            mallOrder.addProperty("tax_paid", false);
            event(mallOrder, "tax", "Customs charged a tax of " + tax);
        }
        return true;
    }

    /** Marks the pending customs tax of an order paid, as the billing service's notice would. */
    private static boolean markTaxPaidLocked(ShopBackend b, String orderId) {
        JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
        if (order == null || !isTaxPending(order)) {
            return false;
        }
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            if (num(m.getAsJsonObject(), "tax") > 0 && !bool(m.getAsJsonObject(), "tax_paid")) {
                m.getAsJsonObject().addProperty("tax_paid", true);
                event(m.getAsJsonObject(), "tax_paid", "The customs tax is paid");
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- state

    static JsonObject order(ShopBackend b, String orderId, String userId) {
        JsonObject order = CatalogEndpoints.byId(list(b, "orders"), orderId);
        return order != null && userId != null && userId.equals(str(order, "user")) && !bool(order, "deleted") ? order : null;
    }

    static boolean hasItem(JsonObject order, String itemId) {
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                if (itemId.equals(str(e.getAsJsonObject(), "item"))) {
                    return true;
                }
            }
        }
        return false;
    }

    static void markCommented(JsonObject order, String itemId) {
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                if (itemId.equals(str(e.getAsJsonObject(), "item"))) {
                    e.getAsJsonObject().addProperty("commented", true);
                }
            }
        }
    }

    private static void event(JsonObject mallOrder, String type, String desc) {
        mallOrder.addProperty("state", type.startsWith("tax") ? str(mallOrder, "state") : type);
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("desc", desc);
        e.addProperty("time", now());
        mallOrder.getAsJsonArray("history").add(e);
    }

    private static void pay(JsonObject order) {
        order.addProperty("status", "paid");
        order.addProperty("paid_at", now());
        order.addProperty("payment_ref_num", "P" + Math.abs(str(order, "id").hashCode()));
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            event(m.getAsJsonObject(), "paid", "Payment received; the order is placed with " + str(m.getAsJsonObject(), "mall_name"));
        }
    }

    /** Makes the order of a priced checkout: takes stock, coupon and cash, and clears the entries from the cart. */
    static JsonObject create(ShopBackend b, String userId, JsonObject address, CheckoutEndpoints.Quote q) {
        JsonObject order = new JsonObject();
        String id = CatalogEndpoints.nextId(b, "o");
        order.addProperty("id", id);
        order.addProperty("short_id", Integer.parseInt(id.substring(1)));
        order.addProperty("user", userId);
        order.addProperty("status", "unpaid");
        order.addProperty("created_at", now());
        JsonObject addr = new JsonObject();
        for (Map.Entry<String, JsonElement> e : address.entrySet()) {
            addr.add(e.getKey(), e.getValue());
        }
        order.add("address", addr);
        JsonArray mallOrders = new JsonArray();
        JsonArray cart = CartEndpoints.cart(b, userId);
        for (Map.Entry<String, List<JsonObject>> m : q.entries.entrySet()) {
            JsonObject mall = q.malls.get(m.getKey());
            JsonObject mallOrder = new JsonObject();
            mallOrder.addProperty("id", id + "-" + (mallOrders.size() + 1));
            mallOrder.addProperty("mall", m.getKey());
            mallOrder.addProperty("mall_name", str(mall, "name"));
            mallOrder.addProperty("country", str(mall, "country"));
            mallOrder.addProperty("channel", str(q.channels.get(m.getKey()), "name"));
            mallOrder.addProperty("channel_days", str(q.channels.get(m.getKey()), "days"));
            mallOrder.addProperty("amount", q.amounts.get(m.getKey()));
            mallOrder.addProperty("shipping", (int) num(mall, "shipping") + (int) num(q.channels.get(m.getKey()), "fee"));
            mallOrder.add("history", new JsonArray());
            JsonArray entries = new JsonArray();
            for (JsonObject cartEntry : m.getValue()) {
                JsonObject item = CatalogEndpoints.item(b, str(cartEntry, "item"));
                JsonObject[] spec = CatalogEndpoints.spec(b, str(cartEntry, "spec"));
                spec[1].addProperty("stock", num(spec[1], "stock") - num(cartEntry, "quantity"));
                JsonObject entry = new JsonObject();
                entry.addProperty("id", str(cartEntry, "id"));
                entry.addProperty("item", str(item, "id"));
                entry.addProperty("spec", str(spec[1], "id"));
                entry.addProperty("quantity", (int) num(cartEntry, "quantity"));
                entry.addProperty("unit_price", CatalogEndpoints.price(item));
                entry.addProperty("commented", false);
                entries.add(entry);
                cart.remove(cartEntry);
            }
            mallOrder.add("entries", entries);
            event(mallOrder, "created", "Order placed, waiting for payment");
            for (JsonElement d : q.discounts.get(m.getKey())) {
                if ("ok".equals(str(d.getAsJsonObject(), "status"))) {
                    JsonObject claimed = WalletEndpoints.userCoupon(b, userId, str(d.getAsJsonObject(), "code"));
                    claimed.addProperty("used", true);
                    claimed.addProperty("order", id);
                }
            }
            mallOrder.add("discounts", q.discounts.get(m.getKey()));
            mallOrders.add(mallOrder);
        }
        order.add("mall_orders", mallOrders);
        order.addProperty("amount", q.amount);
        order.addProperty("shipping", q.shipping);
        order.addProperty("mall_discount", q.mallDiscount);
        order.addProperty("coupon_saving", q.couponSaving);
        order.addProperty("cash", q.cash);
        order.addProperty("final", q.finalPrice);
        if (q.coupon != null) {
            q.coupon.addProperty("used", true);
            q.coupon.addProperty("order", id);
            order.addProperty("coupon_code", str(q.coupon, "code"));
        }
        if (q.cash > 0) {
            WalletEndpoints.addCash(b, userId, -q.cash, "spent", "Paid towards order " + id);
        }
        list(b, "orders").add(order);
        if (q.finalPrice == 0) {
            pay(order);
        }
        return order;
    }

    /** unpaid, processing (paid, not all received) or received: the app's OrderAPI.OrderStatus names. */
    static String clientStatus(JsonObject order) {
        if ("unpaid".equals(str(order, "status"))) {
            return "unpaid";
        }
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            if (!"received".equals(str(m.getAsJsonObject(), "state"))) {
                return "processing";
            }
        }
        return "received";
    }

    private static String statusDesc(JsonObject order) {
        switch (clientStatus(order)) {
            case "unpaid":
                return "Waiting for payment";
            case "received":
                return "Received";
            default:
                for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                    if ("shipped".equals(str(m.getAsJsonObject(), "state"))) {
                        return "Shipped";
                    }
                }
                return "Paid, being ordered from the mall";
        }
    }

    static boolean isTaxPending(JsonObject order) {
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            if (num(m.getAsJsonObject(), "tax") > 0 && !bool(m.getAsJsonObject(), "tax_paid")) {
                return true;
            }
        }
        return false;
    }

    private static boolean commentsDone(JsonObject order) {
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                if (!bool(e.getAsJsonObject(), "commented")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean canUpdateAddress(JsonObject order) {
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            String state = str(m.getAsJsonObject(), "state");
            if ("shipped".equals(state) || "received".equals(state)) {
                return false;
            }
        }
        return true;
    }

    /** An order entry as the app's Entry reads it. */
    private static JsonObject entryJson(ShopBackend b, JsonObject order, JsonObject mallOrder, JsonObject entry) {
        JsonObject json = CartEndpoints.entryJson(b, entry, str(order, "user"));
        boolean received = "received".equals(str(mallOrder, "state"));
        json.addProperty("status", str(mallOrder, "state"));
        json.addProperty("item_comments_done", bool(entry, "commented"));
        json.add("discount", new JsonArray());
        if (received && !bool(entry, "commented")) {
            JsonObject button = new JsonObject();
            button.addProperty("text", "Review");
            button.addProperty("color", "#ff6600");
            button.addProperty("target", "momoso://itemcomment?order_id=" + str(order, "id") + "&item_id=" + str(entry, "item"));
            json.add("button", button);
        }
        return json;
    }

    private static JsonArray entriesJson(ShopBackend b, JsonObject order, JsonObject mallOrder) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mallOrder.getAsJsonArray("entries")) {
            out.add(entryJson(b, order, mallOrder, e.getAsJsonObject()));
        }
        return out;
    }

    /** An order as the app's Order model reads it (lists, checkout, payment). */
    static JsonObject orderJson(ShopBackend b, JsonObject order) {
        JsonObject json = new JsonObject();
        String status = clientStatus(order);
        json.addProperty("id", str(order, "id"));
        json.addProperty("short_id", str(order, "short_id"));
        json.addProperty("client_status", status);
        json.addProperty("status_desc", statusDesc(order));
        json.addProperty("final_price", num(order, "final"));
        json.addProperty("can_pay", "unpaid".equals(status));
        json.addProperty("can_delete", !"processing".equals(status));
        json.addProperty("is_tax_pending", isTaxPending(order));
        json.addProperty("is_item_comments_done", commentsDone(order));
        JsonArray entries = new JsonArray();
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            entries.addAll(entriesJson(b, order, m.getAsJsonObject()));
        }
        json.add("entries", entries);
        json.add("address", CheckoutEndpoints.addressJson(order.getAsJsonObject("address")));
        JsonObject policy = new JsonObject();
        policy.addProperty("title", "Returns");
        policy.add("content", CatalogEndpoints.strArray(java.util.Collections.singletonList("Items can be returned within 7 days of receipt")));
        json.add("policy", policy);
        return json;
    }

    private static JsonObject priceLine(String left, String right) {
        JsonObject line = new JsonObject();
        line.addProperty("left", left);
        line.addProperty("right", right);
        return line;
    }

    /** An order as the app's DetailOrder reads it. */
    static JsonObject detailJson(ShopBackend b, JsonObject order) {
        JsonObject json = new JsonObject();
        json.addProperty("id", str(order, "id"));
        json.addProperty("short_id", (int) num(order, "short_id"));
        json.addProperty("status", str(order, "status"));
        json.addProperty("client_status", clientStatus(order));
        json.addProperty("status_desc", statusDesc(order));
        json.addProperty("customer_id", str(order, "user"));
        json.addProperty("payment_ref_num", str(order, "payment_ref_num"));
        json.addProperty("created_at", str(order, "created_at"));
        json.addProperty("is_tax_pending", isTaxPending(order));
        json.addProperty("amount", num(order, "amount"));
        json.addProperty("shipping", num(order, "shipping"));
        json.addProperty("us_shipping", num(order, "shipping"));
        json.addProperty("cn_shipping", 0);
        json.addProperty("final", num(order, "final"));
        json.addProperty("saving", num(order, "mall_discount") + num(order, "coupon_saving"));
        int tax = 0;
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            tax += (int) num(m.getAsJsonObject(), "tax");
        }
        json.addProperty("real_tax", tax);
        json.addProperty("commission", 0);
        json.addProperty("tax_desc", tax == 0 ? "No customs tax" : "Customs tax " + tax + (isTaxPending(order) ? ", to pay" : ", paid"));
        json.addProperty("can_update_address", canUpdateAddress(order));
        json.add("address", CheckoutEndpoints.addressJson(order.getAsJsonObject("address")));
        JsonArray discounts = new JsonArray();
        JsonArray lines = new JsonArray();
        lines.add(priceLine("Items", "¥" + (int) num(order, "amount")));
        lines.add(priceLine("Shipping", "¥" + (int) num(order, "shipping")));
        String[][] savings = {{"mall_discount", "Mall discounts"}, {"coupon_saving", "Coupon"}, {"cash", "Cash"}};
        for (String[] saving : savings) {
            if (num(order, saving[0]) > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("title", saving[1]);
                d.addProperty("amount", num(order, saving[0]));
                discounts.add(d);
                lines.add(priceLine(saving[1], "-¥" + (int) num(order, saving[0])));
            }
        }
        lines.add(priceLine("To pay", "¥" + (int) num(order, "final")));
        json.add("discount", discounts);
        json.add("price_details", lines);
        JsonArray mallOrders = new JsonArray();
        JsonArray malls = new JsonArray();
        for (JsonElement m : order.getAsJsonArray("mall_orders")) {
            JsonObject mallOrder = m.getAsJsonObject();
            JsonObject mo = new JsonObject();
            mo.addProperty("id", str(mallOrder, "id"));
            mo.addProperty("mall", str(mallOrder, "mall"));
            mo.add("entries", entriesJson(b, order, mallOrder));
            mallOrders.add(mo);
            JsonObject extra = new JsonObject();
            extra.addProperty("mall", str(mallOrder, "mall"));
            extra.addProperty("title", str(mallOrder, "mall_name"));
            extra.addProperty("country", str(mallOrder, "country"));
            extra.addProperty("rule_desc", str(mallOrder, "channel") + ", " + str(mallOrder, "channel_days"));
            String state = str(mallOrder, "state");
            extra.addProperty("button", "paid".equals(state) || "shipped".equals(state) ? "confirm" : "");
            malls.add(extra);
        }
        json.add("mall_orders", mallOrders);
        json.add("malls", malls);
        JsonObject policy = new JsonObject();
        policy.addProperty("title", "Returns");
        policy.add("content", CatalogEndpoints.strArray(java.util.Collections.singletonList("Items can be returned within 7 days of receipt")));
        json.add("policies", policy);
        return json;
    }

    private static final String[][] STATES = {
            {"created", "Order placed"}, {"paid", "Paid"}, {"shipped", "Shipped"}, {"received", "Received"}};

    /** A mall order's logistics as the app's OrderLogistic reads it: its history, newest first. */
    static JsonObject logisticJson(ShopBackend b, JsonObject order, JsonObject mallOrder) {
        JsonObject json = new JsonObject();
        json.addProperty("id", str(mallOrder, "id"));
        json.add("entries", entriesJson(b, order, mallOrder));
        JsonArray history = new JsonArray();
        for (JsonElement e : mallOrder.getAsJsonArray("history")) {
            JsonObject h = new JsonObject();
            // the app's History.type is how a row shows: "tax" (with its pay button, while unpaid) or "text"
            boolean taxDue = "tax".equals(str(e.getAsJsonObject(), "type")) && !bool(mallOrder, "tax_paid");
            h.addProperty("type", taxDue ? "tax" : "text");
            h.addProperty("desc", str(e.getAsJsonObject(), "desc"));
            h.addProperty("time", str(e.getAsJsonObject(), "time"));
            JsonArray reordered = new JsonArray();
            reordered.add(h);
            reordered.addAll(history);
            history = reordered;
        }
        json.add("history", history);
        JsonArray all = new JsonArray();
        for (String[] state : STATES) {
            JsonObject s = new JsonObject();
            s.addProperty("status", state[0]);
            s.addProperty("desc", state[1]);
            all.add(s);
        }
        json.add("all_status", all);
        json.addProperty("current_status", str(mallOrder, "state"));
        JsonObject provider = new JsonObject();
        provider.addProperty("display_name", str(mallOrder, "channel"));
        provider.addProperty("type", str(mallOrder, "channel"));
        provider.addProperty("logo", b.imageUrl("/img/logistics/" + str(mallOrder, "mall") + ".png"));
        provider.addProperty("parcel_number", str(mallOrder, "parcel_number"));
        provider.addProperty("shipping_time", str(mallOrder, "channel_days"));
        provider.addProperty("contact", "400-000-0000");
        provider.addProperty("description", str(mallOrder, "mall_name") + " via " + str(mallOrder, "channel"));
        json.add("display_provider_info", provider);
        return json;
    }

    private static JsonObject ordersResponse(ShopBackend b, String userId, String status, int page) {
        JsonArray all = new JsonArray();
        JsonArray orders = list(b, "orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (userId.equals(str(order, "user")) && !bool(order, "deleted") && !bool(order, "hidden")
                    && ("all".equals(status) || status.equals(clientStatus(order)))) {
                all.add(orderJson(b, order));
            }
        }
        JsonObject body = ShopBackend.ok();
        body.add("orders", CatalogEndpoints.page(all, page, CatalogEndpoints.PER_PAGE));
        body.addProperty("total", all.size());
        return body;
    }

    interface OrderHandler {
        JsonObject handle(ShopBackend.Request r, ShopBackend.Session s, JsonObject order);
    }

    /** A handler for a path with {order_id}: the caller's own order, or the refusal. */
    private static ShopBackend.Handler withOrder(ShopBackend b, OrderHandler h) {
        return (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject order = order(b, r.param("order_id"), userId(s));
            return order == null ? ShopBackend.failed("No such order") : h.handle(r, s, order);
        };
    }

    interface PaymentHandler {
        /** taxPackage: the mall order whose customs tax the call pays, when {order_id} names one (e.g. "o1001-1"), else null. */
        JsonObject handle(ShopBackend.Request r, ShopBackend.Session s, JsonObject order, JsonObject taxPackage);
    }

    /** As withOrder, for the payment calls, which the tax screens make with a tax package's id (its mall order's). */
    private static ShopBackend.Handler withPayable(ShopBackend b, PaymentHandler h) {
        return (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject order = order(b, r.param("order_id"), userId(s));
            if (order != null) {
                return h.handle(r, s, order, null);
            }
            for (JsonElement o : list(b, "orders")) {
                JsonObject taxPackage = CatalogEndpoints.byId(o.getAsJsonObject().getAsJsonArray("mall_orders"), r.param("order_id"));
                order = taxPackage == null ? null : order(b, str(o.getAsJsonObject(), "id"), userId(s));
                if (order != null) {
                    return h.handle(r, s, order, taxPackage);
                }
            }
            return ShopBackend.failed("No such order");
        };
    }

    private static boolean isTaxDue(JsonObject mallOrder) {
        return num(mallOrder, "tax") > 0 && !bool(mallOrder, "tax_paid");
    }

    static void register(final ShopBackend b) {
        ShopBackend.Handler list = (r, s) -> s.user == null ? CatalogEndpoints.notSignedIn()
                : ordersResponse(b, userId(s), r.param("status"), r.intParam("page", 0));
        b.route("GET", "/orders_v43/status/{status}", list);
        b.route("GET", "/orders_v40/status/{status}", list);
        b.route("GET", "/orders/status/{status}", list);
        b.route("GET", "/orders/{order_id}", withOrder(b, (r, s, order) -> {
            JsonObject body = ShopBackend.ok();
            body.add("order", orderJson(b, order));
            return body;
        }));
        b.route("GET", "/orders_v48/{order_id}", withOrder(b, (r, s, order) -> {
            JsonObject body = ShopBackend.ok();
            body.add("order", detailJson(b, order));
            return body;
        }));
        b.route("GET", "/orders/{order_id}/delete", withOrder(b, (r, s, order) -> {
            String status = clientStatus(order);
            if ("processing".equals(status)) {
                return ShopBackend.failed("An order on its way can't be deleted");
            }
            if ("unpaid".equals(status)) {
                // deleting an unpaid order cancels it: stock, coupons and cash come back
                for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                    for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                        JsonObject[] spec = CatalogEndpoints.spec(b, str(e.getAsJsonObject(), "spec"));
                        spec[1].addProperty("stock", num(spec[1], "stock") + num(e.getAsJsonObject(), "quantity"));
                    }
                }
                for (JsonElement c : list(b, "coupons")) {
                    if (str(order, "id").equals(str(c.getAsJsonObject(), "order"))) {
                        c.getAsJsonObject().addProperty("used", false);
                        c.getAsJsonObject().remove("order");
                    }
                }
                if (num(order, "cash") > 0) {
                    WalletEndpoints.addCash(b, userId(s), num(order, "cash"), "refund", "Order " + str(order, "id") + " cancelled");
                }
            }
            order.addProperty("deleted", true);
            return ShopBackend.ok();
        }));
        b.route("POST", "/orders/{order_id}/hide", withOrder(b, (r, s, order) -> {
            if ("unpaid".equals(clientStatus(order))) {
                return ShopBackend.failed("Pay or delete the order first");
            }
            order.addProperty("hidden", true);
            return ShopBackend.ok();
        }));
        b.route("GET", "/orders/{order_id}/received_confirm/{mall_order_id}", withOrder(b, (r, s, order) -> {
            JsonObject mallOrder = CatalogEndpoints.byId(order.getAsJsonArray("mall_orders"), r.param("mall_order_id"));
            if (mallOrder == null) {
                return ShopBackend.failed("No such mall order");
            }
            String state = str(mallOrder, "state");
            if (!"paid".equals(state) && !"shipped".equals(state)) {
                return ShopBackend.failed("received".equals(state) ? "Already received" : "This order is not paid");
            }
            event(mallOrder, "received", "You confirmed the receipt");
            return ShopBackend.ok();
        }));
        b.route("POST", "/orders/{order_id}/update_address", withOrder(b, (r, s, order) -> {
            if (!canUpdateAddress(order)) {
                return ShopBackend.failed("The parcel has shipped; the address can't change");
            }
            JsonObject addr = order.getAsJsonObject("address");
            JsonObject copy = new JsonObject();
            String refused = CheckoutEndpoints.fillAddress(copy, CatalogEndpoints.parseObject(r.param("contact")));
            if (refused != null) {
                return ShopBackend.failed(refused);
            }
            for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
                addr.add(e.getKey(), e.getValue());
            }
            return ShopBackend.ok();
        }));
        b.route("GET", "/orders/{order_id}/logistics", withOrder(b, (r, s, order) -> {
            JsonArray logistics = new JsonArray();
            for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                logistics.add(logisticJson(b, order, m.getAsJsonObject()));
            }
            JsonObject body = ShopBackend.ok();
            body.add("logistics", logistics);
            return body;
        }));
        b.route("GET", "/orders/{order_id}/comment_entry_list", withOrder(b, (r, s, order) -> {
            JsonArray entries = new JsonArray();
            if (!"unpaid".equals(str(order, "status"))) {
                for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                    entries.addAll(entriesJson(b, order, m.getAsJsonObject()));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("entries", entries);
            return body;
        }));
        b.route("GET", "/orders/{order_id}/order_success_notice", withOrder(b, (r, s, order) -> {
            JsonArray notices = new JsonArray();
            if ("unpaid".equals(str(order, "status"))) {
                notices.add(new com.google.gson.JsonPrimitive("Order " + str(order, "short_id") + " is waiting for payment of ¥" + (int) num(order, "final")));
            } else {
                notices.add(new com.google.gson.JsonPrimitive("Order " + str(order, "short_id") + " is paid: ¥" + (int) num(order, "final")));
                for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                    notices.add(new com.google.gson.JsonPrimitive(str(m.getAsJsonObject(), "mall_name") + " ships by "
                            + str(m.getAsJsonObject(), "channel") + " in " + str(m.getAsJsonObject(), "channel_days")));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("notices", notices);
            return body;
        }));
        b.route("GET", "/orders/{order_id}/payment_methods", withPayable(b, (r, s, order, taxPackage) -> {
            if (taxPackage != null ? !isTaxDue(taxPackage) : !"unpaid".equals(str(order, "status")) && !isTaxPending(order)) {
                return ShopBackend.failed(taxPackage != null ? "This tax is paid" : "This order is paid");
            }
            JsonArray methods = new JsonArray();
            String[][] all = {{"alipay", "Alipay", ""}, {"wechat", "WeChat Pay", ""}, {"alipay_global", "Alipay Global", "foreign cards"},
                    {"jdpay", "JD Pay", ""}, {"lianlian", "LianLian", "bank cards"}};
            for (String[] m : all) {
                JsonObject json = new JsonObject();
                json.addProperty("name", m[0]);
                json.addProperty("title", m[1]);
                json.addProperty("desc", m[2]);
                json.addProperty("badge", "");
                json.addProperty("icon", b.imageUrl("/img/pay/" + m[0] + ".png"));
                methods.add(json);
            }
            JsonObject body = ShopBackend.ok();
            body.add("payment_methods", methods);
            return body;
        }));
        // the request handed to the payment SDK; its stand-in answers unpaid, so nothing is marked paid here
        b.route("GET", "/orders/{order_id}/pay/{ptype}/{action}", withPayable(b, (r, s, order, taxPackage) -> {
            boolean tax = "TAX".equals(r.param("ptype"));
            int amount = 0;
            if (tax) {
                JsonArray packages = order.getAsJsonArray("mall_orders");
                if (taxPackage != null) {
                    packages = new JsonArray();
                    packages.add(taxPackage);
                }
                for (JsonElement m : packages) {
                    if (!bool(m.getAsJsonObject(), "tax_paid")) {
                        amount += (int) num(m.getAsJsonObject(), "tax");
                    }
                }
                if (amount == 0) {
                    return ShopBackend.failed("No tax to pay");
                }
            } else if (!"unpaid".equals(str(order, "status"))) {
                return ShopBackend.failed("This order is paid");
            } else {
                amount = (int) num(order, "final");
            }
            String tradeNo = str(order, "id") + (tax ? "-tax" : "") + "-" + (order.has("payments") ? order.getAsJsonArray("payments").size() + 1 : 1);
            JsonObject attempt = new JsonObject();
            attempt.addProperty("trade_no", tradeNo);
            attempt.addProperty("channel", r.param("action"));
            attempt.addProperty("type", r.param("ptype"));
            attempt.addProperty("amount", amount);
            attempt.addProperty("state", "pending");
            attempt.addProperty("time", now());
            if (!order.has("payments")) {
                order.add("payments", new JsonArray());
            }
            order.getAsJsonArray("payments").add(attempt);
            JsonObject info = new JsonObject();
            JsonObject body = ShopBackend.ok();
            String sign = UUID.nameUUIDFromBytes(tradeNo.getBytes(StandardCharsets.UTF_8)).toString();
            switch (r.param("action")) {
                case "wechat":
                    info.addProperty("appid", "stand-in");
                    info.addProperty("partnerid", "stand-in");
                    info.addProperty("prepayid", tradeNo);
                    info.addProperty("noncestr", sign.substring(0, 8));
                    info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    info.addProperty("package", "Sign=WXPay");
                    info.addProperty("sign", sign);
                    break;
                case "alipay_global":
                    body.addProperty("params_str", Base64.getEncoder().encodeToString(("out_trade_no=" + tradeNo + "&total_fee=" + amount
                            + "&currency=CNY&sign=" + sign).getBytes(StandardCharsets.UTF_8)));
                    break;
                default:
                    info.addProperty("partner", "stand-in");
                    info.addProperty("seller_id", "stand-in");
                    info.addProperty("out_trade_no", tradeNo);
                    info.addProperty("subject", "Order " + str(order, "short_id") + (tax ? " tax" : ""));
                    info.addProperty("body", "Order " + str(order, "short_id"));
                    info.addProperty("total_fee", String.valueOf(amount));
                    info.addProperty("notify_url", b.endpoint() + "/pay/notify");
                    info.addProperty("service", "mobile.securitypay.pay");
                    info.addProperty("payment_type", "1");
                    info.addProperty("_input_charset", "utf-8");
                    info.addProperty("it_b_pay", "30m");
                    info.addProperty("sign", sign);
            }
            body.add("info", info);
            return body;
        }));
        // the client says it paid; only the billing service's notice (markPaid in tests) makes it so
        b.route("POST", "/orders/{order_id}/paid_from_client", withPayable(b, (r, s, order, taxPackage) ->
                (taxPackage != null ? isTaxDue(taxPackage) : "unpaid".equals(str(order, "status")))
                        ? ShopBackend.failed("The payment has not arrived") : ShopBackend.ok()));
        b.route("GET", "/logistics/tax_pending", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonArray logistics = new JsonArray();
            for (JsonElement o : list(b, "orders")) {
                JsonObject order = o.getAsJsonObject();
                if (!userId(s).equals(str(order, "user")) || bool(order, "deleted")) {
                    continue;
                }
                int n = order.getAsJsonArray("mall_orders").size();
                int i = 0;
                for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                    JsonObject mallOrder = m.getAsJsonObject();
                    if (num(mallOrder, "tax") > 0 && !bool(mallOrder, "tax_paid")) {
                        JsonObject json = new JsonObject();
                        json.addProperty("order_id", str(order, "id"));
                        json.addProperty("order_sid", str(order, "short_id"));
                        json.addProperty("num_logistics", String.valueOf(n));
                        json.addProperty("logistic_no", i);
                        json.add("logistic", logisticJson(b, order, mallOrder));
                        json.addProperty("real_tax", num(mallOrder, "tax"));
                        json.addProperty("pay_tax_remain_days", 7);
                        logistics.add(json);
                    }
                    i++;
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("logistics", logistics);
            return body;
        });
        b.route("GET", "/user/recently_bought", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonArray items = new JsonArray();
            java.util.List<String> seen = new java.util.ArrayList<>();
            JsonArray orders = list(b, "orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (!userId(s).equals(str(order, "user")) || "unpaid".equals(str(order, "status"))) {
                    continue;
                }
                for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                    for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                        String itemId = str(e.getAsJsonObject(), "item");
                        if (!seen.contains(itemId)) {
                            seen.add(itemId);
                            items.add(CatalogEndpoints.itemWithStrMall(b, CatalogEndpoints.item(b, itemId)));
                        }
                    }
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", CatalogEndpoints.page(items, r.intParam("page", 0), CatalogEndpoints.PER_PAGE));
            body.addProperty("total", items.size());
            body.addProperty("num_per_page", CatalogEndpoints.PER_PAGE);
            return body;
        });
        b.route("GET", "/user_order_stats", (r, s) -> {
            if (s.user == null) {
                return CatalogEndpoints.notSignedIn();
            }
            int orders = 0;
            int unpaid = 0;
            int waiting = 0;
            int tax = 0;
            for (JsonElement o : list(b, "orders")) {
                JsonObject order = o.getAsJsonObject();
                if (userId(s).equals(str(order, "user")) && !bool(order, "deleted") && !bool(order, "hidden")) {
                    orders++;
                    String status = clientStatus(order);
                    unpaid += "unpaid".equals(status) ? 1 : 0;
                    waiting += "processing".equals(status) ? 1 : 0;
                    tax += isTaxPending(order) ? 1 : 0;
                }
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("num_cart_entries", CartEndpoints.cart(b, userId(s)).size());
            body.addProperty("num_orders", orders);
            body.addProperty("num_unpaid", unpaid);
            body.addProperty("num_waiting", waiting);
            body.addProperty("num_tax_pending", tax);
            return body;
        });
    }
}

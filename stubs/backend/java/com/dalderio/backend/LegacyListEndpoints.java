/*
 * Part of the backend stand-in: legacy Volley endpoints of the older screens that the current generation doesn't
 * call: the special item lists (best sellers ranked by the units in paid orders, discounts ranked by their cut) and
 * the red packet share of an order (the order-pay result screen). All are made from the state (items, orders).
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dalderio.backend.CatalogEndpoints.PER_PAGE;
import static com.dalderio.backend.CatalogEndpoints.byId;
import static com.dalderio.backend.CatalogEndpoints.itemWithStrMall;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.page;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.userId;

final class LegacyListEndpoints {

    private LegacyListEndpoints() {
    }

    /** Units of each item in the orders that were paid. */
    static Map<String, Integer> unitsSold(ShopBackend b) {
        Map<String, Integer> units = new HashMap<>();
        for (JsonElement o : list(b, "orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!"paid".equals(str(order, "status")) || !order.has("mall_orders")) {
                continue;
            }
            for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("entries")) {
                    String item = str(e.getAsJsonObject(), "item");
                    units.put(item, units.getOrDefault(item, 0) + (int) num(e.getAsJsonObject(), "quantity"));
                }
            }
        }
        return units;
    }

    /** One page of items as the legacy card list reads them: items, total. */
    static JsonObject itemsPage(ShopBackend b, List<JsonObject> items, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject item : items) {
            all.add(itemWithStrMall(b, item));
        }
        JsonObject body = ShopBackend.ok();
        body.add("items", page(all, page, PER_PAGE));
        body.addProperty("total", items.size());
        return body;
    }

    static void register(final ShopBackend b) {
        // best sellers: most units paid for first
        b.route("GET", "/items/hots", (r, s) -> {
            Map<String, Integer> units = unitsSold(b);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list(b, "items")) {
                items.add(e.getAsJsonObject());
            }
            items.sort(Comparator.comparing((JsonObject i) -> -units.getOrDefault(str(i, "id"), 0)));
            return itemsPage(b, items, r.intParam("page", 0));
        });
        // discounts: the items sold below their original price, the biggest cut first
        b.route("GET", "/items/discounts", (r, s) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list(b, "items")) {
                JsonObject item = e.getAsJsonObject();
                if (num(item, "price") < num(item, "original_price")) {
                    items.add(item);
                }
            }
            items.sort(Comparator.comparing((JsonObject i) -> num(i, "price") / num(i, "original_price")));
            return itemsPage(b, items, r.intParam("page", 0));
        });
        // the red packet of an order: its share message, with the two lines the dialog shows
        b.route("GET", "/hongbao/by_order/{order_id}/share_info", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return CatalogEndpoints.notSignedIn();
            }
            JsonObject info = MiscEndpoints.shareInfo(b, "order_hongbao_by_order", r.param("order_id"), me);
            if (info == null) {
                return ShopBackend.failed("No red packet for this order");
            }
            JsonObject order = byId(list(b, "orders"), r.param("order_id"));
            info.addProperty("text1", str(info, "title"));
            info.addProperty("text2", "Order " + str(order, "short_id") + ": " + str(info, "content"));
            return info;
        });
    }
}

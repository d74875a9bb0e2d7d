/*
 * Part of the backend stand-in: the catalogue. Search home, hot keywords, suggestions, filtered search with counts,
 * brands, malls and their coupons, item detail with specs, prices and images, comments, recommendations,
 * recently visited items, favourites and favourite albums. Also the helpers that the cart, checkout, order and
 * wallet endpoints share: look-ups in the state and the JSON shapes of items, specs, malls and brands as the app's
 * models read them.
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CatalogEndpoints {
    private CatalogEndpoints() {
    }

    /** For tests: adds an album of the given items for the user, and returns its id. */
    public static String addAlbum(ShopBackend b, String userId, String title, String... itemIds) {
        synchronized (b) {
            JsonObject album = new JsonObject();
            album.addProperty("id", nextId(b, "al"));
            album.addProperty("user", userId);
            album.addProperty("title", title);
            album.addProperty("desc", "");
            JsonArray items = new JsonArray();
            for (String id : itemIds) {
                items.add(new JsonPrimitive(id));
            }
            album.add("items", items);
            list(b, "albums").add(album);
            return str(album, "id");
        }
    }

    /** For tests: the user's favourite albums, as title -> item ids. */
    public static java.util.Map<String, List<String>> albumsOf(ShopBackend b, String userId) {
        synchronized (b) {
            java.util.Map<String, List<String>> albums = new java.util.LinkedHashMap<>();
            for (JsonElement e : list(b, "albums")) {
                if (userId.equals(str(e.getAsJsonObject(), "user"))) {
                    List<String> items = new java.util.ArrayList<>();
                    for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                        items.add(i.getAsString());
                    }
                    albums.put(str(e.getAsJsonObject(), "title"), items);
                }
            }
            return albums;
        }
    }

    /** For tests: does the user follow the brand or mall (type BRAND or MALL) of that name? */
    public static boolean isSubscribed(ShopBackend b, String userId, String type, String name) {
        synchronized (b) {
            return MiscEndpoints.isSubscribed(b, userId, type, name);
        }
    }

    /** For tests: has the user claimed the coupon with this code? */
    public static boolean hasCoupon(ShopBackend b, String userId, String code) {
        synchronized (b) {
            return WalletEndpoints.userCoupon(b, userId, code) != null;
        }
    }

    /** For tests: adds a copy of an item (same brand, mall and price) under another id and title. */
    public static void copyItem(ShopBackend b, String itemId, String newId, String title) {
        synchronized (b) {
            JsonObject copy = b.gson.fromJson(byId(list(b, "items"), itemId).toString(), JsonObject.class);
            copy.addProperty("id", newId);
            copy.addProperty("title", title);
            list(b, "items").add(copy);
        }
    }

    /** For tests: removes an item. */
    public static void removeItem(ShopBackend b, String itemId) {
        synchronized (b) {
            list(b, "items").remove(byId(list(b, "items"), itemId));
        }
    }

    static final int PER_PAGE = 20;

    // ---------------------------------------------------------------- shared helpers

    /** The state's array under key, created empty when absent. */
    static JsonArray list(ShopBackend b, String key) {
        if (!b.state.has(key) || !b.state.get(key).isJsonArray()) {
            b.state.add(key, new JsonArray());
        }
        return b.state.getAsJsonArray(key);
    }

    /** The state's per-user map under key, created empty when absent. */
    static JsonObject map(ShopBackend b, String key) {
        if (!b.state.has(key) || !b.state.get(key).isJsonObject()) {
            b.state.add(key, new JsonObject());
        }
        return b.state.getAsJsonObject(key);
    }

    /** The array that a per-user map holds for user id, created empty when absent. */
    static JsonArray userList(ShopBackend b, String key, String userId) {
        JsonObject m = map(b, key);
        if (!m.has(userId)) {
            m.add(userId, new JsonArray());
        }
        return m.getAsJsonArray(userId);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    /** The first object of the array whose "id" (as text) is id. */
    static JsonObject byId(JsonArray array, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (e.isJsonObject() && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Parses a JSON request field; null when absent or not JSON. */
    static JsonElement parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject parseObject(String json) {
        JsonElement e = parse(json);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** Values of a field that may be one string or an array of strings. */
    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** A fresh id with a prefix, counted in the state so ids stay unique for the server's life. */
    static String nextId(ShopBackend b, String prefix) {
        JsonObject counters = map(b, "id_counters");
        int n = counters.has(prefix) ? counters.get(prefix).getAsInt() + 1 : 1;
        counters.addProperty(prefix, n);
        return prefix + (1000 + n);
    }

    /** One page (0-based) of an array. */
    static JsonArray page(JsonArray all, int page, int perPage) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page, 0) * perPage; i < all.size() && out.size() < perPage; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonArray strArray(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(new JsonPrimitive(v));
        }
        return a;
    }

    static String userId(ShopBackend.Session s) {
        return s.user == null ? null : str(s.user, "id");
    }

    static JsonObject notSignedIn() {
        return ShopBackend.failed("Not signed in");
    }

    static JsonObject item(ShopBackend b, String id) {
        return byId(list(b, "items"), id);
    }

    /** A mall by id, code or name. */
    static JsonObject mall(ShopBackend b, String key) {
        for (JsonElement e : list(b, "malls")) {
            JsonObject m = e.getAsJsonObject();
            if (key != null && (key.equals(str(m, "id")) || key.equalsIgnoreCase(str(m, "code")) || key.equalsIgnoreCase(str(m, "name")))) {
                return m;
            }
        }
        return null;
    }

    /** A brand by id or name. */
    static JsonObject brand(ShopBackend b, String key) {
        for (JsonElement e : list(b, "brands")) {
            JsonObject o = e.getAsJsonObject();
            if (key != null && (key.equals(str(o, "id")) || key.equalsIgnoreCase(str(o, "name")))) {
                return o;
            }
        }
        return null;
    }

    /** A category by id or name. */
    static JsonObject category(ShopBackend b, String key) {
        for (JsonElement e : list(b, "categories")) {
            JsonObject o = e.getAsJsonObject();
            if (key != null && (key.equals(str(o, "id")) || key.equalsIgnoreCase(str(o, "name")))) {
                return o;
            }
        }
        return null;
    }

    /** The code name by which the app knows a mall (Mall.codeName, Item.source, CartMall.mall). */
    static String mallCode(JsonObject mall) {
        return mall == null ? "" : mall.has("code") ? str(mall, "code") : str(mall, "name");
    }

    static JsonObject itemMall(ShopBackend b, JsonObject item) {
        return mall(b, str(item, "mall"));
    }

    /** {item, spec} for a spec id (the spec's sku), or null. */
    static JsonObject[] spec(ShopBackend b, String specId) {
        for (JsonElement e : list(b, "items")) {
            JsonObject item = e.getAsJsonObject();
            for (JsonElement s : item.getAsJsonArray("specs")) {
                if (str(s.getAsJsonObject(), "id").equals(specId)) {
                    return new JsonObject[]{item, s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    static int price(JsonObject item) {
        return (int) num(item, "price");
    }

    static JsonObject priceJson(JsonObject item) {
        JsonObject p = new JsonObject();
        int sale = price(item);
        int retail = (int) num(item, "original_price");
        p.addProperty("us_sale", sale);
        p.addProperty("us_retail", retail);
        p.addProperty("discount", retail > 0 ? sale * 100 / retail : 100);
        p.addProperty("china_price", sale);
        p.addProperty("our_price", sale); // the legacy cart row's price
        p.addProperty("reward", 0);
        return p;
    }

    static JsonObject brandJson(ShopBackend b, JsonObject brand) {
        JsonObject json = new JsonObject();
        if (brand == null) {
            return json;
        }
        json.addProperty("id", str(brand, "id"));
        json.addProperty("en", str(brand, "name"));
        json.addProperty("cn", brand.has("cn") ? str(brand, "cn") : str(brand, "name"));
        json.addProperty("description", str(brand, "description"));
        json.addProperty("is_hot", bool(brand, "hot"));
        json.addProperty("logo", b.imageUrl(str(brand, "logo")));
        json.addProperty("background_img", b.imageUrl(str(brand, "logo")));
        json.addProperty("search_img", b.imageUrl(str(brand, "logo")));
        json.add("tags", new JsonArray());
        return json;
    }

    static JsonObject categoryJson(JsonObject category) {
        JsonObject json = new JsonObject();
        if (category != null) {
            json.addProperty("id", str(category, "id"));
            json.addProperty("name", str(category, "name"));
        }
        return json;
    }

    /** A mall as the app's Mall model reads it; with the caller's claim state on its receivable coupons. */
    static JsonObject mallJson(ShopBackend b, JsonObject mall, String userId) {
        JsonObject json = new JsonObject();
        String code = mallCode(mall);
        json.addProperty("name", code);
        json.addProperty("title", str(mall, "name"));
        json.addProperty("en_name", str(mall, "name"));
        json.addProperty("cn_name", str(mall, "name"));
        json.addProperty("country", str(mall, "country"));
        json.addProperty("desc", str(mall, "desc"));
        json.addProperty("category_desc", str(mall, "desc"));
        json.addProperty("delivery_time", str(mall, "delivery_time"));
        json.addProperty("shipping_time", str(mall, "delivery_time"));
        json.addProperty("shipping_time_desc", str(mall, "delivery_time"));
        json.addProperty("shipping_desc", "Shipping " + (int) num(mall, "shipping") + " per order");
        json.addProperty("logo", b.imageUrl(str(mall, "logo")));
        json.addProperty("country_logo", b.imageUrl("/img/country/" + str(mall, "country") + ".png"));
        json.addProperty("url", b.imageUrl("/mall/" + code));
        json.addProperty("is_direct_shipping", true);
        json.addProperty("is_self_support", false);
        json.addProperty("blocked", false);
        json.addProperty("is_hot", true);
        int count = 0;
        for (JsonElement e : list(b, "items")) {
            if (mall(b, str(e.getAsJsonObject(), "mall")) == mall) {
                count++;
            }
        }
        json.addProperty("item_count", count);
        json.addProperty("subscription_count", 0);
        JsonArray policies = new JsonArray();
        JsonObject policy = new JsonObject();
        policy.addProperty("title", "Shipping");
        policy.addProperty("content", "Each order from this mall ships for " + (int) num(mall, "shipping"));
        policy.addProperty("bad", false);
        policies.add(policy);
        json.add("policies", policies);
        JsonObject coupons = new JsonObject();
        coupons.add("base_coupons", mall.has("base_coupons") ? mall.get("base_coupons") : new JsonArray());
        coupons.add("receivable_coupons", receivableCoupons(b, mall, userId));
        coupons.add("extra_coupons", new JsonArray());
        json.add("coupons", coupons);
        json.add("us_shipping_desc", new JsonArray());
        return json;
    }

    /** The mall's coupons as ReceivableCoupon, "received" when the user has claimed it. */
    static JsonArray receivableCoupons(ShopBackend b, JsonObject mall, String userId) {
        JsonArray out = new JsonArray();
        if (mall == null || !mall.has("coupons")) {
            return out;
        }
        for (JsonElement e : mall.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject json = new JsonObject();
            json.addProperty("code", str(c, "code"));
            json.addProperty("coupon_type", "mall");
            json.addProperty("description", str(c, "description"));
            json.addProperty("effective_date", "2026-01-01");
            json.addProperty("expire_date", str(c, "expire_date"));
            json.addProperty("received", userId != null && WalletEndpoints.userCoupon(b, userId, str(c, "code")) != null);
            json.add("required_malls", strArray(Collections.singletonList(mallCode(mall))));
            json.addProperty("required_malls_description", str(mall, "name"));
            json.addProperty("value", (int) num(c, "value"));
            out.add(json);
        }
        return out;
    }

    static JsonObject specJson(ShopBackend b, JsonObject item, JsonObject spec) {
        JsonObject json = new JsonObject();
        JsonObject attrs = new JsonObject();
        attrs.addProperty("color", str(spec, "color"));
        attrs.addProperty("size", str(spec, "size"));
        json.add("attributes", attrs);
        json.addProperty("available", num(spec, "stock") > 0);
        JsonArray images = new JsonArray();
        for (JsonElement img : item.getAsJsonArray("images")) {
            images.add(new JsonPrimitive(b.imageUrl(img.getAsString())));
        }
        json.add("images", images);
        json.addProperty("item_id", str(item, "id"));
        json.addProperty("original_price", num(item, "original_price"));
        json.addProperty("price", price(item));
        json.add("price_details", priceJson(item));
        json.addProperty("sku", str(spec, "id"));
        return json;
    }

    static boolean isFavored(ShopBackend b, String userId, String itemId) {
        return userId != null && userList(b, "favors", userId).contains(new JsonPrimitive(itemId));
    }

    /** An item as the app's Item model reads it (detail, cart entries, order entries). */
    static JsonObject itemJson(ShopBackend b, JsonObject item, String userId) {
        JsonObject json = new JsonObject();
        String id = str(item, "id");
        JsonObject mall = itemMall(b, item);
        json.addProperty("id", id);
        json.addProperty("title", str(item, "title"));
        json.add("brand", brandJson(b, brand(b, str(item, "brand"))));
        json.add("main_category", categoryJson(category(b, str(item, "category"))));
        json.add("tags", new JsonArray());
        json.addProperty("source", mallCode(mall));
        json.addProperty("source_desc", str(mall, "name"));
        json.add("mall", mallJson(b, mall, userId));
        json.add("price", priceJson(item));
        json.addProperty("link", b.imageUrl("/item/" + id));
        JsonArray images = item.getAsJsonArray("images");
        json.addProperty("primary_image", b.imageUrl(images.get(0).getAsString()));
        JsonObject size = new JsonObject();
        size.addProperty("width", 64);
        size.addProperty("height", 64);
        json.add("primary_image_size", size);
        boolean available = false;
        for (JsonElement s : item.getAsJsonArray("specs")) {
            available |= num(s.getAsJsonObject(), "stock") > 0;
        }
        json.addProperty("status", available ? "NEW" : "NO_DELIVERY");
        JsonArray colorImages = new JsonArray();
        List<String> colors = new ArrayList<>();
        JsonArray specs = new JsonArray();
        for (JsonElement s : item.getAsJsonArray("specs")) {
            JsonObject spec = s.getAsJsonObject();
            specs.add(specJson(b, item, spec));
            String color = str(spec, "color");
            if (!colors.contains(color)) {
                colors.add(color);
                JsonObject ci = new JsonObject();
                ci.addProperty("name", color);
                ci.addProperty("image_url", b.imageUrl(images.get(0).getAsString()));
                colorImages.add(ci);
            }
        }
        json.add("color_images", colorImages);
        JsonObject attrDesc = new JsonObject();
        attrDesc.addProperty("color", "Colour");
        attrDesc.addProperty("size", "Size");
        json.add("attribute_desc", attrDesc);
        json.add("attribute_list", strArray(java.util.Arrays.asList("color", "size")));
        json.add("specs", specs);
        if (item.has("size_chart")) {
            // SizeLookup: the header, the sizes as keys, one row of values per size
            JsonObject chart = item.getAsJsonObject("size_chart");
            JsonObject table = new JsonObject();
            table.add("header", chart.get("header"));
            JsonArray keys = new JsonArray();
            JsonArray values = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> row : chart.getAsJsonObject("rows").entrySet()) {
                keys.add(new JsonPrimitive(row.getKey()));
                values.add(row.getValue());
            }
            table.add("keys", keys);
            table.add("values", values);
            JsonObject lookup = new JsonObject();
            lookup.add("lookup_table", table);
            lookup.addProperty("size_chart", b.imageUrl("/img/sizechart/" + id + ".png"));
            json.add("size_lookup", lookup);
        }
        json.addProperty("can_not_return", false);
        json.addProperty("detail", str(item, "detail"));
        json.addProperty("description_en", str(item, "detail"));
        json.addProperty("is_favored", isFavored(b, userId, id));
        json.addProperty("sex", str(item, "gender"));
        json.addProperty("weight", num(item, "weight"));
        json.addProperty("time_limit", 0);
        json.addProperty("quota_limit", 0);
        json.add("same_items", new JsonArray());
        json.add("information", new JsonArray());
        json.add("mall_support_attrs", new JsonArray());
        json.add("recommend_banners", new JsonArray());
        json.add("comment_info", commentsJson(b, id, 0, 3));
        return json;
    }

    /** An item as ItemWithStrMall (lists: recommendations, recently visited, favourites, albums). */
    static JsonObject itemWithStrMall(ShopBackend b, JsonObject item) {
        JsonObject json = new JsonObject();
        JsonObject mall = itemMall(b, item);
        json.addProperty("id", str(item, "id"));
        json.addProperty("title", str(item, "title"));
        json.add("brand", brandJson(b, brand(b, str(item, "brand"))));
        json.addProperty("country", str(mall, "country"));
        json.addProperty("mall", mallCode(mall));
        json.addProperty("source", mallCode(mall));
        json.add("price", priceJson(item));
        json.addProperty("has_not_china_price", false);
        json.addProperty("has_not_discount", num(item, "original_price") <= num(item, "price"));
        json.addProperty("link", b.imageUrl("/item/" + str(item, "id")));
        json.addProperty("primary_image", b.imageUrl(item.getAsJsonArray("images").get(0).getAsString()));
        JsonObject size = new JsonObject();
        size.addProperty("width", 64);
        size.addProperty("height", 64);
        json.add("primary_image_size", size);
        json.addProperty("status", "NEW");
        return json;
    }

    static JsonObject authorJson(ShopBackend b, String userId) {
        JsonObject user = byId(list(b, "users"), userId);
        JsonObject json = new JsonObject();
        json.addProperty("id", userId);
        json.addProperty("name", user == null ? userId : str(user, "name"));
        json.addProperty("avatar_url", user != null && user.has("avatar") ? str(user, "avatar") : b.imageUrl("/img/user/" + userId + ".png"));
        json.addProperty("is_following", false);
        json.addProperty("momoso_club", false);
        json.addProperty("num_followers", 0);
        json.addProperty("num_following", 0);
        return json;
    }

    /** The item's comments, newest first, as CommentResponse / CommentInfo read them. */
    static JsonObject commentsJson(ShopBackend b, String itemId, int page, int perPage) {
        JsonArray all = new JsonArray();
        int fit = 0;
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement e : list(b, "item_comments")) {
            if (itemId.equals(str(e.getAsJsonObject(), "item"))) {
                mine.add(0, e);
            }
        }
        String hot = null;
        for (JsonElement e : mine) {
            JsonObject c = e.getAsJsonObject();
            JsonObject json = new JsonObject();
            json.add("user", authorJson(b, str(c, "user")));
            json.addProperty("id", str(c, "id"));
            json.addProperty("content", str(c, "content"));
            json.addProperty("created_at", str(c, "created_at"));
            json.addProperty("score", (int) num(c, "score"));
            json.addProperty("size_tag", str(c, "size_tag"));
            all.add(json);
            if ("true to size".equals(str(c, "size_tag"))) {
                fit++;
            }
            if (hot == null && str(c, "size_tag") != null) {
                hot = str(c, "size_tag");
            }
        }
        JsonObject info = ShopBackend.ok();
        info.add("comments", page(all, page, perPage));
        info.addProperty("total", all.size());
        info.addProperty("size", all.size() == 0 ? "" : (fit * 100 / all.size()) + "% true to size");
        if (hot != null) {
            JsonObject tag = new JsonObject();
            tag.addProperty("content", hot);
            tag.addProperty("color", "#ff6600");
            info.add("hot_tag", tag);
        }
        return info;
    }

    // ---------------------------------------------------------------- search

    /** Does the item pass the search options (SearchOptions JSON: q, brand, mall, main, sub, sex_tag, tag, price)? */
    static boolean matches(ShopBackend b, JsonObject item, JsonObject options) {
        JsonObject brand = brand(b, str(item, "brand"));
        JsonObject mall = itemMall(b, item);
        JsonObject category = category(b, str(item, "category"));
        String text = (str(item, "title") + " " + str(item, "detail") + " " + str(brand, "name") + " " + str(mall, "name")
                + " " + str(category, "name")).toLowerCase(Locale.US);
        for (String q : strings(options, "q")) {
            for (String word : q.toLowerCase(Locale.US).trim().split("\\s+")) {
                if (!word.isEmpty() && !text.contains(word)) {
                    return false;
                }
            }
        }
        // the typed query ("query"); the app folds its filter values into it too, and those are checked below
        String filters = " ";
        for (String key : new String[]{"brand", "mall", "main", "sub", "sex_tag", "tag", "discount", "q"}) {
            for (String v : strings(options, key)) {
                filters += v.toLowerCase(Locale.US) + " ";
            }
        }
        for (String q : strings(options, "query")) {
            for (String word : q.toLowerCase(Locale.US).trim().split("\\s+")) {
                if (!word.isEmpty() && !text.contains(word) && !filters.contains(" " + word + " ")) {
                    return false;
                }
            }
        }
        if (!anyOf(strings(options, "brand"), str(brand, "name"), str(brand, "id"))
                || !anyOf(strings(options, "mall"), mallCode(mall), str(mall, "name"), str(mall, "id"))
                || !anyOf(strings(options, "main"), str(category, "name"), str(category, "id"))
                || !anyOf(strings(options, "sub"), str(category, "name"), str(category, "id"))) {
            return false;
        }
        List<String> sex = strings(options, "sex_tag");
        if (!sex.isEmpty() && !"all".equals(str(item, "gender")) && !anyOf(sex, str(item, "gender"))) {
            return false;
        }
        JsonElement range = options == null ? null : options.get("price");
        if (range != null && range.isJsonArray()) {
            JsonArray r = range.getAsJsonArray();
            int p = price(item);
            if (r.size() > 0 && !r.get(0).isJsonNull() && r.get(0).getAsInt() >= 0 && p < r.get(0).getAsInt()) {
                return false;
            }
            if (r.size() > 1 && !r.get(1).isJsonNull() && r.get(1).getAsInt() >= 0 && p > r.get(1).getAsInt()) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyOf(List<String> wanted, String... values) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String w : wanted) {
            for (String v : values) {
                if (v != null && v.equalsIgnoreCase(w)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The items that pass the options, sorted by sort_key/sort_order (price, discount, create_at). */
    static List<JsonObject> search(ShopBackend b, JsonObject options) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(b, "items")) {
            if (matches(b, e.getAsJsonObject(), options)) {
                found.add(e.getAsJsonObject());
            }
        }
        final String key = str(options, "sort_key");
        final int order = "-1".equals(str(options, "sort_order")) ? -1 : 1;
        if (key != null) {
            Collections.sort(found, (x, y) -> order * Double.compare(sortValue(x, key), sortValue(y, key)));
        }
        return found;
    }

    private static double sortValue(JsonObject item, String key) {
        switch (key) {
            case "price":
                return num(item, "price");
            case "discount":
                return num(item, "original_price") > 0 ? num(item, "price") / num(item, "original_price") : 1;
            default:
                return num(item, "created");
        }
    }

    private static JsonObject searchItem(ShopBackend b, String name, String img, String optionKey, String optionValue) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("en", name);
        json.addProperty("en_name", name);
        json.addProperty("cn", name);
        if (img != null) {
            json.addProperty("img", b.imageUrl(img));
        }
        json.addProperty("is_hot", false);
        if (optionKey != null) {
            JsonObject options = new JsonObject();
            options.addProperty(optionKey, optionValue);
            json.add("options", options);
        }
        return json;
    }

    private static JsonArray counts(ShopBackend b, List<JsonObject> items, String what) {
        java.util.LinkedHashMap<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject item : items) {
            String v;
            switch (what) {
                case "brand":
                    v = str(brand(b, str(item, "brand")), "name");
                    break;
                case "mall":
                    v = mallCode(itemMall(b, item));
                    break;
                case "cat":
                    v = str(category(b, str(item, "category")), "name");
                    break;
                default:
                    v = str(item, "gender");
            }
            if (v != null) {
                counts.put(v, counts.containsKey(v) ? counts.get(v) + 1 : 1);
            }
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, Integer> c : counts.entrySet()) {
            String optionKey = what.equals("cat") ? "main" : what.equals("sex") ? "sex_tag" : what;
            JsonObject json = searchItem(b, c.getKey(), what.equals("mall") ? str(mall(b, c.getKey()), "logo") : null, optionKey, c.getKey());
            json.addProperty("subtitle", String.valueOf(c.getValue()));
            out.add(json);
        }
        return out;
    }

    private static JsonObject lightning(String view, String id, String width, String height) {
        JsonObject json = new JsonObject();
        json.addProperty("view", view);
        JsonObject property = new JsonObject();
        property.addProperty("id", id);
        json.add("property", property);
        JsonObject params = new JsonObject();
        params.addProperty("layout_width", width);
        params.addProperty("layout_height", height);
        json.add("layout_params", params);
        return json;
    }

    /**
     * Search results in the app's Lightning form: one template (view_type 0: image, title, price) in "layouts",
     * and one row per item in "items" that fills the template's views by id; tapping a row opens the item.
     */
    /** The sort of the last results page asked for, "sort_key sort_order" (for tests). */
    public static volatile String lastSearchSort;

    static JsonObject searchItemsPage(ShopBackend b, JsonObject options, int page) {
        lastSearchSort = str(options, "sort_key") + " " + str(options, "sort_order");
        List<JsonObject> found = search(b, options);
        JsonObject template = lightning("linear", "search_item", "match_parent", "wrap_content");
        template.addProperty("view_type", 0);
        template.addProperty("orientation", "vertical");
        JsonArray parts = new JsonArray();
        JsonObject image = lightning("image", "search_item_image", "match_parent", "160dp");
        image.addProperty("scaleType", "centerCrop");
        parts.add(image);
        parts.add(lightning("text", "search_item_title", "match_parent", "wrap_content"));
        parts.add(lightning("text", "search_item_price", "wrap_content", "wrap_content"));
        template.add("children", parts);
        JsonArray layouts = new JsonArray();
        layouts.add(template);
        JsonArray rows = new JsonArray();
        for (int i = page * PER_PAGE; i < found.size() && i < (page + 1) * PER_PAGE; i++) {
            JsonObject item = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("view_type", 0);
            row.addProperty("item_id", str(item, "id"));
            JsonObject property = new JsonObject();
            JsonObject onClick = new JsonObject();
            JsonObject open = new JsonObject();
            open.addProperty("id", str(item, "id"));
            open.addProperty("source", "search");
            onClick.add("item", open);
            property.add("onClick", onClick);
            row.add("property", property);
            JsonArray children = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("view", "image");
            JsonObject imgId = new JsonObject();
            imgId.addProperty("id", "search_item_image");
            img.add("property", imgId);
            img.addProperty("src", b.imageUrl(item.getAsJsonArray("images").get(0).getAsString()));
            children.add(img);
            String[][] texts = {{"search_item_title", str(item, "title")}, {"search_item_price", "¥" + price(item)}};
            for (String[] t : texts) {
                JsonObject text = new JsonObject();
                text.addProperty("view", "text");
                JsonObject textId = new JsonObject();
                textId.addProperty("id", t[0]);
                text.add("property", textId);
                text.addProperty("text", t[1]);
                children.add(text);
            }
            row.add("children", children);
            rows.add(row);
        }
        JsonObject body = ShopBackend.ok();
        body.addProperty("page", page);
        body.addProperty("total", found.size());
        body.add("layouts", layouts);
        body.add("items", rows);
        return body;
    }

    // ---------------------------------------------------------------- routes

    static void register(final ShopBackend b) {
        b.route("GET", "/search/home", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            JsonArray categories = new JsonArray();
            JsonArray chosen = new JsonArray();
            for (JsonElement e : list(b, "categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject json = searchItem(b, str(c, "name"), str(c, "image"), "main", str(c, "name"));
                // the category's brands, as one partition of sub-entries
                JsonArray subs = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonElement i : list(b, "items")) {
                    JsonObject item = i.getAsJsonObject();
                    JsonObject brand = brand(b, str(item, "brand"));
                    if (str(c, "id").equals(str(item, "category")) && brand != null && !seen.contains(str(brand, "name"))) {
                        seen.add(str(brand, "name"));
                        JsonObject sub = searchItem(b, str(brand, "name"), str(brand, "logo"), "main", str(c, "name"));
                        sub.getAsJsonObject("options").addProperty("brand", str(brand, "name"));
                        subs.add(sub);
                    }
                }
                JsonObject partition = new JsonObject();
                partition.addProperty("name", str(c, "name"));
                partition.add("subs", subs);
                JsonArray partitions = new JsonArray();
                partitions.add(partition);
                json.add("partitions", partitions);
                json.add("subs", subs);
                categories.add(json);
                chosen.add(json);
            }
            JsonArray brands = new JsonArray();
            for (JsonElement e : list(b, "brands")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject json = searchItem(b, str(o, "name"), str(o, "logo"), "brand", str(o, "name"));
                json.addProperty("is_hot", bool(o, "hot"));
                brands.add(json);
            }
            JsonArray malls = new JsonArray();
            for (JsonElement e : list(b, "malls")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject json = searchItem(b, str(o, "name"), str(o, "logo"), "mall", mallCode(o));
                json.addProperty("subtitle", str(o, "country"));
                malls.add(json);
            }
            body.add("categories", categories);
            body.add("chosen_categories", chosen);
            body.add("brands", brands);
            body.add("malls", malls);
            return body;
        });
        b.route("GET", "/items/hot_keywords", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            JsonArray keywords = new JsonArray();
            boolean first = true;
            for (JsonElement e : list(b, "hot_keywords")) {
                JsonObject k = new JsonObject();
                k.addProperty("text", e.getAsString());
                k.addProperty("red", first);
                keywords.add(k);
                first = false;
            }
            body.add("keywords", keywords);
            if (keywords.size() > 0) {
                body.addProperty("text", keywords.get(0).getAsJsonObject().get("text").getAsString());
                body.addProperty("red", true);
            }
            return body;
        });
        ShopBackend.Handler suggest = (r, s) -> {
            String q = r.param("q") == null ? "" : r.param("q").trim().toLowerCase(Locale.US);
            JsonObject suggestions = new JsonObject();
            JsonArray brands = new JsonArray();
            JsonArray categories = new JsonArray();
            JsonArray malls = new JsonArray();
            JsonArray keywords = new JsonArray();
            if (!q.isEmpty()) {
                for (JsonElement e : list(b, "brands")) {
                    addSuggestion(b, brands, str(e.getAsJsonObject(), "name"), q, "brand");
                }
                for (JsonElement e : list(b, "categories")) {
                    addSuggestion(b, categories, str(e.getAsJsonObject(), "name"), q, "main");
                }
                for (JsonElement e : list(b, "malls")) {
                    addSuggestion(b, malls, str(e.getAsJsonObject(), "name"), q, "mall");
                }
                for (JsonElement e : list(b, "items")) {
                    for (String word : str(e.getAsJsonObject(), "title").toLowerCase(Locale.US).split("\\s+")) {
                        boolean dup = false;
                        for (JsonElement k : keywords) {
                            dup |= str(k.getAsJsonObject(), "text").equals(word);
                        }
                        if (!dup) {
                            addSuggestion(b, keywords, word, q, "q");
                        }
                    }
                }
            }
            suggestions.add("brand", brands);
            suggestions.add("category", categories);
            suggestions.add("mall", malls);
            suggestions.add("keyword", keywords);
            suggestions.add("tag", new JsonArray());
            suggestions.add("banner", new JsonArray());
            suggestions.add("top_brand", new JsonArray());
            JsonObject body = ShopBackend.ok();
            body.addProperty("q", r.param("q"));
            body.add("suggestions", suggestions);
            return body;
        };
        b.route("GET", "/items/suggest/v2", suggest);
        b.route("GET", "/items/suggest", suggest);
        ShopBackend.Handler itemCounts = (r, s) -> {
            JsonObject options = parseObject(r.param("data"));
            List<JsonObject> found = search(b, options);
            JsonObject counts = new JsonObject();
            counts.add("brand", counts(b, found, "brand"));
            counts.add("mall", counts(b, found, "mall"));
            counts.add("cat", counts(b, found, "cat"));
            counts.add("sex_tag", counts(b, found, "sex"));
            counts.add("price", new JsonArray());
            counts.add("size_helper", new JsonArray());
            counts.add("tag", new JsonArray());
            JsonArray filters = new JsonArray();
            for (String key : new String[]{"brand", "mall", "main", "sub", "sex_tag", "tag"}) {
                for (String v : strings(options, key)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("option", key);
                    f.addProperty("text", v);
                    f.addProperty("value", v);
                    filters.add(f);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("doc_counts", counts);
            body.add("filters", filters);
            body.addProperty("total", found.size());
            return body;
        };
        b.route("POST", "/item_counts/v3", itemCounts);
        b.route("POST", "/item_counts", itemCounts);
        b.route("GET", "/categories/v3", (r, s) -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : list(b, "categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject json = categoryJson(c);
                json.addProperty("gender", str(c, "gender"));
                json.addProperty("image", b.imageUrl(str(c, "image")));
                categories.add(json);
            }
            JsonObject body = ShopBackend.ok();
            body.add("categories", categories);
            return body;
        });
        b.route("POST", "/page_view/search_items", (r, s) ->
                searchItemsPage(b, parseObject(r.param("data")), r.intParam("page", 0)));
        b.route("POST", "/items", (r, s) -> {
            JsonObject options = parseObject(r.param("data"));
            List<JsonObject> found = search(b, options);
            JsonArray items = new JsonArray();
            for (JsonObject item : found) {
                items.add(itemWithStrMall(b, item));
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", page(items, (int) num(options, "page"), PER_PAGE));
            body.addProperty("total", found.size());
            body.addProperty("num_per_page", PER_PAGE);
            return body;
        });

        // brands
        b.route("GET", "/brands", (r, s) -> {
            JsonArray brands = new JsonArray();
            for (JsonElement e : list(b, "brands")) {
                brands.add(brandJson(b, e.getAsJsonObject()));
            }
            JsonObject body = ShopBackend.ok();
            body.add("brands", brands);
            return body;
        });
        b.route("POST", "/brand/{brand}", (r, s) -> {
            JsonObject brand = brand(b, r.param("brand"));
            if (brand == null) {
                return ShopBackend.failed("No such brand");
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", str(brand, "name"));
            info.addProperty("logo", b.imageUrl(str(brand, "logo")));
            info.addProperty("desc", str(brand, "description"));
            info.addProperty("background_img", b.imageUrl(str(brand, "logo")));
            info.addProperty("search_img", b.imageUrl(str(brand, "logo")));
            info.add("tags", new JsonArray());
            JsonArray related = new JsonArray();
            for (JsonElement e : list(b, "brands")) {
                if (e.getAsJsonObject() != brand) {
                    related.add(new JsonPrimitive(str(e.getAsJsonObject(), "name")));
                }
            }
            info.add("related_brands", related);
            JsonObject body = ShopBackend.ok();
            body.add("brand_info", info);
            int subscribers = 0;
            boolean mine = false;
            JsonObject subs = map(b, "subscriptions");
            for (java.util.Map.Entry<String, JsonElement> e : subs.entrySet()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    JsonObject sub = x.getAsJsonObject();
                    if ("brand".equalsIgnoreCase(str(sub, "type")) && str(brand, "name").equalsIgnoreCase(str(sub, "name"))) {
                        subscribers++;
                        mine |= e.getKey().equals(userId(s));
                    }
                }
            }
            body.addProperty("is_subscribed", mine);
            body.addProperty("subscribe_count", subscribers);
            return body;
        });

        // malls
        b.route("GET", "/malls", (r, s) -> {
            JsonArray malls = new JsonArray();
            for (JsonElement e : list(b, "malls")) {
                malls.add(mallJson(b, e.getAsJsonObject(), userId(s)));
            }
            JsonObject body = ShopBackend.ok();
            body.add("malls", malls);
            return body;
        });
        b.route("GET", "/malls_cn", (r, s) -> {
            JsonArray malls = new JsonArray();
            for (JsonElement e : list(b, "malls")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject json = new JsonObject();
                json.addProperty("name", mallCode(m));
                json.addProperty("cn_name", str(m, "name"));
                json.addProperty("logo", b.imageUrl(str(m, "logo")));
                json.addProperty("country_logo", b.imageUrl("/img/country/" + str(m, "country") + ".png"));
                malls.add(json);
            }
            JsonObject body = ShopBackend.ok();
            body.add("malls", malls);
            return body;
        });
        b.route("GET", "/mall/{mall_name}", (r, s) -> {
            JsonObject mall = mall(b, r.param("mall_name"));
            if (mall == null) {
                return ShopBackend.failed("No such mall");
            }
            JsonObject body = ShopBackend.ok();
            body.add("mall", mallJson(b, mall, userId(s)));
            return body;
        });
        b.route("POST", "/mall/coupons", (r, s) -> {
            JsonObject mall = mall(b, r.param("mall"));
            if (mall == null) {
                return ShopBackend.failed("No such mall");
            }
            JsonObject body = ShopBackend.ok();
            body.add("coupons", receivableCoupons(b, mall, userId(s)));
            return body;
        });
        b.route("POST", "/mall/coupons/receive", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            JsonObject mall = mall(b, r.param("mall"));
            JsonObject coupon = mall == null ? null : byCode(mall.getAsJsonArray("coupons"), r.param("coupon"));
            if (coupon == null) {
                return ShopBackend.failed("No such coupon");
            }
            if (WalletEndpoints.userCoupon(b, userId(s), str(coupon, "code")) != null) {
                return ShopBackend.failed("You have already claimed this coupon");
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("code", str(coupon, "code"));
            mine.addProperty("user", userId(s));
            mine.addProperty("value", num(coupon, "value"));
            mine.addProperty("min", num(coupon, "min"));
            mine.addProperty("mall", mallCode(mall));
            mine.addProperty("description", str(coupon, "description"));
            mine.addProperty("expire_date", str(coupon, "expire_date"));
            mine.addProperty("used", false);
            list(b, "coupons").add(mine);
            return ShopBackend.ok();
        });

        // items
        ShopBackend.Handler detail = (r, s) -> {
            JsonObject item = item(b, r.param("item_id"));
            if (item == null) {
                return ShopBackend.failed("No such item");
            }
            if (s.user != null) {
                JsonArray visited = userList(b, "visited", userId(s));
                JsonPrimitive id = new JsonPrimitive(str(item, "id"));
                visited.remove(id);
                JsonArray reordered = new JsonArray();
                reordered.add(id);
                reordered.addAll(visited);
                map(b, "visited").add(userId(s), reordered);
            }
            JsonObject body = ShopBackend.ok();
            body.add("item", itemJson(b, item, userId(s)));
            JsonObject logistics = new JsonObject();
            JsonObject mall = itemMall(b, item);
            logistics.addProperty("shipping", "Shipping " + (int) num(mall, "shipping") + " per order from " + str(mall, "name"));
            logistics.addProperty("delivery_time", str(mall, "delivery_time"));
            body.add("logistic_info", logistics);
            return body;
        };
        b.route("GET", "/item/v4/{item_id}", detail);
        b.route("GET", "/item/v2/{item_id}", detail);
        b.route("GET", "/item/{item_id}", detail);
        b.route("GET", "/item_comment/in_dp/{item_id}", (r, s) -> commentsJson(b, r.param("item_id"), 0, 3));
        b.route("GET", "/item_comment/all/{item_id}", (r, s) -> commentsJson(b, r.param("item_id"), r.intParam("page", 0), PER_PAGE));
        b.route("GET", "/item_comment/have_size_tags/{item_id}", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            boolean sized = item(b, r.param("item_id")) != null && !"3".equals(str(item(b, r.param("item_id")), "category"));
            body.addProperty("have_size_tags", sized);
            body.add("size_tags", sized ? strArray(java.util.Arrays.asList("runs small", "true to size", "runs large")) : new JsonArray());
            return body;
        });
        b.route("POST", "/item_comment/create", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            JsonObject data = parseObject(r.param("data"));
            JsonObject item = data == null ? null : item(b, str(data, "item_id"));
            if (item == null) {
                return ShopBackend.failed("No such item");
            }
            JsonObject order = OrderEndpoints.order(b, str(data, "order_id"), userId(s));
            if (order == null || "unpaid".equals(str(order, "status")) || !OrderEndpoints.hasItem(order, str(item, "id"))) {
                return ShopBackend.failed("You can only review items you bought");
            }
            if (num(data, "score") <= 0) {
                return ShopBackend.failed("Please give a score");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId(b, "c"));
            comment.addProperty("item", str(item, "id"));
            comment.addProperty("order", str(order, "id"));
            comment.addProperty("user", userId(s));
            comment.addProperty("content", str(data, "content") == null ? "" : str(data, "content"));
            comment.addProperty("score", (int) num(data, "score"));
            comment.addProperty("size_tag", str(data, "size_tag"));
            comment.addProperty("sku", str(data, "sku"));
            if (data.has("images")) {
                comment.add("images", data.get("images"));
            }
            comment.addProperty("created_at", now());
            list(b, "item_comments").add(comment);
            OrderEndpoints.markCommented(order, str(item, "id"));
            return ShopBackend.ok();
        });
        b.route("GET", "/items/{item_id}/recommend", (r, s) -> {
            JsonObject item = item(b, r.param("item_id"));
            JsonArray items = new JsonArray();
            if (item != null) {
                for (JsonElement e : list(b, "items")) {
                    JsonObject other = e.getAsJsonObject();
                    if (other != item && (str(other, "category").equals(str(item, "category"))
                            || str(other, "brand").equals(str(item, "brand")))) {
                        items.add(itemWithStrMall(b, other));
                    }
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", page(items, r.intParam("page", 0), PER_PAGE));
            return body;
        });
        b.route("GET", "/items/{item_id}/translate", (r, s) -> {
            JsonObject item = item(b, r.param("item_id"));
            if (item == null) {
                return ShopBackend.failed("No such item");
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("description_cn", str(item, "detail"));
            body.addProperty("translated_by", "stand-in (text as given)");
            return body;
        });
        b.route("GET", "/itemshow/list_by_brand", (r, s) -> {
            // the shows (kept by CommunityEndpoints) that tag an item of the same brand as this item
            JsonObject item = item(b, r.param("item_id"));
            List<JsonObject> shows = new ArrayList<>();
            for (JsonElement e : list(b, "shows")) {
                for (String tagged : strings(e.getAsJsonObject(), "items")) {
                    JsonObject other = item(b, tagged);
                    if (item != null && other != null && str(other, "brand").equals(str(item, "brand"))
                            && !shows.contains(e.getAsJsonObject())) {
                        shows.add(e.getAsJsonObject());
                    }
                }
            }
            return CommunityEndpoints.showsPage(b, shows, r, userId(s));
        });
        b.route("GET", "/items/recent_visited", (r, s) -> {
            JsonArray items = new JsonArray();
            if (s.user != null) {
                for (JsonElement id : userList(b, "visited", userId(s))) {
                    JsonObject item = item(b, id.getAsString());
                    if (item != null) {
                        items.add(itemWithStrMall(b, item));
                    }
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", items);
            body.addProperty("total", items.size());
            body.addProperty("num_per_page", PER_PAGE);
            return body;
        });

        // favourites and albums
        b.route("GET", "/items/favors", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            JsonArray items = new JsonArray();
            for (JsonElement id : userList(b, "favors", userId(s))) {
                JsonObject item = item(b, id.getAsString());
                if (item != null) {
                    items.add(itemWithStrMall(b, item));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", page(items, r.intParam("page", 0), PER_PAGE));
            body.addProperty("total", items.size());
            body.addProperty("num_per_page", PER_PAGE);
            return body;
        });
        b.route("GET", "/items/{item_id}/favor", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            if (item(b, r.param("item_id")) == null) {
                return ShopBackend.failed("No such item");
            }
            favor(b, userId(s), r.param("item_id"));
            return ShopBackend.ok();
        });
        b.route("GET", "/items/{item_id}/unfavor", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            JsonPrimitive id = new JsonPrimitive(r.param("item_id"));
            userList(b, "favors", userId(s)).remove(id);
            for (JsonElement e : list(b, "albums")) {
                if (userId(s).equals(str(e.getAsJsonObject(), "user"))) {
                    e.getAsJsonObject().getAsJsonArray("items").remove(id);
                }
            }
            return ShopBackend.ok();
        });
        b.route("GET", "/favor_albums", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            JsonArray albums = new JsonArray();
            for (JsonElement e : list(b, "albums")) {
                if (userId(s).equals(str(e.getAsJsonObject(), "user"))) {
                    albums.add(albumJson(b, e.getAsJsonObject(), 0, 4));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("albums", albums);
            return body;
        });
        b.route("POST", "/favor_albums/add", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            String title = r.param("title");
            if (title == null || title.trim().isEmpty()) {
                return ShopBackend.failed("An album needs a title");
            }
            JsonObject album = new JsonObject();
            album.addProperty("id", nextId(b, "al"));
            album.addProperty("user", userId(s));
            album.addProperty("title", title.trim());
            album.addProperty("desc", r.param("desc") == null ? "" : r.param("desc"));
            album.add("items", new JsonArray());
            list(b, "albums").add(album);
            JsonObject body = ShopBackend.ok();
            body.add("album", albumJson(b, album, 0, PER_PAGE));
            return body;
        });
        b.route("GET", "/favor_albums/{album_id}", (r, s) -> {
            JsonObject album = byId(list(b, "albums"), r.param("album_id"));
            if (album == null) {
                return ShopBackend.failed("No such album");
            }
            JsonObject body = ShopBackend.ok();
            body.add("album", albumJson(b, album, r.intParam("page", 0), PER_PAGE));
            return body;
        });
        b.route("GET", "/favor_albums/{album_id}/add/{item_id}", (r, s) -> {
            JsonObject album = ownAlbum(b, s, r.param("album_id"));
            if (album == null) {
                return s.user == null ? notSignedIn() : ShopBackend.failed("No such album");
            }
            if (item(b, r.param("item_id")) == null) {
                return ShopBackend.failed("No such item");
            }
            JsonPrimitive id = new JsonPrimitive(r.param("item_id"));
            if (!album.getAsJsonArray("items").contains(id)) {
                album.getAsJsonArray("items").add(id);
            }
            favor(b, userId(s), r.param("item_id"));
            return ShopBackend.ok();
        });
        b.route("POST", "/favor_albums/{album_id}/update", (r, s) -> {
            JsonObject album = ownAlbum(b, s, r.param("album_id"));
            if (album == null) {
                return s.user == null ? notSignedIn() : ShopBackend.failed("No such album");
            }
            if (r.param("title") == null || r.param("title").trim().isEmpty()) {
                return ShopBackend.failed("An album needs a title");
            }
            album.addProperty("title", r.param("title").trim());
            album.addProperty("desc", r.param("desc") == null ? "" : r.param("desc"));
            return ShopBackend.ok();
        });
        b.route("GET", "/favor_albums/{album_id}/delete", (r, s) -> {
            JsonObject album = ownAlbum(b, s, r.param("album_id"));
            if (album == null) {
                return s.user == null ? notSignedIn() : ShopBackend.failed("No such album");
            }
            list(b, "albums").remove(album);
            return ShopBackend.ok();
        });
        b.route("GET", "/about/discount", (r, s) -> {
            // DiscountInfoResponse: text {title, lines [{subtitle, p}]}, one line per mall coupon
            JsonObject text = new JsonObject();
            text.addProperty("title", "Mall discounts");
            JsonArray lines = new JsonArray();
            for (JsonElement e : list(b, "malls")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("coupons")) {
                    for (JsonElement c : m.getAsJsonArray("coupons")) {
                        JsonObject line = new JsonObject();
                        line.addProperty("subtitle", str(m, "name"));
                        line.addProperty("p", str(c.getAsJsonObject(), "description") + "; claim it on the mall's page");
                        lines.add(line);
                    }
                }
            }
            text.add("lines", lines);
            JsonObject body = ShopBackend.ok();
            body.add("text", text);
            return body;
        });
    }

    static JsonObject byCode(JsonArray array, String code) {
        if (array != null && code != null) {
            for (JsonElement e : array) {
                if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void addSuggestion(ShopBackend b, JsonArray into, String name, String q, String optionKey) {
        if (name != null && name.toLowerCase(Locale.US).contains(q)) {
            JsonObject options = new JsonObject();
            options.add(optionKey, optionKey.equals("q") ? strArray(Collections.singletonList(name)) : new JsonPrimitive(name));
            JsonObject json = new JsonObject();
            json.addProperty("text", name);
            json.addProperty("name", name);
            json.addProperty("count", search(b, options).size());
            into.add(json);
        }
    }

    private static void favor(ShopBackend b, String userId, String itemId) {
        JsonArray favors = userList(b, "favors", userId);
        JsonPrimitive id = new JsonPrimitive(itemId);
        if (!favors.contains(id)) {
            favors.add(id);
        }
    }

    private static JsonObject ownAlbum(ShopBackend b, ShopBackend.Session s, String albumId) {
        JsonObject album = byId(list(b, "albums"), albumId);
        return album != null && s.user != null && userId(s).equals(str(album, "user")) ? album : null;
    }

    private static JsonObject albumJson(ShopBackend b, JsonObject album, int page, int perPage) {
        JsonObject json = new JsonObject();
        json.addProperty("id", str(album, "id"));
        json.addProperty("title", str(album, "title"));
        json.addProperty("desc", str(album, "desc"));
        JsonArray ids = album.getAsJsonArray("items");
        json.addProperty("item_num", ids.size());
        JsonArray items = new JsonArray();
        for (JsonElement id : page(ids, page, perPage)) {
            JsonObject item = item(b, id.getAsString());
            if (item != null) {
                items.add(itemWithStrMall(b, item));
            }
        }
        json.add("items", items);
        return json;
    }
}

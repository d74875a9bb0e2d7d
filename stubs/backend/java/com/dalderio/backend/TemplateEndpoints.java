/*
 * Part of the backend stand-in: the start-up calls and the template pages. /global_control (switches, search
 * prompt, the app release for the upgrade check), page_view/launch_screen (with the bottom tabs), home tabs, the
 * home page, category feeds with paging and price/sort switches, topics (boards), banner lists, flash sales, top
 * items, the home pop-up, hashtag, mall and brand pages. Pages are built from the catalogue in the state as
 * templates of the app's Lightning engine: the view types it creates ("recycler", "linear", "text", "image",
 * "pager", "flash", "subscribe", "mall_subscribe") and the actions it handles in onClick ("item", "jump",
 * "brand", "item_show", "tag", "h5", "share", "scheme", "search", "query", "list_popup", "toast", "analytic",
 * "animatorSet", "refresh").
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static com.dalderio.backend.CatalogEndpoints.byId;
import static com.dalderio.backend.CatalogEndpoints.item;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.parseObject;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.strings;
import static com.dalderio.backend.CatalogEndpoints.userId;

public final class TemplateEndpoints {
    private TemplateEndpoints() {
    }

    /** Items per page of the template feeds: as the rest of the stand-in serves, a page that fills a phone screen. */
    static final int PAGE = CatalogEndpoints.PER_PAGE;

    // view types of the feed recycler
    static final int VT_BANNER = 1;
    static final int VT_FLASH = 2;
    static final int VT_HEADER = 3;
    static final int VT_BOARD = 4;
    static final int VT_ITEM = 5;

    /** When the server started: flash sales in the seed are given in minutes from here. */
    private static final long STARTED = System.currentTimeMillis();

    // ---------------------------------------------------------------- template builders

    static JsonObject node(String view, String id) {
        JsonObject n = new JsonObject();
        n.addProperty("view", view);
        if (id != null) {
            JsonObject property = new JsonObject();
            property.addProperty("id", id);
            n.add("property", property);
        }
        return n;
    }

    static JsonObject size(JsonObject n, String width, String height) {
        JsonObject lp = new JsonObject();
        lp.addProperty("layout_width", width);
        lp.addProperty("layout_height", height);
        n.add("layout_params", lp);
        return n;
    }

    static JsonObject text(String id, String text, String textSize, String color) {
        JsonObject n = node("text", id);
        n.addProperty("text", text);
        if (textSize != null) {
            n.addProperty("textSize", textSize);
        }
        if (color != null) {
            n.addProperty("textColor", color);
        }
        return n;
    }

    static JsonObject image(String id, String src) {
        JsonObject n = node("image", id);
        n.addProperty("src", src);
        n.addProperty("scaleType", "centerCrop");
        return n;
    }

    static JsonObject linear(String id, boolean vertical, JsonObject... children) {
        JsonObject n = node("linear", id);
        n.addProperty("orientation", vertical ? "vertical" : "horizontal");
        JsonArray c = new JsonArray();
        for (JsonObject child : children) {
            c.add(child);
        }
        n.add("children", c);
        return n;
    }

    /** Sets the node's onClick event (one action: its name and value). */
    static JsonObject onClick(JsonObject n, String action, JsonObject value) {
        JsonObject property = n.has("property") ? n.getAsJsonObject("property") : new JsonObject();
        JsonObject event = new JsonObject();
        event.add(action, value);
        property.add("onClick", event);
        n.add("property", property);
        return n;
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static JsonObject jump(String path, String title, JsonObject options) {
        JsonObject jump = obj("path", path, "title", title, "method", "GET", "source", "template");
        jump.add("options", options == null ? new JsonObject() : options);
        return jump;
    }

    /** The action a seed entry names: "item", "jump", "brand", "item_show", "tag", "h5". */
    static JsonObject withAction(JsonObject n, JsonObject entry) {
        if (entry.has("item")) {
            return onClick(n, "item", obj("id", str(entry, "item"), "source", "banner"));
        }
        if (entry.has("jump")) {
            JsonObject j = entry.getAsJsonObject("jump");
            return onClick(n, "jump", jump(str(j, "path"), str(j, "title"), j.getAsJsonObject("options")));
        }
        if (entry.has("brand")) {
            return onClick(n, "brand", obj("name", str(entry, "brand"), "source", "banner"));
        }
        if (entry.has("item_show")) {
            return onClick(n, "item_show", obj("id", str(entry, "item_show")));
        }
        if (entry.has("h5")) {
            return onClick(n, "h5", obj("url", str(entry, "h5")));
        }
        return n;
    }

    // ---------------------------------------------------------------- the feed recycler

    /** The row layouts of the feed recycler, one per view type; rows bind to them by the ids. */
    static JsonArray feedLayouts() {
        JsonArray layouts = new JsonArray();
        JsonObject banner = size(node("pager", "banner"), "match_parent", "160dp");
        banner.addProperty("autoPlay", true);
        banner.addProperty("circleIndicator", false);
        JsonArray pages = new JsonArray();
        pages.add(size(image(null, ""), "match_parent", "160dp"));
        banner.add("children", pages);
        layouts.add(layout(VT_BANNER, 2, linear(null, true, banner)));
        JsonObject flash = size(node("flash", "flash"), "match_parent", "120dp");
        flash.addProperty("isStarted", true);
        layouts.add(layout(VT_FLASH, 2, linear(null, true, flash)));
        layouts.add(layout(VT_HEADER, 2, linear(null, true, size(text("header", "", "16sp", "#333333"), "match_parent", "wrap_content"))));
        layouts.add(layout(VT_BOARD, 2, linear(null, true,
                size(image("board_image", ""), "match_parent", "120dp"),
                size(text("board_title", "", "15sp", "#333333"), "match_parent", "wrap_content"),
                size(text("board_desc", "", "12sp", "#999999"), "match_parent", "wrap_content"))));
        layouts.add(layout(VT_ITEM, 1, linear(null, true,
                size(image("item_image", ""), "match_parent", "150dp"),
                size(text("item_title", "", "13sp", "#333333"), "match_parent", "wrap_content"),
                size(text("item_price", "", "14sp", "#ff3355"), "match_parent", "wrap_content"))));
        return layouts;
    }

    private static JsonObject layout(int viewType, int span, JsonObject tree) {
        tree.addProperty("view_type", viewType);
        tree.addProperty("span", span);
        size(tree, "match_parent", "wrap_content");
        return tree;
    }

    static JsonObject row(int viewType, int span, JsonObject... children) {
        JsonObject row = linear(null, true, children);
        row.remove("view");
        row.remove("orientation");
        row.addProperty("view_type", viewType);
        row.addProperty("span", span);
        return row;
    }

    static JsonObject headerRow(String title) {
        return row(VT_HEADER, 2, text("header", title, null, null));
    }

    static JsonObject itemRow(ShopBackend b, JsonObject item, String source) {
        JsonObject row = row(VT_ITEM, 1,
                image("item_image", b.imageUrl(item.getAsJsonArray("images").get(0).getAsString())),
                text("item_title", str(item, "title"), null, null),
                text("item_price", "¥" + CatalogEndpoints.price(item), null, null));
        JsonObject property = new JsonObject();
        row.add("property", property);
        return onClick(row, "item", obj("id", str(item, "id"), "source", source));
    }

    static JsonObject boardRow(ShopBackend b, JsonObject board) {
        JsonObject row = row(VT_BOARD, 2,
                image("board_image", b.imageUrl(str(board, "image"))),
                text("board_title", str(board, "title"), null, null),
                text("board_desc", str(board, "desc"), null, null));
        row.add("property", new JsonObject());
        return onClick(row, "jump", jump("page_view/topic", str(board, "title"), boardOptions(board)));
    }

    static JsonObject boardOptions(JsonObject board) {
        JsonObject options = obj("action", "paging_boards", "topic_id", str(board, "id"));
        return options;
    }

    static JsonObject bannerRow(ShopBackend b, JsonArray banners) {
        JsonObject pager = node("pager", "banner");
        JsonArray pages = new JsonArray();
        for (JsonElement e : banners) {
            JsonObject page = size(image(null, b.imageUrl(str(e.getAsJsonObject(), "image"))), "match_parent", "160dp");
            pages.add(withAction(page, e.getAsJsonObject()));
        }
        pager.add("children", pages);
        return row(VT_BANNER, 2, pager);
    }

    static JsonObject bannerPager(ShopBackend b) {
        JsonObject pager = size(node("pager", "banner"), "match_parent", "160dp");
        pager.addProperty("autoPlay", true);
        JsonArray pages = new JsonArray();
        for (JsonElement e : list(b, "banners")) {
            JsonObject page = size(image(null, b.imageUrl(str(e.getAsJsonObject(), "image"))), "match_parent", "160dp");
            pages.add(withAction(page, e.getAsJsonObject()));
        }
        pager.add("children", pages);
        return pager;
    }

    static JsonObject chip(String id, String label) {
        JsonObject chip = size(text(id, label, "13sp", "#333333"), "wrap_content", "wrap_content");
        chip.getAsJsonObject("property").addProperty("padding", "8dp");
        return chip;
    }

    /** Quick links: search, a hashtag, a brand, following it (query), its menu, a show, sharing, a scheme, a web page, a greeting, a notice. */
    static JsonObject quickLinks(ShopBackend b, ShopBackend.Session s) {
        JsonObject flow = node("flow", "quick_links");
        JsonArray chips = new JsonArray();
        JsonArray keywords = list(b, "hot_keywords");
        if (keywords.size() > 0) {
            String q = keywords.get(0).getAsString();
            JsonObject search = obj("source", "home_header");
            JsonObject options = new JsonObject();
            options.addProperty("q", q);
            search.addProperty("searchOptions", options.toString());
            chips.add(onClick(chip("link_search", "Search " + q), "search", search));
        }
        List<String> tags = CommunityEndpoints.allTags(b);
        if (!tags.isEmpty()) {
            JsonObject tag = chip("link_tag", "Shows about #" + tags.get(0) + "#");
            tag.addProperty("pattern", "#[^#]+#");
            tag.addProperty("linkColor", "#ff3355");
            tag.add("onTagTap", obj());
            tag.getAsJsonObject("onTagTap").add("tag", new JsonObject());
            chips.add(tag);
        }
        JsonArray brands = list(b, "brands");
        if (brands.size() > 0) {
            String brand = str(brands.get(0).getAsJsonObject(), "name");
            chips.add(onClick(chip("link_brand", brand), "brand", obj("name", brand, "source", "home_header")));
            // follow the brand: a query to the subscription endpoint whose callbacks toast the result and mark the link followed
            JsonObject query = obj("url", "/feedsubscription/subscribe", "method", "post");
            query.add("params", obj("type", "BRAND", "name", brand));
            JsonArray ok = new JsonArray();
            ok.add(obj());
            ok.get(0).getAsJsonObject().add("toast", obj("text", "Following " + brand));
            JsonObject followed = obj("type", "mod", "id", "link_follow");
            followed.add("data", chip("link_follow", "Following " + brand));
            ok.add(obj());
            ok.get(1).getAsJsonObject().add("refresh", followed);
            JsonArray failed = new JsonArray();
            failed.add(obj());
            failed.get(0).getAsJsonObject().add("toast", obj("text", "Could not follow " + brand));
            query.add("callbacks", ok);
            query.add("failed_callbacks", failed);
            chips.add(onClick(chip("link_follow", "Follow " + brand), "query", query));
            // the brand's menu: its first row drops the subscription ("not_interest"), then toasts
            JsonObject menu = obj("adapter", "not_interest", "feed_type", "BRAND", "feed_name", brand);
            menu.add("callback", obj());
            menu.getAsJsonObject("callback").add("toast", obj("text", "Unfollowed " + brand));
            chips.add(onClick(chip("link_menu", brand + " ..."), "list_popup", menu));
        }
        List<JsonObject> shows = CommunityEndpoints.showsOf(b, null);
        if (!shows.isEmpty()) {
            chips.add(onClick(chip("link_show", str(shows.get(0), "title")), "item_show", obj("id", str(shows.get(0), "id"))));
        }
        JsonArray items = list(b, "items");
        if (items.size() > 0) {
            String id = str(items.get(0).getAsJsonObject(), "id");
            chips.add(onClick(chip("link_share", "Share " + str(items.get(0).getAsJsonObject(), "title")), "share", obj("shareType", "item", "shareId", id)));
            chips.add(onClick(chip("link_scheme", "Open " + str(items.get(0).getAsJsonObject(), "title")), "scheme",
                    obj("uri", "momoso://item/?p=" + urlEncode("[{\"item_id\":\"" + id + "\"}]"))));
        }
        chips.add(onClick(chip("link_web", "Help"), "h5", obj("url", b.imageUrl("/s/web/help"))));
        JsonObject hello = chip("link_hello", "Hello");
        JsonObject event = new JsonObject();
        event.add("toast", obj("text", "Hello from the shop"));
        event.add("analytic", obj("category", "Home", "action", "hello", "label", "quick_link"));
        hello.getAsJsonObject("property").add("onClick", event);
        chips.add(hello);
        // a notice that fades out when tapped (animatorSet), and whose animation's callback removes it (refresh del)
        JsonObject fade = obj("propertyName", "alpha", "valueFrom", "1", "valueTo", "0");
        fade.addProperty("duration", 300);
        JsonObject animatorSet = new JsonObject();
        animatorSet.add("animators", new JsonArray());
        animatorSet.getAsJsonArray("animators").add(fade);
        JsonObject remove = obj("type", "del", "id", "link_notice");
        remove.add("data", obj());
        animatorSet.add("callbacks", new JsonArray());
        animatorSet.getAsJsonArray("callbacks").add(obj());
        animatorSet.getAsJsonArray("callbacks").get(0).getAsJsonObject().add("refresh", remove);
        chips.add(onClick(chip("link_notice", "Free shipping over ¥199 ✕"), "animatorSet", animatorSet));
        flow.add("children", chips);
        return size(flow, "match_parent", "wrap_content");
    }

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The flash sale of a board: startTime/endTime in epoch ms from the seed's minutes after start-up. */
    static JsonObject flashRow(ShopBackend b, JsonObject board) {
        JsonObject flash = node("flash", "flash");
        long[] window = flashWindow(board);
        flash.addProperty("startTime", window[0]);
        flash.addProperty("endTime", window[1]);
        flash.addProperty("isStarted", System.currentTimeMillis() >= window[0]);
        flash.addProperty("subscribeId", str(board, "id"));
        flash.addProperty("img", b.imageUrl(str(board, "image")));
        flash.addProperty("title", str(board, "title"));
        flash.addProperty("promotionStr", str(board, "desc"));
        flash.addProperty("path", "page_view/flash_sale");
        flash.add("options", obj("topic_id", str(board, "id")));
        return row(VT_FLASH, 2, flash);
    }

    static long[] flashWindow(JsonObject board) {
        JsonObject flash = board.getAsJsonObject("flash");
        long start = STARTED + (long) num(flash, "starts_in_minutes") * 60000L;
        return new long[]{start, start + (long) num(flash, "lasts_minutes") * 60000L};
    }

    static boolean isFlash(JsonObject board) {
        return board.has("flash") && board.get("flash").isJsonObject();
    }

    /** A flash board whose sale has ended: the pages leave its row out. */
    static boolean ended(JsonObject board) {
        return isFlash(board) && flashWindow(board)[1] <= System.currentTimeMillis();
    }

    /** A full page: a recycler of rows, with pull-to-refresh of the same path and paging through loadMorePath. */
    static JsonObject feedPage(JsonArray rows, String refreshPath, JsonObject refreshOptions, String loadMorePath, JsonObject loadMoreOptions) {
        JsonObject page = size(node("recycler", "feed"), "match_parent", "match_parent");
        page.addProperty("layout_manager", "grid");
        page.addProperty("column_count", 2);
        page.addProperty("vertical", true);
        page.add("layouts", feedLayouts());
        page.add("items", rows);
        if (refreshPath != null) {
            JsonObject refresh = obj("path", refreshPath, "method", "GET");
            refresh.add("options", refreshOptions == null ? new JsonObject() : refreshOptions);
            page.add("refresh", refresh);
        }
        if (loadMorePath != null) {
            JsonObject more = obj("path", loadMorePath, "method", "GET");
            more.add("options", loadMoreOptions);
            page.add("load_more", more);
        }
        JsonObject body = ShopBackend.ok();
        for (java.util.Map.Entry<String, JsonElement> e : page.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return body;
    }

    /** Rows of one page (0-based) of items, with the total. */
    static JsonArray itemRows(ShopBackend b, List<JsonObject> items, int page, String source) {
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, page) * PAGE; i < items.size() && rows.size() < PAGE; i++) {
            rows.add(itemRow(b, items.get(i), source));
        }
        return rows;
    }

    static List<JsonObject> allItems(ShopBackend b) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list(b, "items")) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** Items by how much they are wanted: in carts and favourites, then newest. */
    static List<JsonObject> topItems(ShopBackend b) {
        List<JsonObject> items = allItems(b);
        final java.util.Map<String, Integer> score = new java.util.HashMap<>();
        for (JsonObject item : items) {
            score.put(str(item, "id"), 0);
        }
        for (String key : new String[]{"carts", "favors"}) {
            for (java.util.Map.Entry<String, JsonElement> e : CatalogEndpoints.map(b, key).entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    String id = x.isJsonObject() ? (str(x.getAsJsonObject(), "item_id") != null ? str(x.getAsJsonObject(), "item_id") : str(x.getAsJsonObject(), "item")) : x.getAsString();
                    if (id != null && score.containsKey(id)) {
                        score.put(id, score.get(id) + 1);
                    }
                }
            }
        }
        java.util.Collections.sort(items, (x, y) -> score.get(str(y, "id")) != score.get(str(x, "id")).intValue()
                ? score.get(str(y, "id")) - score.get(str(x, "id")) : Double.compare(num(y, "created"), num(x, "created")));
        return items;
    }

    /** The items of a category feed: SearchOptions JSON in data (page, sort_key, sort_order, price...), category_id. */
    static List<JsonObject> categoryItems(ShopBackend b, ShopBackend.Request r) {
        JsonObject options = parseObject(r.param("data"));
        if (options == null) {
            options = new JsonObject();
        }
        if (r.param("category_id") != null && !r.param("category_id").isEmpty() && !options.has("main")) {
            options.addProperty("main", r.param("category_id"));
        }
        // the brand and mall pages load more by brand or mall
        for (String key : new String[]{"brand", "mall"}) {
            if (r.param(key) != null && !options.has(key)) {
                options.addProperty(key, r.param(key));
            }
        }
        if (r.param("sort_key") != null) {
            options.addProperty("sort_key", r.param("sort_key"));
            options.addProperty("sort_order", r.param("sort_order"));
        }
        return CatalogEndpoints.search(b, options);
    }

    static int categoryPage(ShopBackend.Request r) {
        JsonObject options = parseObject(r.param("data"));
        if (options != null && options.has("page") && options.get("page").isJsonPrimitive()) {
            return options.get("page").getAsInt();
        }
        return r.intParam("page", 0);
    }

    // ---------------------------------------------------------------- release

    /** For tests: has the user asked to be reminded of the flash sale of this board? */
    public static boolean isReminded(ShopBackend b, String userId, String boardId) {
        synchronized (b) {
            return CatalogEndpoints.userList(b, "board_reminders", userId).contains(new JsonPrimitive(boardId));
        }
    }

    /** For tests: moves the flash sale of this board to start the given minutes after start-up (as the seed gives it). */
    public static void moveFlash(ShopBackend b, String boardId, int startsInMinutes) {
        synchronized (b) {
            byId(list(b, "boards"), boardId).getAsJsonObject("flash").addProperty("starts_in_minutes", startsInMinutes);
        }
    }

    /** Publishes an app release (for the upgrade check): the APK is served by the upload service; md5 null = its real MD5. */
    public static void publishRelease(ShopBackend b, String version, int versionCode, byte[] apk, String md5) {
        synchronized (b) {
            String key = "apk/shop-" + version + ".apk";
            QiniuService.of(b).files.put(key, apk);
            JsonObject release = new JsonObject();
            release.addProperty("version", version);
            release.addProperty("version_code", versionCode);
            release.addProperty("url", QiniuService.fileUrl(b, key));
            release.addProperty("md5", md5 != null ? md5 : md5(apk));
            release.addProperty("title", "Version " + version);
            release.addProperty("content", "A new version is ready.");
            release.addProperty("is_force", false);
            b.state.add("app_release", release);
        }
    }

    /** Withdraws the published release: no newer version is offered. */
    public static void withdrawRelease(ShopBackend b) {
        synchronized (b) {
            b.state.remove("app_release");
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "5.02" > "5.01": compares dotted versions part by part. */
    static int compareVersions(String a, String c) {
        String[] x = a.split("\\.");
        String[] y = c.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- bottom tabs

    static JsonObject navTabs(ShopBackend b) {
        JsonObject tabs = new JsonObject();
        tabs.addProperty("last_mod", STARTED / 1000);
        tabs.addProperty("start", STARTED - 86400000L);
        tabs.addProperty("end", STARTED + 30L * 86400000L);
        JsonArray list = new JsonArray();
        String[] names = {"home", "search", "shows", "cart", "me"};
        for (int i = 0; i < names.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("position", i);
            tab.addProperty("icon", b.imageUrl("/img/tab/" + names[i] + ".png"));
            tab.addProperty("active_icon", b.imageUrl("/img/tab/" + names[i] + "-active.png"));
            tab.addProperty("bigger", false);
            tab.addProperty("badge", i == 3);
            list.add(tab);
        }
        tabs.add("tabs", list);
        return tabs;
    }

    // ---------------------------------------------------------------- routes

    static void register(final ShopBackend b) {
        b.route("GET", "/global_control", (r, s) -> {
            JsonObject control = new JsonObject();
            control.addProperty("customer_service", true);
            control.addProperty("customer_service_phone_number", "400-000-0000");
            JsonObject strings = new JsonObject();
            strings.addProperty("shopping_procedure", "Order - the mall ships - customs - delivered to you");
            strings.addProperty("mall_coupon", "Malls give coupons on their pages");
            strings.addProperty("itemshow_reward_desc", "Post a show with a bought item and earn coins");
            control.add("strings", strings);
            JsonObject switches = new JsonObject();
            switches.addProperty("fans_module", true);
            control.add("switches", switches);
            JsonArray keywords = list(b, "hot_keywords");
            control.addProperty("search_keyword", keywords.size() > 0 ? keywords.get(0).getAsString() : null);
            control.addProperty("search_prompt", keywords.size() > 0 ? "Try \"" + keywords.get(0).getAsString() + "\"" : "Search");
            JsonObject images = new JsonObject();
            images.addProperty("promises", b.imageUrl("/img/global/promises.png"));
            control.add("images", images);
            JsonArray navTabs = new JsonArray();
            navTabs.add(navTabs(b));
            control.add("nav_tabs", navTabs);
            // a newer release than the client's (Momoso-Client: android/<versionName>) is offered
            JsonObject release = b.state.has("app_release") ? b.state.getAsJsonObject("app_release") : null;
            String client = r.headers.get("momoso-client");
            String clientVersion = client != null && client.contains("/") ? client.substring(client.indexOf('/') + 1) : "0";
            boolean newer = release != null && compareVersions(str(release, "version"), clientVersion) > 0;
            control.addProperty("new_version", newer);
            if (release != null) {
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"url", "md5", "version"}) {
                    detail.addProperty(key, str(release, key));
                }
                detail.addProperty("version_code", (int) num(release, "version_code"));
                detail.addProperty("is_force", CatalogEndpoints.bool(release, "is_force"));
                detail.addProperty("device", "android");
                JsonObject promo = new JsonObject();
                promo.addProperty("title", str(release, "title"));
                promo.addProperty("content", str(release, "content"));
                detail.add("promo", promo);
                control.add("version_details", detail);
            }
            JsonObject body = ShopBackend.ok();
            body.add("control", control);
            return body;
        });

        b.route("GET", "/page_view/launch_screen", (r, s) -> {
            // a full-screen picture of the first banner, shown for two seconds while the launch window lasts
            JsonArray banners = list(b, "banners");
            JsonObject body = ShopBackend.ok();
            JsonObject root = size(node("frame", null), "match_parent", "match_parent");
            JsonArray children = new JsonArray();
            if (banners.size() > 0) {
                children.add(size(image("launch_image", b.imageUrl(str(banners.get(0).getAsJsonObject(), "image"))), "match_parent", "match_parent"));
            }
            children.add(size(text("launch_title", "Shop the world", "20sp", "#ffffff"), "wrap_content", "wrap_content"));
            root.add("children", children);
            for (java.util.Map.Entry<String, JsonElement> e : root.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            body.addProperty("start", STARTED - 3600000L);
            body.addProperty("end", STARTED + 7L * 86400000L);
            body.addProperty("duration", 2000);
            body.add("nav_tabs", navTabs(b));
            return body;
        });

        b.route("GET", "/page_view/home_tabs", (r, s) -> {
            JsonArray tabs = new JsonArray();
            JsonObject home = obj("title", "Picks", "path", "page_view/home", "method", "GET", "source", "home");
            home.addProperty("options", obj("page", "0").toString());
            tabs.add(home);
            for (JsonElement e : list(b, "categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject tab = obj("title", str(c, "name"), "path", "page_view/category", "method", "POST", "source", "home_tab");
                tab.addProperty("options", obj("category_id", str(c, "id"), "data", obj("main", str(c, "name")).toString()).toString());
                tabs.add(tab);
            }
            JsonObject body = ShopBackend.ok();
            body.add("tabs", tabs);
            body.addProperty("first_id", r.param("first_id"));
            return body;
        });

        // the home page: banners, flash sales, boards, then the top items, paged
        b.route("GET", "/page_view/home", (r, s) -> {
            JsonArray rows = new JsonArray();
            JsonArray banners = list(b, "banners");
            if (banners.size() > 0) {
                rows.add(bannerRow(b, banners));
            }
            for (JsonElement e : list(b, "boards")) {
                if (isFlash(e.getAsJsonObject()) && !ended(e.getAsJsonObject())) {
                    rows.add(flashRow(b, e.getAsJsonObject()));
                }
            }
            // the header opens all boards, one tab each ({"navbar": true})
            JsonObject allBoards = new JsonObject();
            allBoards.addProperty("navbar", true);
            rows.add(onClick(headerRow("Boards"), "jump", jump("page_view/boards", "Boards", allBoards)));
            for (JsonElement e : list(b, "boards")) {
                if (!isFlash(e.getAsJsonObject())) {
                    rows.add(boardRow(b, e.getAsJsonObject()));
                }
            }
            rows.add(headerRow("Top items"));
            rows.addAll(itemRows(b, topItems(b), 0, "home"));
            JsonObject page = feedPage(rows, "page_view/home", obj("first_id", "0"), "page_view/top_items", obj("page", "1"));
            page.add("children", rows);
            return page;
        });
        b.route("GET", "/page_view/top_items", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            body.add("children", itemRows(b, topItems(b), r.intParam("page", 0), "top_items"));
            return body;
        });

        // category feeds
        ShopBackend.Handler category = (r, s) -> {
            JsonObject c = CatalogEndpoints.category(b, r.param("category_id"));
            if (r.param("category_id") != null && c == null) {
                return ShopBackend.failed("No such category");
            }
            String title = c == null ? "All items" : str(c, "name");
            if (r.param("data") != null) {
                // the category screen's header: a title and the category's brands to subscribe to
                JsonObject header = linear("category_header", true, size(text("category_title", title, "18sp", "#333333"), "wrap_content", "wrap_content"));
                for (JsonElement e : list(b, "brands")) {
                    JsonObject brand = e.getAsJsonObject();
                    boolean inCategory = false;
                    for (JsonObject it : allItems(b)) {
                        inCategory |= str(brand, "id").equals(str(it, "brand")) && (c == null || str(c, "id").equals(str(it, "category")));
                    }
                    if (inCategory) {
                        JsonObject subscribe = node("subscribe", "subscribe_" + str(brand, "id"));
                        subscribe.addProperty("brand", str(brand, "name"));
                        subscribe.addProperty("text", "Follow " + str(brand, "name"));
                        subscribe.addProperty("followedText", "Following " + str(brand, "name"));
                        header.getAsJsonArray("children").add(subscribe);
                    }
                }
                JsonObject body = ShopBackend.ok();
                for (java.util.Map.Entry<String, JsonElement> e : size(header, "match_parent", "wrap_content").entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
                body.addProperty("load_more_offset", 4);
                return body;
            }
            List<JsonObject> items = categoryItems(b, r);
            JsonArray rows = new JsonArray();
            rows.add(headerRow(title + " (" + items.size() + ")"));
            rows.addAll(itemRows(b, items, 0, "category"));
            JsonObject options = c == null ? new JsonObject() : obj("category_id", str(c, "id"));
            JsonObject more = c == null ? obj("page", "1") : obj("category_id", str(c, "id"), "page", "1");
            JsonObject page = feedPage(rows, "page_view/category", options, "home/category", more);
            page.addProperty("load_more_offset", 4);
            return page;
        };
        b.route("GET", "/page_view/category", category);
        b.route("POST", "/page_view/category", category);
        ShopBackend.Handler categoryItems = (r, s) -> {
            List<JsonObject> items = categoryItems(b, r);
            int page = categoryPage(r);
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, page) * PAGE; i < items.size() && list.size() < PAGE; i++) {
                list.add(CatalogEndpoints.itemWithStrMall(b, items.get(i)));
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", list);
            body.add("children", itemRows(b, items, page, "category"));
            body.addProperty("page", page);
            body.addProperty("total", items.size());
            return body;
        };
        b.route("GET", "/home/category", categoryItems);
        b.route("POST", "/home/category", categoryItems);

        // topics (boards): a Lightning page and, for TemplateActivity, the paging board
        ShopBackend.Handler topic = (r, s) -> {
            String id = r.param("topic_id") != null ? r.param("topic_id") : r.param("board_list_id");
            JsonObject board = byId(list(b, "boards"), id);
            if (board == null) {
                return ShopBackend.failed("This topic does not exist");
            }
            List<JsonObject> items = new ArrayList<>();
            for (String itemId : strings(board, "items")) {
                if (item(b, itemId) != null) {
                    items.add(item(b, itemId));
                }
            }
            JsonArray rows = new JsonArray();
            if (!ended(board)) { // an ended sale is left out, as on the home page
                rows.add(isFlash(board) ? flashRow(b, board) : boardRow(b, board));
            }
            rows.addAll(itemRows(b, items, 0, "topic"));
            JsonObject page = feedPage(rows, null, null, null, null);
            JsonObject toolbar = obj("title", str(board, "title"));
            toolbar.addProperty("homeAsUp", true);
            if (!"false".equals(r.param("toolbar_show"))) { // a tab of the boards' screen, under its title bar, asks for none
                page.add("toolbar", toolbar);
            }
            // read as LightningFragment's share (shareID, shareType) and as PagingBoardResp.share (obj_id, obj_type)
            page.add("share", obj("shareID", str(board, "id"), "shareType", "board", "obj_id", str(board, "id"), "obj_type", "board"));
            // PagingBoardResp
            page.addProperty("board_list_id", str(board, "id"));
            page.addProperty("title", str(board, "title"));
            page.addProperty("desc", str(board, "desc"));
            page.addProperty("banner_img", b.imageUrl(str(board, "image")));
            page.addProperty("ref_img", b.imageUrl(str(board, "image")));
            JsonArray tabs = new JsonArray();
            JsonArray topics = new JsonArray();
            JsonObject t = obj("id", str(board, "id"), "title", str(board, "title"), "sub_title", str(board, "desc"), "action", "board", "target", str(board, "id"));
            JsonArray topicItems = new JsonArray();
            for (JsonObject it : items) {
                topicItems.add(CatalogEndpoints.itemWithStrMall(b, it));
            }
            t.add("items", topicItems);
            topics.add(t);
            tabs.add(new JsonPrimitive(str(board, "title")));
            page.add("tabs", tabs);
            page.add("topics", topics);
            page.add("bottom_banners", new JsonArray());
            return page;
        };
        b.route("GET", "/page_view/topic", topic);
        b.route("GET", "/page_view/detail_board", topic);
        b.route("GET", "/page_view/flash_sale", topic);
        b.route("GET", "/page_view/feed_detail", (r, s) -> {
            // a subscribed feed (feed_type BRAND, MALL or CATEGORY and its feed_name): its items and a subscribe button
            String type = r.param("feed_type");
            String name = r.param("feed_name");
            JsonObject feed = type == null || name == null ? null : MiscEndpoints.feedJson(b, type, name);
            if (feed == null) {
                return r.param("topic_id") != null ? topic.handle(r, s) : ShopBackend.failed("No such feed");
            }
            JsonObject options = new JsonObject();
            String key = "BRAND".equalsIgnoreCase(type) ? "brand" : "MALL".equalsIgnoreCase(type) ? "mall" : "main";
            options.addProperty(key, str(feed, "name"));
            List<JsonObject> items = CatalogEndpoints.search(b, options);
            JsonObject subscribe = node("subscribe_view", "feed_subscribe");
            subscribe.addProperty("feed_id", str(feed, "type"));
            subscribe.addProperty("feed_type", str(feed, "type"));
            subscribe.addProperty("feed_name", str(feed, "name"));
            subscribe.addProperty("subscribed", MiscEndpoints.isSubscribed(b, MiscEndpoints.owner(s), type, str(feed, "name")));
            JsonArray rows = new JsonArray();
            rows.add(headerRow(str(feed, "title") + ": " + str(feed, "description")));
            rows.addAll(itemRows(b, items, r.intParam("page", 0), "feed"));
            JsonObject page = feedPage(rows, null, null, null, null);
            page.remove("message");
            JsonObject body = ShopBackend.ok();
            for (java.util.Map.Entry<String, JsonElement> e : size(linear("feed_detail", true, size(subscribe, "match_parent", "wrap_content"), page), "match_parent", "match_parent").entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            body.add("toolbar", obj("title", str(feed, "title")));
            return body;
        });
        b.route("GET", "/page_view/boards", (r, s) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : list(b, "boards")) {
                if (!ended(e.getAsJsonObject())) {
                    rows.add(isFlash(e.getAsJsonObject()) ? flashRow(b, e.getAsJsonObject()) : boardRow(b, e.getAsJsonObject()));
                }
            }
            JsonObject page = feedPage(rows, "page_view/boards", null, null, null);
            // opened with {"navbar": true}: one tab per board (NavBarTab), each a page_view/topic or banner list
            JsonArray navbar = new JsonArray();
            for (JsonElement e : list(b, "boards")) {
                JsonObject tab = obj("action", "board", "target", str(e.getAsJsonObject(), "id"), "title", str(e.getAsJsonObject(), "title"));
                JsonObject extra = new JsonObject();
                extra.addProperty("toolbar_show", false);
                extra.addProperty("item_only", false);
                extra.addProperty("layout_id", str(e.getAsJsonObject(), "id"));
                tab.add("navbar_extra", extra);
                tab.addProperty("selected", navbar.size() == 0);
                navbar.add(tab);
            }
            page.add("navbar", navbar);
            page.add("toolbar", obj("title", "Boards"));
            return page;
        });
        ShopBackend.Handler bannerList = (r, s) -> {
            JsonArray rows = new JsonArray();
            JsonArray banners = list(b, "banners");
            if (banners.size() > 0) {
                rows.add(bannerRow(b, banners));
            }
            return feedPage(rows, null, null, null, null);
        };
        b.route("GET", "/page_view/banner_list", bannerList);
        b.route("GET", "/page_view/paging_banners", bannerList);
        b.route("GET", "/page_view/logistic_banners", (r, s) -> {
            // a row inside the logistics list: the banners' pager on its own
            JsonObject body = ShopBackend.ok();
            for (java.util.Map.Entry<String, JsonElement> e : bannerPager(b).entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            return body;
        });
        b.route("GET", "/page_view/home_header", (r, s) -> {
            // the banners, then quick links made of the catalogue, each with one of the engine's actions
            JsonObject page = linear("home_header", true, bannerPager(b), quickLinks(b, s));
            JsonObject scroll = size(node("scroll", null), "match_parent", "match_parent");
            scroll.add("child", size(page, "match_parent", "wrap_content"));
            JsonObject body = ShopBackend.ok();
            for (java.util.Map.Entry<String, JsonElement> e : scroll.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            return body;
        });
        b.route("GET", "/page_view/update_flash_feeds", (r, s) -> {
            JsonObject board = byId(list(b, "boards"), r.param("topic_id"));
            JsonObject body = ShopBackend.ok();
            JsonArray children = new JsonArray();
            if (board != null && isFlash(board)) {
                children.add(flashRow(b, board));
            }
            body.add("children", children);
            return body;
        });

        // malls and brands
        b.route("GET", "/page_view/all_malls", (r, s) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : list(b, "malls")) {
                JsonObject mall = e.getAsJsonObject();
                JsonObject row = row(VT_BOARD, 2,
                        image("board_image", b.imageUrl(str(mall, "logo"))),
                        text("board_title", str(mall, "name"), null, null),
                        text("board_desc", str(mall, "desc"), null, null));
                row.add("property", new JsonObject());
                rows.add(onClick(row, "jump", jump("page_view/mall_page", str(mall, "name"), obj("mall", CatalogEndpoints.mallCode(mall)))));
            }
            return feedPage(rows, "page_view/all_malls", null, null, null);
        });
        b.route("GET", "/page_view/mall_page", (r, s) -> {
            JsonObject mall = CatalogEndpoints.mall(b, r.param("mall"));
            if (mall == null) {
                return ShopBackend.failed("No such mall");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject it : allItems(b)) {
                if (str(mall, "id").equals(str(it, "mall"))) {
                    items.add(it);
                }
            }
            JsonObject subscribe = node("mall_subscribe", "mall_subscribe");
            subscribe.addProperty("mall", CatalogEndpoints.mallCode(mall));
            subscribe.addProperty("text", "Follow");
            subscribe.addProperty("followedText", "Following");
            subscribe.addProperty("isSubscribed", MiscEndpoints.isSubscribed(b, MiscEndpoints.owner(s), "MALL", CatalogEndpoints.mallCode(mall)));
            // the mall's coupons to claim, marked received where the user has one
            JsonObject coupons = node("receivable_coupon", "mall_coupons");
            JsonArray list = new JsonArray();
            for (JsonElement e : mall.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject coupon = obj("mall", CatalogEndpoints.mallCode(mall), "code", str(c, "code"), "title", str(c, "description"),
                        "desc", "Expires " + str(c, "expire_date"));
                coupon.addProperty("value", (int) num(c, "value"));
                coupon.addProperty("received", s.user != null && WalletEndpoints.userCoupon(b, userId(s), str(c, "code")) != null);
                list.add(coupon);
            }
            coupons.add("coupons", list);
            JsonArray rows = new JsonArray();
            rows.add(headerRow(str(mall, "name") + " - " + str(mall, "delivery_time")));
            rows.addAll(itemRows(b, items, r.intParam("page", 0), "mall"));
            JsonObject page = feedPage(rows, null, null, "home/category", obj("mall", CatalogEndpoints.mallCode(mall), "page", "1"));
            // the mall's standing offers; a tap opens them in the preferential dialog
            JsonObject preferential = node("mall_preferential", "mall_preferential");
            preferential.add("mall", CatalogEndpoints.mallJson(b, mall, userId(s)));
            onClick(preferential, "preferential_detail_dialog", obj("mall_name", CatalogEndpoints.mallCode(mall)));
            JsonObject root = linear(null, true, size(subscribe, "wrap_content", "wrap_content"),
                    size(preferential, "match_parent", "wrap_content"), size(coupons, "match_parent", "wrap_content"), page);
            page.remove("message");
            JsonObject body = ShopBackend.ok();
            for (java.util.Map.Entry<String, JsonElement> e : size(root, "match_parent", "match_parent").entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            body.add("toolbar", obj("title", str(mall, "name")));
            body.add("share", obj("shareID", CatalogEndpoints.mallCode(mall), "shareType", "mall"));
            return body;
        });
        b.route("GET", "/page_view/brand_detail", (r, s) -> {
            JsonObject brand = CatalogEndpoints.brand(b, r.param("brand") != null ? r.param("brand") : r.param("name"));
            if (brand == null) {
                return ShopBackend.failed("No such brand");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject it : allItems(b)) {
                if (str(brand, "id").equals(str(it, "brand"))) {
                    items.add(it);
                }
            }
            JsonArray rows = new JsonArray();
            rows.add(headerRow(str(brand, "name") + ": " + str(brand, "description")));
            rows.addAll(itemRows(b, items, r.intParam("page", 0), "brand"));
            JsonObject page = feedPage(rows, null, null, "home/category", obj("brand", str(brand, "id"), "page", "1"));
            // no toolbar: the page is the brand screen's pager page, under its own title bar
            return page;
        });

        // shows by hashtag: a header with the tag, then the tagged shows' first photos
        b.route("GET", "/page_view/hash_tag", (r, s) -> {
            // TopicActivity sends hash_tag (URL-encoded), others tag
            String raw = r.param("hash_tag") != null ? r.param("hash_tag") : r.param("tag");
            String tag = raw == null ? "" : raw.replace("#", "");
            JsonArray rows = new JsonArray();
            rows.add(headerRow("#" + tag + "#"));
            for (JsonObject show : CommunityEndpoints.showsOf(b, null)) {
                if (strings(show, "tags").contains(tag)) {
                    JsonObject json = CommunityEndpoints.showJson(b, show, userId(s), 0);
                    JsonArray imgs = json.getAsJsonArray("imgs");
                    JsonObject row = row(VT_ITEM, 1,
                            image("item_image", imgs.size() > 0 ? imgs.get(0).getAsString() : b.imageUrl("/img/show/" + str(show, "id") + ".png")),
                            text("item_title", str(show, "title"), null, null),
                            text("item_price", json.get("num_likes").getAsInt() + " likes", null, null));
                    row.add("property", new JsonObject());
                    rows.add(onClick(row, "item_show", obj("id", str(show, "id"))));
                }
            }
            JsonObject page = feedPage(rows, "page_view/hash_tag", obj("tag", tag), null, null);
            page.add("share", obj("shareID", tag, "shareType", "hashtag"));
            // no toolbar: the page is the board inside the topic screens, under their own title bar
            return page;
        });

        // the home pop-up: the newest pop-up the caller has not been shown (last_id), once
        b.route("GET", "/page_view/main_popup", (r, s) -> {
            JsonArray popups = list(b, "popups");
            JsonObject body = ShopBackend.ok();
            if (popups.size() == 0) {
                return body;
            }
            JsonObject popup = popups.get(popups.size() - 1).getAsJsonObject();
            if (str(popup, "id").equals(r.param("last_id"))) {
                return body;
            }
            // the pop-up's view (280x360dp, the hotspot's design size) carries the action; its picture fills it, also
            // once the app has scaled the pop-up to the screen, so that the close corner is the picture's
            JsonObject picture = size(image("popup_image", b.imageUrl(str(popup, "image"))), "match_parent", "match_parent");
            JsonObject root = withAction(linear("popup", true, picture), popup);
            root.getAsJsonObject("property").addProperty("minWidth", "280dp");
            root.getAsJsonObject("property").addProperty("minHeight", "360dp");
            for (java.util.Map.Entry<String, JsonElement> e : root.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            body.addProperty("popup_id", str(popup, "id"));
            JsonObject hotspot = new JsonObject();
            hotspot.addProperty("width", 280);
            hotspot.addProperty("height", 360);
            JsonArray bound = new JsonArray();
            for (int v : new int[]{240, 0, 280, 40}) {
                bound.add(new JsonPrimitive(v));
            }
            hotspot.add("bound", bound);
            body.add("hotspot", hotspot);
            return body;
        });

        // the legacy navigation (TemplateAPI.getNavigationCategory)
        b.route("GET", "/page_view/main_navigation", (r, s) -> {
            JsonArray tabs = new JsonArray();
            int position = 0;
            for (JsonElement e : list(b, "categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject tab = obj("title", str(c, "name"), "path", "page_view/category", "method", "GET", "target_id", "category-" + str(c, "id"));
                tab.addProperty("position", position++);
                tab.add("options", obj("category_id", str(c, "id"), "data", "{}"));
                tabs.add(tab);
            }
            JsonObject body = ShopBackend.ok();
            body.add("tabs", tabs);
            // the legacy home (HomeActivity, HybridHomActivity) reads the same tabs as "navigations", with targetID
            JsonArray navigations = new JsonArray();
            for (JsonElement tab : tabs) {
                JsonObject navigation = new com.google.gson.JsonParser().parse(tab.toString()).getAsJsonObject();
                navigation.addProperty("targetID", str(navigation, "target_id"));
                navigations.add(navigation);
            }
            body.add("navigations", navigations);
            body.addProperty("code", 200);
            return body;
        });
    }
}

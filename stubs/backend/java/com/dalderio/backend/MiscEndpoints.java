/*
 * Part of the backend stand-in: feed subscriptions (wizard, choices, subscribe/unsubscribe), the message centre
 * (logistics messages made from the orders' history, fans messages, unread counts), sharing (share messages built
 * from the shared object, shares recorded), invitations, redeem codes and the fans group, upload tokens for the
 * Qiniu replacement (QiniuService), flash-sale board reminders, push scheme keys, feedback, hot patches, and the raw uploads
 * (behaviour log batches, log reports, contacts), which are stored as they arrive.
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import static com.dalderio.backend.CatalogEndpoints.bool;
import static com.dalderio.backend.CatalogEndpoints.byId;
import static com.dalderio.backend.CatalogEndpoints.item;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.map;
import static com.dalderio.backend.CatalogEndpoints.notSignedIn;
import static com.dalderio.backend.CatalogEndpoints.now;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.parse;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.strings;
import static com.dalderio.backend.CatalogEndpoints.userId;
import static com.dalderio.backend.CatalogEndpoints.userList;

public final class MiscEndpoints {
    private MiscEndpoints() {
    }

    /** Fans earn their inviter this share of their orders' totals: level 1 (direct) and level 2. */
    static final double[] FANS_FACTOR = {0.05, 0.02};

    // ---------------------------------------------------------------- subscriptions

    /** Whose subscriptions: the signed-in user, else the session (the wizard runs before sign-in). */
    static String owner(ShopBackend.Session s) {
        return s.user != null ? str(s.user, "id") : "session:" + s.key;
    }

    static JsonArray subscriptions(ShopBackend b, ShopBackend.Session s) {
        return userList(b, "subscriptions", owner(s));
    }

    /** For tests: the subscriptions of the user with this phone, as "TYPE:name". */
    public static java.util.List<String> subscriptionsOf(String phone) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonElement e : userList(b, "subscriptions", str(b.findUserByPhone(phone), "id"))) {
                out.add(str(e.getAsJsonObject(), "type") + ":" + str(e.getAsJsonObject(), "name"));
            }
            return out;
        }
    }

    static boolean isSubscribed(ShopBackend b, String owner, String type, String name) {
        for (JsonElement e : userList(b, "subscriptions", owner)) {
            if (type.equalsIgnoreCase(str(e.getAsJsonObject(), "type")) && name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) {
                return true;
            }
        }
        return false;
    }

    /** A subscribable feed (CATEGORY name, BRAND name, MALL code) as SubscribeCategory reads it; null if unknown. */
    static JsonObject feedJson(ShopBackend b, String type, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toUpperCase(Locale.US));
        json.addProperty("name", name);
        if ("CATEGORY".equalsIgnoreCase(type)) {
            JsonObject c = CatalogEndpoints.category(b, name);
            if (c == null) {
                return null;
            }
            json.addProperty("name", str(c, "name"));
            json.addProperty("title", str(c, "name"));
            json.addProperty("subtitle", str(c, "gender"));
            json.addProperty("description", "New items in " + str(c, "name"));
            json.addProperty("logo", b.imageUrl(str(c, "image")));
            json.addProperty("is_hot", countItems(b, "category", str(c, "id")) > 1);
        } else if ("BRAND".equalsIgnoreCase(type)) {
            JsonObject brand = CatalogEndpoints.brand(b, name);
            if (brand == null) {
                return null;
            }
            json.addProperty("name", str(brand, "name"));
            json.addProperty("title", str(brand, "name"));
            json.addProperty("subtitle", str(brand, "cn"));
            json.addProperty("description", str(brand, "description"));
            json.addProperty("logo", b.imageUrl(str(brand, "logo")));
            json.addProperty("is_hot", bool(brand, "hot"));
        } else if ("MALL".equalsIgnoreCase(type)) {
            JsonObject mall = CatalogEndpoints.mall(b, name);
            if (mall == null) {
                return null;
            }
            json.addProperty("name", CatalogEndpoints.mallCode(mall));
            json.addProperty("title", str(mall, "name"));
            json.addProperty("subtitle", str(mall, "country"));
            json.addProperty("description", str(mall, "desc"));
            json.addProperty("logo", b.imageUrl(str(mall, "logo")));
            json.addProperty("is_hot", countItems(b, "mall", str(mall, "id")) > 1);
        } else {
            return null;
        }
        return json;
    }

    private static int countItems(ShopBackend b, String field, String value) {
        int n = 0;
        for (JsonElement e : list(b, "items")) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                n++;
            }
        }
        return n;
    }

    /** The owner's subscriptions (of a type, or all) and what to recommend: the brands and malls of the items in subscribed categories and brands. */
    static JsonObject subscriptionLists(ShopBackend b, ShopBackend.Session s, String type, boolean recommend) {
        JsonArray subscribed = new JsonArray();
        Set<String> recommended = new LinkedHashSet<>();
        for (JsonElement e : subscriptions(b, s)) {
            String t = str(e.getAsJsonObject(), "type");
            String n = str(e.getAsJsonObject(), "name");
            JsonObject feed = feedJson(b, t, n);
            if (feed != null && (type == null || type.isEmpty() || type.equalsIgnoreCase(t))) {
                subscribed.add(feed);
            }
            for (JsonElement i : list(b, "items")) {
                JsonObject item = i.getAsJsonObject();
                boolean related = "CATEGORY".equalsIgnoreCase(t) && CatalogEndpoints.category(b, n) != null
                        && str(CatalogEndpoints.category(b, n), "id").equals(str(item, "category"))
                        || "BRAND".equalsIgnoreCase(t) && CatalogEndpoints.brand(b, n) != null
                        && str(CatalogEndpoints.brand(b, n), "id").equals(str(item, "brand"));
                if (related) {
                    recommended.add("BRAND:" + str(CatalogEndpoints.brand(b, str(item, "brand")), "name"));
                    recommended.add("MALL:" + CatalogEndpoints.mallCode(CatalogEndpoints.itemMall(b, item)));
                }
            }
        }
        JsonArray recommendList = new JsonArray();
        if (recommend) {
            for (String key : recommended) {
                String t = key.substring(0, key.indexOf(':'));
                String n = key.substring(key.indexOf(':') + 1);
                if (!isSubscribed(b, owner(s), t, n) && !isUninterested(b, owner(s), t, n) && feedJson(b, t, n) != null) {
                    recommendList.add(feedJson(b, t, n));
                }
            }
        }
        JsonObject body = ShopBackend.ok();
        body.add("subscribed_list", subscribed);
        body.add("recommend_list", recommendList);
        return body;
    }

    private static boolean isUninterested(ShopBackend b, String owner, String type, String name) {
        return userList(b, "uninterested", owner).contains(new JsonPrimitive(type.toUpperCase(Locale.US) + ":" + name));
    }

    static boolean subscribe(ShopBackend b, ShopBackend.Session s, String type, String name) {
        JsonObject feed = type == null || name == null ? null : feedJson(b, type, name);
        if (feed == null) {
            return false;
        }
        if (!isSubscribed(b, owner(s), type, str(feed, "name"))) {
            JsonObject sub = new JsonObject();
            sub.addProperty("type", str(feed, "type"));
            sub.addProperty("name", str(feed, "name"));
            subscriptions(b, s).add(sub);
        }
        return true;
    }

    static void unsubscribe(ShopBackend b, ShopBackend.Session s, String type, String name) {
        JsonArray subs = subscriptions(b, s);
        for (int i = subs.size() - 1; i >= 0; i--) {
            JsonObject sub = subs.get(i).getAsJsonObject();
            if (type != null && name != null && type.equalsIgnoreCase(str(sub, "type")) && name.equalsIgnoreCase(str(sub, "name"))) {
                subs.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- messages

    static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** Lets a push key resolve to a scheme url (get_scheme_url). */
    public static void putSchemeKey(ShopBackend b, String key, String url) {
        synchronized (b) {
            map(b, "scheme_keys").addProperty(key, url);
        }
    }

    /** Publishes a news message at a time ("yyyy-MM-dd HH:mm"). */
    public static void postNews(ShopBackend b, String content, String time) {
        synchronized (b) {
            JsonObject n = new JsonObject();
            n.addProperty("content", content);
            n.addProperty("time", time);
            list(b, "news").add(n);
        }
    }

    /** One logistics message per event in the history of the user's orders' mall orders, newest first. */
    static List<JsonObject> logisticMessages(ShopBackend b, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement o : list(b, "orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!me.equals(str(order, "user")) || !order.has("mall_orders")) {
                continue;
            }
            for (JsonElement m : order.getAsJsonArray("mall_orders")) {
                JsonObject mallOrder = m.getAsJsonObject();
                JsonArray history = mallOrder.has("history") ? mallOrder.getAsJsonArray("history") : new JsonArray();
                for (int i = 0; i < history.size(); i++) {
                    JsonObject event = history.get(i).getAsJsonObject();
                    JsonObject json = new JsonObject();
                    json.addProperty("order_id", str(order, "id"));
                    json.addProperty("title", "Order " + str(order, "id") + ": " + str(event, "type"));
                    json.addProperty("content", str(event, "desc"));
                    json.addProperty("image", b.imageUrl("/img/order/" + str(order, "id") + ".png"));
                    json.addProperty("remark_string", str(mallOrder, "mall_name"));
                    // events of the same minute keep their order
                    json.addProperty("publish_time", seconds(str(event, "time")) + i);
                    json.addProperty("finished", "received".equals(str(mallOrder, "state")));
                    out.add(json);
                }
            }
        }
        java.util.Collections.sort(out, (x, y) -> Long.compare(y.get("publish_time").getAsLong(), x.get("publish_time").getAsLong()));
        return out;
    }

    /** Fans of a user at a level (1: invited by the user; 2: invited by those). */
    static List<String> fans(ShopBackend b, String me, int level) {
        List<String> out = new ArrayList<>();
        JsonObject invitedBy = map(b, "invited_by");
        for (Map.Entry<String, JsonElement> e : invitedBy.entrySet()) {
            String inviter = e.getValue().getAsString();
            if (level == 1 ? me.equals(inviter) : fans(b, me, 1).contains(inviter)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** The paid orders of a user's fans at a level, as fans bills: what each earned the user. */
    static List<JsonObject> fansBills(ShopBackend b, String me, int level) {
        List<JsonObject> out = new ArrayList<>();
        List<String> fans = fans(b, me, level);
        for (JsonElement o : list(b, "orders")) {
            JsonObject order = o.getAsJsonObject();
            if (fans.contains(str(order, "user")) && !"unpaid".equals(str(order, "status")) && str(order, "status") != null) {
                double total = orderTotal(order);
                JsonObject bill = new JsonObject();
                bill.addProperty("user", str(order, "user"));
                bill.addProperty("gmv", total);
                bill.addProperty("cash", String.format(Locale.US, "%.2f", total * FANS_FACTOR[level - 1]));
                bill.addProperty("created_at", str(order, "paid_at") == null ? now() : str(order, "paid_at"));
                JsonObject fan = CommunityEndpoints.user(b, str(order, "user"));
                bill.addProperty("desc", (fan == null ? str(order, "user") : str(fan, "name")) + " paid order " + str(order, "id"));
                bill.addProperty("icon_url", b.imageUrl("/img/user/" + str(order, "user") + ".png"));
                bill.addProperty("level", level);
                out.add(bill);
            }
        }
        return out;
    }

    private static double orderTotal(JsonObject order) {
        for (String key : new String[]{"final", "total", "total_price", "amount"}) {
            JsonElement e = order.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return num(order, key);
            }
            if (e != null && e.isJsonObject()) {
                return num(e.getAsJsonObject(), "total");
            }
        }
        return 0;
    }

    /** UnreadCount: what the user has not read in each box (logistics and fans by time, show messages by flag). */
    static JsonObject unreadCount(ShopBackend b, String me) {
        JsonObject count = new JsonObject();
        int logistic = 0;
        int distribution = 0;
        int shows = 0;
        String avatar = null;
        if (me != null) {
            JsonObject read = map(b, "message_read").has(me) ? map(b, "message_read").getAsJsonObject(me) : new JsonObject();
            for (JsonObject m : logisticMessages(b, me)) {
                if (m.get("publish_time").getAsLong() > num(read, "logistic")) {
                    logistic++;
                }
            }
            for (int level = 1; level <= 2; level++) {
                for (JsonObject bill : fansBills(b, me, level)) {
                    if (seconds(str(bill, "created_at")) > num(read, "distribution")) {
                        distribution++;
                    }
                }
            }
            for (JsonElement e : list(b, "show_messages")) {
                if (me.equals(str(e.getAsJsonObject(), "user")) && !bool(e.getAsJsonObject(), "is_read")) {
                    shows++;
                    avatar = CommunityEndpoints.userJson(b, str(e.getAsJsonObject(), "source"), me).get("avatar_url").getAsString();
                }
            }
        }
        count.addProperty("itemshow", shows);
        count.addProperty("logistic", logistic);
        count.addProperty("distribution", distribution);
        count.addProperty("has_new", shows + logistic + distribution > 0);
        count.addProperty("itemshow_avatar", avatar);
        count.addProperty("interval", 60);
        return count;
    }

    // ---------------------------------------------------------------- invitations, share

    /** The user's invitation code, made once. */
    /** For tests: the invitation code of the user with this phone (made on first use, as /invitation/me does). */
    public static String invitationCodeOf(ShopBackend b, String phone) {
        synchronized (b) {
            return invitationCode(b, str(b.findUserByPhone(phone), "id"));
        }
    }

    /** For tests: the id of the user who invited the user with this phone, or null. */
    public static String inviterOf(ShopBackend b, String phone) {
        synchronized (b) {
            JsonObject invitedBy = map(b, "invited_by");
            String me = str(b.findUserByPhone(phone), "id");
            return invitedBy.has(me) ? invitedBy.get(me).getAsString() : null;
        }
    }

    static String invitationCode(ShopBackend b, String userId) {
        JsonObject codes = map(b, "invitation_codes");
        if (!codes.has(userId)) {
            codes.addProperty(userId, "INV" + userId.toUpperCase(Locale.US) + Integer.toString(Math.abs(userId.hashCode()) % 1000));
        }
        return codes.get(userId).getAsString();
    }

    static String shareUrl(ShopBackend b, String type, String id, String userId) {
        return b.imageUrl("/s/" + type + "/" + id + (userId == null ? "" : "?u=" + userId));
    }

    /** The share message of an object: title, content, image and link, made from the object in the state. */
    static JsonObject shareInfo(ShopBackend b, String type, String id, String me) {
        String title = null;
        String content = null;
        String image = null;
        switch (type) {
            case "item": {
                JsonObject item = item(b, id);
                if (item != null) {
                    title = str(item, "title");
                    content = str(item, "detail") + " Only " + CatalogEndpoints.price(item) + "!";
                    image = item.getAsJsonArray("images").get(0).getAsString();
                }
                break;
            }
            case "itemshow":
            case "itemshow_post": {
                JsonObject show = byId(list(b, "shows"), id);
                if (show != null) {
                    JsonObject author = CommunityEndpoints.user(b, str(show, "user"));
                    title = (author == null ? "" : str(author, "name") + ": ") + str(show, "title");
                    content = str(show, "content");
                    JsonArray images = show.has("images") ? show.getAsJsonArray("images") : new JsonArray();
                    image = images.size() == 0 ? "/img/show/" + id + ".png" : str(images.get(0).getAsJsonObject(), "url");
                }
                break;
            }
            case "mall":
            case "mall_coupon": {
                JsonObject mall = CatalogEndpoints.mall(b, id);
                if (mall != null) {
                    title = str(mall, "name");
                    content = str(mall, "desc");
                    image = str(mall, "logo");
                }
                break;
            }
            case "favor_album": {
                JsonObject album = byId(list(b, "albums"), id);
                if (album != null) {
                    title = str(album, "title");
                    content = str(album, "desc");
                    List<String> items = strings(album, "items");
                    image = items.isEmpty() || item(b, items.get(0)) == null ? "/img/album/" + id + ".png"
                            : item(b, items.get(0)).getAsJsonArray("images").get(0).getAsString();
                }
                break;
            }
            case "board":
            case "board_list":
            case "FEED": {
                JsonObject board = byId(list(b, "boards"), id);
                if (board != null) {
                    title = str(board, "title");
                    content = str(board, "desc");
                    image = str(board, "image");
                }
                break;
            }
            case "hashtag":
                title = "#" + id + "#";
                content = "Shows tagged #" + id + "#";
                image = "/img/tag/" + Math.abs(id.hashCode()) + ".png";
                break;
            case "order_hongbao_by_order": {
                JsonObject order = byId(list(b, "orders"), id);
                if (order != null && me != null && me.equals(str(order, "user"))) {
                    title = "A red packet for you";
                    content = "Open it for a coupon on your next order";
                    image = "/img/hongbao/" + id + ".png";
                }
                break;
            }
            case "web":
            case "others":
                title = "Shop";
                content = id;
                image = "/img/share/web.png";
                break;
            default:
                break;
        }
        if (title == null) {
            return null;
        }
        JsonObject body = ShopBackend.ok();
        body.addProperty("title", title);
        body.addProperty("content", content);
        body.addProperty("image", image.startsWith("http") ? image : b.imageUrl(image));
        body.addProperty("url", "web".equals(type) && id.startsWith("http") ? id : shareUrl(b, type, id, me));
        body.addProperty("title_hint", "Title");
        body.addProperty("desc_hint", "Say something");
        body.addProperty("img_hint", "Picture");
        body.addProperty("image_original_size", "64x64");
        body.addProperty("qr_code_bg_src", b.imageUrl("/img/share/qr-bg.png"));
        body.addProperty("qr_code_icon_src", b.imageUrl("/img/share/qr-icon.png"));
        body.add("qr_code_pos", ints(16, 16));
        body.addProperty("qr_code_size", 32);
        body.add("qr_code_bg_size", ints(64, 64));
        body.add("share_to", CatalogEndpoints.strArray(java.util.Arrays.asList("wechat", "wechat_moments", "weibo", "qq", "qzone", "wechat_qr_code", "wechat_moments_qr_code")));
        return body;
    }

    private static JsonArray ints(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) {
            a.add(new JsonPrimitive(v));
        }
        return a;
    }

    // ---------------------------------------------------------------- upload tokens

    /** Issues a Qiniu-form upload token for a key (what QiniuService accepts); purpose e.g. "image", "avatar", "idcard". */
    static String uploadToken(ShopBackend b, String key, String purpose, String userId) {
        return QiniuService.token(b, key, purpose, userId);
    }

    // ---------------------------------------------------------------- raw bodies

    /** The key under which form() also returns the whole (unzipped) body text. */
    private static final String BODY = "\u0000body";

    /** The request's form fields, from a plain or gzipped form body. */
    static Map<String, String> form(ShopBackend.Request r) {
        byte[] body = r.body;
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
        Map<String, String> fields = new HashMap<>(r.params);
        String text = new String(body, StandardCharsets.UTF_8);
        fields.put(BODY, text);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return fields;
    }

    /** Stores a raw upload under the state's key: a JSON body (log reports) as "data", a form body (behaviour logs) field by field. */
    private static JsonObject stored(ShopBackend b, String key, ShopBackend.Request r, ShopBackend.Session s) {
        Map<String, String> fields = form(r);
        if (fields == null) {
            return ShopBackend.failed("Unreadable body");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("time", now());
        entry.addProperty("user", userId(s));
        entry.addProperty("session", s.key);
        String text = fields.remove(BODY);
        JsonElement json = text != null && text.trim().startsWith("{") ? parse(text) : null;
        if (json != null) {
            entry.add("data", json);
        } else {
            for (Map.Entry<String, String> f : fields.entrySet()) {
                entry.addProperty(f.getKey(), f.getValue());
            }
        }
        list(b, key).add(entry);
        JsonObject body = ShopBackend.ok();
        body.addProperty("interval", 60 * 1000);
        return body;
    }

    /** Test helper: the stored feedback with this content, as "field=value" pairs, or null. */
    public static String feedbackWith(ShopBackend b, String content) {
        synchronized (b) {
            for (com.google.gson.JsonElement e : list(b, "feedback")) {
                if (content.equals(str(e.getAsJsonObject(), "content"))) {
                    return e.getAsJsonObject().entrySet().toString();
                }
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- routes

    static void register(final ShopBackend b) {
        // feed subscriptions
        b.route("GET", "/feedsubscription/wizard", (r, s) -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : list(b, "categories")) {
                categories.add(feedJson(b, "CATEGORY", str(e.getAsJsonObject(), "name")));
            }
            for (JsonElement e : list(b, "brands")) {
                if (bool(e.getAsJsonObject(), "hot")) {
                    categories.add(feedJson(b, "BRAND", str(e.getAsJsonObject(), "name")));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("categories", categories);
            return body;
        });
        b.route("POST", "/feedsubscription/choose_category", (r, s) -> {
            JsonElement data = parse(r.param("data"));
            if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                return ShopBackend.failed("Please choose at least one");
            }
            for (JsonElement e : data.getAsJsonArray()) {
                if (!e.isJsonObject() || !subscribe(b, s, str(e.getAsJsonObject(), "type"), str(e.getAsJsonObject(), "name"))) {
                    return ShopBackend.failed("Unknown choice: " + e);
                }
            }
            return subscriptionLists(b, s, null, true);
        });
        b.route("GET", "/feedsubscription/list", (r, s) -> subscriptionLists(b, s, r.param("type"), r.intParam("recommend", 0) > 0));
        b.route("POST", "/feedsubscription/subscribe", (r, s) -> subscribe(b, s, r.param("type"), r.param("name"))
                ? ShopBackend.ok() : ShopBackend.failed("Nothing to subscribe to"));
        b.route("POST", "/feedsubscription/unsubscribe", (r, s) -> {
            unsubscribe(b, s, r.param("type"), r.param("name"));
            return ShopBackend.ok();
        });
        b.route("POST", "/feedsubscription/uninterest", (r, s) -> {
            if (r.param("type") == null || r.param("name") == null) {
                return ShopBackend.failed("Nothing to hide");
            }
            unsubscribe(b, s, r.param("type"), r.param("name"));
            JsonArray hidden = userList(b, "uninterested", owner(s));
            JsonPrimitive key = new JsonPrimitive(r.param("type").toUpperCase(Locale.US) + ":" + r.param("name"));
            if (!hidden.contains(key)) {
                hidden.add(key);
            }
            return ShopBackend.ok();
        });

        // flash-sale reminders
        b.route("GET", "/board/{board_id}/is_subscribed", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            body.addProperty("state", userList(b, "board_reminders", owner(s)).contains(new JsonPrimitive(r.param("board_id"))) ? 1 : 0);
            return body;
        });
        b.route("GET", "/board/{board_id}/subscribe", (r, s) -> {
            if (s.user == null) {
                return notSignedIn();
            }
            if (byId(list(b, "boards"), r.param("board_id")) == null) {
                return ShopBackend.failed("This sale does not exist");
            }
            JsonArray reminders = userList(b, "board_reminders", owner(s));
            if (!reminders.contains(new JsonPrimitive(r.param("board_id")))) {
                reminders.add(new JsonPrimitive(r.param("board_id")));
            }
            return ShopBackend.ok();
        });

        // message centre
        b.route("GET", "/message/unread", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            body.add("count", unreadCount(b, userId(s)));
            return body;
        });
        b.route("GET", "/message/logistic", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            long from = r.intParam("from", 0);
            List<JsonObject> all = logisticMessages(b, me);
            JsonArray out = new JsonArray();
            for (JsonObject m : all) {
                if ((from <= 0 || m.get("publish_time").getAsLong() < from) && out.size() < 20) {
                    out.add(m);
                }
            }
            if (from <= 0 && !all.isEmpty()) {
                markRead(b, me, "logistic", all.get(0).get("publish_time").getAsLong());
            }
            JsonObject body = ShopBackend.ok();
            body.add("messages", out);
            return body;
        });
        b.route("GET", "/message/distribution", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            long from = r.intParam("from", 0);
            List<JsonObject> bills = fansBills(b, me, 1);
            bills.addAll(fansBills(b, me, 2));
            java.util.Collections.sort(bills, (x, y) -> Long.compare(seconds(str(y, "created_at")), seconds(str(x, "created_at"))));
            JsonArray out = new JsonArray();
            for (JsonObject bill : bills) {
                long time = seconds(str(bill, "created_at"));
                if ((from <= 0 || time < from) && out.size() < 20) {
                    JsonObject m = new JsonObject();
                    m.addProperty("icon_url", str(bill, "icon_url"));
                    m.addProperty("cash", str(bill, "cash"));
                    m.addProperty("desc", str(bill, "desc"));
                    m.addProperty("level", (int) num(bill, "level"));
                    m.addProperty("publish_time", time);
                    out.add(m);
                }
            }
            if (from <= 0 && !bills.isEmpty()) {
                markRead(b, me, "distribution", seconds(str(bills.get(0), "created_at")));
            }
            JsonObject body = ShopBackend.ok();
            body.add("messages", out);
            return body;
        });
        b.route("GET", "/message/news", (r, s) -> {
            long from = r.intParam("from", 0);
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : list(b, "news")) {
                news.add(e.getAsJsonObject());
            }
            java.util.Collections.sort(news, (x, y) -> Long.compare(seconds(str(y, "time")), seconds(str(x, "time"))));
            JsonArray out = new JsonArray();
            for (JsonObject n : news) {
                if (from <= 0 || seconds(str(n, "time")) < from) {
                    JsonObject m = new JsonObject();
                    m.addProperty("title", str(n, "title") != null ? str(n, "title") : "News");
                    m.addProperty("content", str(n, "content"));
                    m.addProperty("publish_time", seconds(str(n, "time")));
                    m.addProperty("icon", b.imageUrl(str(n, "icon")));
                    m.addProperty("color", "#333333");
                    m.addProperty("bgcolor", "#ffffff");
                    out.add(m);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("count", unreadCount(b, userId(s)));
            body.add("messages", out);
            return body;
        });

        // share
        b.route("GET", "/share/shared_list", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : list(b, "share_log")) {
                if (me.equals(str(e.getAsJsonObject(), "user"))) {
                    out.add(e);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("shares", out);
            return body;
        });

        b.route("GET", "/share/{share_type}/{object_id}", (r, s) -> {
            JsonObject info = shareInfo(b, r.param("share_type"), r.param("object_id"), userId(s));
            return info == null ? ShopBackend.failed("Nothing to share") : info;
        });
        ShopBackend.Handler shared = (r, s) -> {
            if (shareInfo(b, r.param("share_type"), r.param("object_id"), userId(s)) == null) {
                return ShopBackend.failed("Nothing to share");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("user", userId(s));
            entry.addProperty("type", r.param("share_type"));
            entry.addProperty("id", r.param("object_id"));
            entry.addProperty("platform", r.param("platform"));
            entry.addProperty("time", now());
            list(b, "share_log").add(entry);
            return ShopBackend.ok();
        };
        b.route("GET", "/share/{share_type}/{object_id}/shared", shared);
        b.route("GET", "/share_panel/{obj_type}", (r, s) -> {
            String me = userId(s);
            JsonObject body = ShopBackend.ok();
            body.addProperty("title", "Share and earn");
            body.addProperty("content", me == null ? "Sign in to earn from your shares"
                    : "You have " + fans(b, me, 1).size() + " fans. Each order they pay earns you " + (int) (FANS_FACTOR[0] * 100) + "%.");
            return body;
        });
        // invitations, redeem codes, fans group
        b.route("GET", "/invitation/me", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            String code = invitationCode(b, me);
            JsonObject body = ShopBackend.ok();
            body.addProperty("code", code);
            body.addProperty("desc", "Friends who sign up with your code become your fans; " + fans(b, me, 1).size() + " so far.");
            body.addProperty("share_title", str(s.user, "name") + " invites you to the shop");
            body.addProperty("share_content", "Sign up with my code " + code);
            body.addProperty("share_url", shareUrl(b, "invitation", code, me));
            return body;
        });
        b.route("POST", "/redeem/code", (r, s) -> {
            String me = userId(s);
            String code = r.param("code") == null ? "" : r.param("code").trim();
            if (me == null) {
                return notSignedIn();
            }
            if (code.isEmpty()) {
                return ShopBackend.failed("Please enter a code");
            }
            for (Map.Entry<String, JsonElement> e : map(b, "invitation_codes").entrySet()) {
                if (e.getValue().getAsString().equalsIgnoreCase(code)) {
                    String inviter = e.getKey();
                    if (inviter.equals(me)) {
                        return ShopBackend.failed("This is your own code");
                    }
                    if (map(b, "invited_by").has(me)) {
                        return ShopBackend.failed("You already used an invitation code");
                    }
                    if (fans(b, me, 1).contains(inviter)) {
                        return ShopBackend.failed("This user is your fan");
                    }
                    map(b, "invited_by").addProperty(me, inviter);
                    JsonObject user = CommunityEndpoints.user(b, inviter);
                    JsonObject body = ShopBackend.ok();
                    body.addProperty("code_type", "invitation");
                    body.addProperty("title", "You joined " + str(user, "name") + "'s fans group");
                    body.addProperty("content", "Welcome!");
                    body.addProperty("name", str(user, "name"));
                    body.addProperty("avatar", CommunityEndpoints.userJson(b, inviter, me).get("avatar_url").getAsString());
                    return body;
                }
            }
            for (JsonElement e : list(b, "redeem_codes")) {
                JsonObject redeem = e.getAsJsonObject();
                if (code.equalsIgnoreCase(str(redeem, "code"))) {
                    JsonArray usedBy = redeem.has("used_by") ? redeem.getAsJsonArray("used_by") : new JsonArray();
                    redeem.add("used_by", usedBy);
                    if (usedBy.contains(new JsonPrimitive(me))) {
                        return ShopBackend.failed("You already redeemed this code");
                    }
                    usedBy.add(new JsonPrimitive(me));
                    JsonObject coupon = new JsonObject();
                    coupon.addProperty("code", code.toUpperCase(Locale.US) + "-" + me.toUpperCase(Locale.US));
                    coupon.addProperty("user", me);
                    coupon.addProperty("value", num(redeem, "value"));
                    coupon.addProperty("min", num(redeem, "min"));
                    coupon.addProperty("description", str(redeem, "description"));
                    coupon.addProperty("expire_date", str(redeem, "expire_date"));
                    coupon.addProperty("used", false);
                    list(b, "coupons").add(coupon);
                    JsonObject cc = new JsonObject();
                    cc.addProperty("description", str(redeem, "description"));
                    cc.addProperty("value", num(redeem, "value"));
                    cc.addProperty("requirement", "Orders of " + (int) num(redeem, "min") + " or more");
                    cc.addProperty("effective_date", now().substring(0, 10));
                    cc.addProperty("expire_date", str(redeem, "expire_date"));
                    JsonObject body = ShopBackend.ok();
                    body.addProperty("code_type", "coupon");
                    body.add("coupon", cc);
                    body.addProperty("title", "You got a coupon");
                    body.addProperty("content", str(redeem, "description"));
                    return body;
                }
            }
            return ShopBackend.failed("This code is not valid");
        });
        b.route("GET", "/distribution/summary", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            JsonArray groups = new JsonArray();
            double totalGmv = 0;
            double totalCash = 0;
            int totalFans = 0;
            for (int level = 1; level <= 2; level++) {
                double gmv = 0;
                double cash = 0;
                for (JsonObject bill : fansBills(b, me, level)) {
                    gmv += num(bill, "gmv");
                    cash += Double.parseDouble(str(bill, "cash"));
                }
                List<String> fans = fans(b, me, level);
                JsonObject group = new JsonObject();
                group.addProperty("level", level);
                group.addProperty("name", level == 1 ? "Friends" : "Friends of friends");
                group.addProperty("num_fans", fans.size());
                group.addProperty("gmv", (int) gmv);
                group.addProperty("cash", (int) cash);
                group.addProperty("factor", (int) (FANS_FACTOR[level - 1] * 100) + "%");
                JsonArray members = new JsonArray();
                for (String fan : fans) {
                    members.add(CommunityEndpoints.userJson(b, fan, me).get("avatar_url"));
                }
                group.add("members", members);
                groups.add(group);
                totalGmv += gmv;
                totalCash += cash;
                totalFans += fans.size();
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("total_gmv", (int) totalGmv);
            body.addProperty("total_num_fans", totalFans);
            body.addProperty("total_cash", (int) totalCash);
            body.addProperty("cash", (int) num(s.user, "cash"));
            body.addProperty("holding_cash", (int) totalCash);
            body.add("groups", groups);
            body.addProperty("board_url", shareUrl(b, "fans_board", me, me));
            JsonArray slides = new JsonArray();
            for (JsonObject bill : fansBills(b, me, 1)) {
                JsonObject slide = new JsonObject();
                JsonObject fan = CommunityEndpoints.user(b, str(bill, "user"));
                slide.addProperty("name", fan == null ? str(bill, "user") : str(fan, "name"));
                slide.addProperty("avatar", str(bill, "icon_url"));
                slide.addProperty("message", "earned you " + str(bill, "cash"));
                slides.add(slide);
            }
            body.add("slides", slides);
            JsonObject banner = new JsonObject();
            banner.addProperty("url", shareUrl(b, "fans_rules", "1", null));
            banner.addProperty("image", b.imageUrl("/img/fans/banner.png"));
            body.add("banner", banner);
            body.addProperty("invitation_count_desc", "You invited " + fans(b, me, 1).size() + " friends");
            return body;
        });
        b.route("GET", "/distribution/fansgroup/{level}", (r, s) -> {
            String me = userId(s);
            int level = r.intParam("level", 1);
            if (me == null) {
                return notSignedIn();
            }
            if (level < 1 || level > 2) {
                return ShopBackend.failed("No such level");
            }
            JsonArray members = new JsonArray();
            for (String fan : fans(b, me, level)) {
                JsonObject member = new JsonObject();
                JsonObject user = CommunityEndpoints.user(b, fan);
                member.addProperty("name", user == null ? fan : str(user, "name"));
                member.addProperty("avatar", CommunityEndpoints.userJson(b, fan, me).get("avatar_url").getAsString());
                member.addProperty("num_fans", fans(b, fan, 1).size());
                members.add(member);
            }
            double gmv = 0;
            double cash = 0;
            for (JsonObject bill : fansBills(b, me, level)) {
                gmv += num(bill, "gmv");
                cash += Double.parseDouble(str(bill, "cash"));
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("level", level);
            body.addProperty("name", level == 1 ? "Friends" : "Friends of friends");
            body.addProperty("total_gmv", (int) gmv);
            body.addProperty("total_cash", (int) cash);
            body.add("members", members);
            return body;
        });
        b.route("GET", "/distribution/fans_histories", (r, s) -> {
            String me = userId(s);
            int level = r.intParam("fan_level", 1);
            if (me == null) {
                return notSignedIn();
            }
            if (level < 1 || level > 2) {
                return ShopBackend.failed("No such level");
            }
            List<JsonObject> bills = fansBills(b, me, level);
            int page = r.intParam("page", 0);
            int perPage = Math.max(1, r.intParam("num_per_page", 20));
            JsonArray histories = new JsonArray();
            double gmv = 0;
            double cash = 0;
            for (int i = 0; i < bills.size(); i++) {
                gmv += num(bills.get(i), "gmv");
                cash += Double.parseDouble(str(bills.get(i), "cash"));
                if (i >= page * perPage && histories.size() < perPage) {
                    JsonObject h = new JsonObject();
                    for (String key : new String[]{"cash", "created_at", "desc", "icon_url"}) {
                        h.addProperty(key, str(bills.get(i), key));
                    }
                    histories.add(h);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("factor", (int) (FANS_FACTOR[level - 1] * 100) + "%");
            body.addProperty("total_gmv", (int) gmv);
            body.addProperty("total_cash", (int) cash);
            body.add("histories", histories);
            return body;
        });
        b.route("GET", "/distribution/recruit_message", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("fans_recruiting", true);
            body.addProperty("fans_invited", map(b, "invited_by").has(me));
            body.addProperty("title", "Recruit fans");
            body.addProperty("desc", "Share your code " + invitationCode(b, me) + "; every order your fans pay earns you cash.");
            return body;
        });

        // upload tokens for the Qiniu replacement
        b.route("GET", "/image/upload_token", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            int number = r.intParam("number", 1);
            if (number < 1 || number > 9) {
                return ShopBackend.failed("1 to 9 images");
            }
            JsonArray keys = new JsonArray();
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < number; i++) {
                String key = "itemshow/" + me + "/" + java.util.UUID.randomUUID();
                keys.add(new JsonPrimitive(key));
                all.append(i == 0 ? "" : ",").append(key);
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("token", uploadToken(b, all.toString(), "image", me));
            body.add("keys", keys);
            return body;
        });
        b.route("GET", "/avatar/upload_token", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            String key = "avatar/" + me + "/" + java.util.UUID.randomUUID();
            JsonObject body = ShopBackend.ok();
            body.addProperty("key", key);
            body.addProperty("token", uploadToken(b, key, "avatar", me));
            body.addProperty("url", QiniuService.fileUrl(b, key));
            return body;
        });

        // push schemes, feedback
        b.route("POST", "/get_scheme_url", (r, s) -> {
            JsonObject schemes = map(b, "scheme_keys");
            String key = r.param("key");
            if (key == null || !schemes.has(key)) {
                return ShopBackend.failed("Unknown key");
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("scheme_url", schemes.get(key).getAsString());
            return body;
        });
        b.route("POST", "/feedback", (r, s) -> {
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                return ShopBackend.failed("Please write your feedback");
            }
            JsonObject entry = new JsonObject();
            for (Map.Entry<String, String> f : r.params.entrySet()) {
                entry.addProperty(f.getKey(), f.getValue());
            }
            entry.addProperty("user", userId(s));
            entry.addProperty("time", now());
            list(b, "feedback").add(entry);
            return ShopBackend.ok();
        });

        // raw uploads: stored as they arrive
        b.route("POST", "/tracking/new_behavior_log_batch", (r, s) -> stored(b, "behavior_logs", r, s));
        b.route("POST", "/log/log_report", (r, s) -> stored(b, "log_reports", r, s));
        // hot patches (patch.PatchManager, at the patch host): the latest patch of an app version; its dex is a stored file
        b.route("GET", "/android/patches/release/{v}/latest.json", (r, s) -> {
            JsonObject patch = map(b, "patches").getAsJsonObject(r.param("v"));
            return patch != null ? patch : ShopBackend.failed("No patch for " + r.param("v"));
        });
        b.route("POST", "/users/save_contact", (r, s) -> {
            String me = userId(s);
            Map<String, String> fields = form(r);
            JsonElement contacts = fields == null ? null : parse(fields.get("contact_data"));
            if (contacts == null || !contacts.isJsonArray()) {
                return ShopBackend.failed("No contacts");
            }
            map(b, "contacts").add(me == null ? "session:" + s.key : me, contacts);
            return ShopBackend.ok();
        });
    }

    private static void markRead(ShopBackend b, String me, String box, long time) {
        JsonObject read = map(b, "message_read");
        if (!read.has(me)) {
            read.add(me, new JsonObject());
        }
        read.getAsJsonObject(me).addProperty(box, time);
    }

    /** Test helper: the raw uploads stored under key ("log_reports", "behavior_logs"), each as its JSON text, oldest first. */
    public static java.util.List<String> storedUploads(String key) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonElement e : list(b, key)) {
                out.add(e.toString());
            }
            return out;
        }
    }

    /**
     * Publishes patch pv as the latest for app version v: its dex is served by the upload service, and latest.json
     * names it with the MD5 of those bytes, or with md5 when one is given (a wrong one, for the refusal path).
     */
    public static void publishPatch(String v, int pv, byte[] dex, String md5) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            String key = "patches/" + v + "/" + pv + ".dex";
            QiniuService.of(b).files.put(key, dex);
            JsonObject patch = new JsonObject();
            patch.addProperty("v", v);
            patch.addProperty("pv", pv);
            patch.addProperty("md5", md5 != null ? md5 : TemplateEndpoints.md5(dex));
            patch.addProperty("u", QiniuService.fileUrl(b, key));
            map(b, "patches").add(v, patch);
        }
    }

    /** The shares recorded so far, each as "type/id/platform", oldest first. */
    public static java.util.List<String> sharesRecorded() {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonElement e : list(b, "share_log")) {
                JsonObject entry = e.getAsJsonObject();
                out.add(str(entry, "type") + "/" + str(entry, "id") + "/" + str(entry, "platform"));
            }
            return out;
        }
    }
}

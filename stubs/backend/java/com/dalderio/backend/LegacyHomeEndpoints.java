/*
 * Part of the backend stand-in: what the legacy home (activity.HomeActivity and its timeline tab) and the hybrid
 * prototype (hybrid.HybridActivity) call: the home timeline of sale boards and shows, the header images, the
 * activity banners, the quick searches by category, the brand sales and a sale board's items, and a hybrid page
 * (a layout tree) of a category's items.
 * All are made from the seed's state (boards, shows, banners, categories, brands, items).
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.dalderio.backend.CatalogEndpoints.byId;
import static com.dalderio.backend.CatalogEndpoints.item;
import static com.dalderio.backend.CatalogEndpoints.itemMall;
import static com.dalderio.backend.CatalogEndpoints.itemWithStrMall;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.mallCode;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.strings;
import static com.dalderio.backend.CatalogEndpoints.userId;

final class LegacyHomeEndpoints {

    static final int TIMELINE_PER_PAGE = 10;

    private LegacyHomeEndpoints() {
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A sale board as a timeline deal: its mall as author, its items as ItemWithStrMall. */
    static JsonObject boardDeal(ShopBackend b, JsonObject board) {
        JsonObject deal = new JsonObject();
        deal.addProperty("id", "board_" + str(board, "id"));
        deal.addProperty("type", "board");
        deal.addProperty("title", str(board, "title"));
        deal.addProperty("content", str(board, "desc"));
        deal.addProperty("date", (long) num(board, "date"));
        JsonArray items = new JsonArray();
        JsonObject mall = null;
        for (String id : strings(board, "items")) {
            JsonObject item = item(b, id);
            if (item != null) {
                items.add(itemWithStrMall(b, item));
                mall = mall == null ? itemMall(b, item) : mall;
            }
        }
        JsonObject author = new JsonObject();
        author.addProperty("id", mallCode(mall));
        author.addProperty("name", mall == null ? "" : str(mall, "name"));
        author.addProperty("avatar_url", mall == null ? "" : b.imageUrl(str(mall, "logo")));
        author.addProperty("is_following", false);
        deal.add("author", author);
        deal.add("items", items);
        return deal;
    }

    /** A show as a timeline deal (type item_show): author, title, content, date in ms, image urls. */
    static JsonObject showDeal(ShopBackend b, JsonObject show, String viewer) {
        JsonObject json = CommunityEndpoints.showJson(b, show, viewer, 0);
        json.addProperty("id", "show_" + str(show, "id"));
        json.addProperty("show_id", str(show, "id"));
        json.addProperty("type", "item_show");
        json.addProperty("date", millis(str(show, "date")));
        return json;
    }

    static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** A sale board as a brand sale (BrandsDiscountFragment, BrandSaleFragment): its brand, discount and end. */
    static JsonObject brandBoard(ShopBackend b, JsonObject board) {
        List<String> ids = strings(board, "items");
        JsonObject first = ids.isEmpty() ? null : item(b, ids.get(0));
        JsonObject brand = first == null ? null : CatalogEndpoints.brand(b, str(first, "brand"));
        double price = 0;
        double original = 0;
        for (String id : ids) {
            JsonObject item = item(b, id);
            if (item != null) {
                price += num(item, "price");
                original += Math.max(num(item, "original_price"), num(item, "price"));
            }
        }
        long end = TemplateEndpoints.isFlash(board) ? TemplateEndpoints.flashWindow(board)[1]
                : System.currentTimeMillis() + 3L * 24 * 3600 * 1000 + 3600 * 1000;
        JsonObject json = obj("id", str(board, "id"), "target", str(board, "id"), "title", str(board, "title"),
                "img", b.imageUrl(str(board, "image")), "brand", brand == null ? "" : str(brand, "name"),
                "brand_logo", brand == null ? "" : b.imageUrl(str(brand, "logo")),
                "expire_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date(end)));
        json.addProperty("discount", original > 0 ? (int) Math.round(100 * price / original) : 100);
        json.addProperty("hot", brand != null && CatalogEndpoints.bool(brand, "hot"));
        return json;
    }

    static JsonObject label(String text, JsonArray actions) {
        JsonObject label = new JsonObject();
        label.addProperty("type", "label");
        label.addProperty("text", text);
        label.addProperty("textColor", "000000FF");
        JsonObject pos = new JsonObject();
        pos.addProperty("height", "40");
        label.add("pos", pos);
        if (actions != null) {
            label.add("actions", actions);
        }
        return label;
    }

    static void register(final ShopBackend b) {
        // brand sales: every sale board with its brand ("new": the boards of brands that are not yet hot)
        ShopBackend.Handler brandBoards = (r, s) -> {
            boolean onlyNew = r.path.endsWith("/new");
            JsonArray boards = new JsonArray();
            for (JsonElement e : list(b, "boards")) {
                JsonObject board = brandBoard(b, e.getAsJsonObject());
                if (!onlyNew || !board.get("hot").getAsBoolean()) {
                    boards.add(board);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("brand_boards", boards);
            return body;
        };
        b.route("GET", "/board/brands", brandBoards);
        b.route("GET", "/board/brands/new", brandBoards);
        // one page of a sale board's items
        b.route("GET", "/board/{board_id}", (r, s) -> {
            JsonObject board = byId(list(b, "boards"), r.param("board_id"));
            if (board == null) {
                return ShopBackend.failed("This sale does not exist");
            }
            JsonObject deal = boardDeal(b, board);
            JsonArray imgs = new JsonArray();
            imgs.add(new com.google.gson.JsonPrimitive(b.imageUrl(str(board, "image"))));
            deal.add("imgs", imgs);
            deal.addProperty("total", deal.getAsJsonArray("items").size());
            deal.add("items", CatalogEndpoints.page(deal.getAsJsonArray("items"), r.intParam("page", 0), TIMELINE_PER_PAGE));
            JsonObject body = ShopBackend.ok();
            body.add("board", deal);
            return body;
        });
        // the legacy home timeline: the sale boards first, then the shows, newest first; past the end an empty answer
        b.route("GET", "/timeline", (r, s) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list(b, "boards")) {
                all.add(boardDeal(b, e.getAsJsonObject()));
            }
            List<JsonObject> shows = new ArrayList<>(CommunityEndpoints.showsOf(b, null));
            shows.sort((x, y) -> Long.compare(millis(str(y, "date")), millis(str(x, "date"))));
            for (JsonObject show : shows) {
                all.add(showDeal(b, show, userId(s)));
            }
            JsonArray page = CatalogEndpoints.page(all, r.intParam("page", 0), TIMELINE_PER_PAGE);
            JsonObject body = new JsonObject();
            if (page.size() > 0) {
                body.add("timeline", page);
            }
            return body;
        });
        // the header images of the legacy home: the brand boards, the newest brand and the first sale board
        b.route("GET", "/home_images", (r, s) -> {
            JsonArray images = new JsonArray();
            JsonArray brands = list(b, "brands");
            JsonArray boards = list(b, "boards");
            if (brands.size() > 0) {
                images.add(obj("type", "BRAND_BOARDS", "img", b.imageUrl(str(brands.get(0).getAsJsonObject(), "logo"))));
                images.add(obj("type", "NEW_BRANDS", "img", b.imageUrl(str(brands.get(brands.size() - 1).getAsJsonObject(), "logo"))));
            }
            if (boards.size() > 0) {
                images.add(obj("type", "BOARD", "img", b.imageUrl(str(boards.get(0).getAsJsonObject(), "image"))));
            }
            JsonObject body = ShopBackend.ok();
            body.add("images", images);
            return body;
        });
        // the activity banners (img, target, type): a banner of an item links to its page, one of a board to the board
        b.route("GET", "/items/activity_banners", (r, s) -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : list(b, "banners")) {
                JsonObject banner = e.getAsJsonObject();
                boolean ofItem = banner.has("item");
                String target = ofItem ? "http://m.shop.example/#item/" + str(banner, "item")
                        : banner.has("jump") ? str(banner.getAsJsonObject("jump").getAsJsonObject("options"), "topic_id") : "";
                banners.add(obj("img", b.imageUrl(str(banner, "image")), "target", target, "type", ofItem ? "URL" : "BOARD"));
            }
            JsonObject body = ShopBackend.ok();
            body.add("banners", banners);
            return body;
        });
        // quick searches of the legacy home: one per category, searching its items
        b.route("GET", "/items/searches", (r, s) -> {
            JsonArray searches = new JsonArray();
            for (JsonElement e : list(b, "categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject search = obj("name", str(c, "name"), "img", b.imageUrl(str(c, "image")));
                JsonObject options = new JsonObject();
                JsonArray main = new JsonArray();
                main.add(new com.google.gson.JsonPrimitive(str(c, "name")));
                options.add("main", main);
                search.add("options", options);
                searches.add(search);
            }
            JsonObject body = ShopBackend.ok();
            body.add("searches", searches);
            return body;
        });
        // a hybrid page (HybridActivity): the category's name, then one label per item of it that opens the item
        b.route("GET", "/hybrid/category", (r, s) -> {
            JsonObject category = byId(list(b, "categories"), r.param("category_id"));
            if (category == null) {
                return ShopBackend.failed("No such category");
            }
            JsonArray children = new JsonArray();
            children.add(label(str(category, "name"), null));
            for (JsonElement e : list(b, "items")) {
                JsonObject item = e.getAsJsonObject();
                if (str(category, "id").equals(str(item, "category"))) {
                    JsonObject target = new JsonObject();
                    target.addProperty("type", "item");
                    target.addProperty("item", Long.parseLong(str(item, "id")));
                    JsonObject jump = new JsonObject();
                    jump.addProperty("type", "jump");
                    jump.add("target", target);
                    JsonArray actions = new JsonArray();
                    actions.add(jump);
                    children.add(label(str(item, "title"), actions));
                }
            }
            JsonObject layout = new JsonObject();
            layout.addProperty("type", "vlayout");
            layout.add("children", children);
            JsonObject body = ShopBackend.ok();
            body.addProperty("code", 200);
            body.add("layout", layout);
            return body;
        });
    }
}

/*
 * Part of the backend stand-in: the community. Shows (item shows) with their images, tagged items and hashtags,
 * timelines (picked, following, by author, by hashtag), likes, comments and replies, deleting and blocking comments,
 * follows, followers/followings/likers lists, person pages, show messages, hot users, find friends from uploaded
 * contacts, hot tags and tag suggestions, stickers. State: "shows", "comments" (with "show"), "likes" (show id ->
 * user ids), "follows" (user id -> followed user ids), "show_messages", "contacts" (user id -> uploaded contacts).
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dalderio.backend.CatalogEndpoints.byId;
import static com.dalderio.backend.CatalogEndpoints.bool;
import static com.dalderio.backend.CatalogEndpoints.item;
import static com.dalderio.backend.CatalogEndpoints.itemWithStrMall;
import static com.dalderio.backend.CatalogEndpoints.list;
import static com.dalderio.backend.CatalogEndpoints.map;
import static com.dalderio.backend.CatalogEndpoints.nextId;
import static com.dalderio.backend.CatalogEndpoints.notSignedIn;
import static com.dalderio.backend.CatalogEndpoints.now;
import static com.dalderio.backend.CatalogEndpoints.num;
import static com.dalderio.backend.CatalogEndpoints.parseObject;
import static com.dalderio.backend.CatalogEndpoints.str;
import static com.dalderio.backend.CatalogEndpoints.strings;
import static com.dalderio.backend.CatalogEndpoints.userId;
import static com.dalderio.backend.CatalogEndpoints.userList;

public final class CommunityEndpoints {
    private CommunityEndpoints() {
    }

    private static final Pattern HASH_TAG = Pattern.compile("#([^#\\n]+)#");

    // ---------------------------------------------------------------- state helpers

    static JsonObject user(ShopBackend b, String id) {
        return byId(list(b, "users"), id);
    }

    static List<String> following(ShopBackend b, String userId) {
        return userId == null ? new ArrayList<>() : strings(map(b, "follows"), userId);
    }

    static List<String> followers(ShopBackend b, String userId) {
        List<String> out = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> e : map(b, "follows").entrySet()) {
            for (JsonElement f : e.getValue().getAsJsonArray()) {
                if (f.getAsString().equals(userId)) {
                    out.add(e.getKey());
                }
            }
        }
        return out;
    }

    static List<String> likers(ShopBackend b, String showId) {
        return strings(map(b, "likes"), showId);
    }

    static List<JsonObject> showsOf(ShopBackend b, String authorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(b, "shows")) {
            if (authorId == null || authorId.equals(str(e.getAsJsonObject(), "user"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The show's comments, without those the viewer blocked (a block hides a comment for the one who blocks it). */
    static List<JsonObject> commentsOf(ShopBackend b, String showId, String viewer) {
        List<String> blocked = viewer == null ? new ArrayList<>() : strings(map(b, "blocked_comments"), viewer);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(b, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (showId.equals(str(c, "show")) && !blocked.contains(str(c, "id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A message in the show author's (or reply target's) message box: ITEMSHOW_LIKED, COMMENT, REPLY, FOLLOW. */
    static void notify(ShopBackend b, String toUser, String fromUser, String type, String showId, String content) {
        if (toUser == null || toUser.equals(fromUser)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(b, "m"));
        m.addProperty("user", toUser);
        m.addProperty("source", fromUser);
        m.addProperty("noti_type", type);
        m.addProperty("itemshow_id", showId);
        m.addProperty("content", content);
        m.addProperty("date", now());
        m.addProperty("is_read", false);
        list(b, "show_messages").add(m);
    }

    // ---------------------------------------------------------------- JSON shapes

    /** A user as the app's user.User reads it, seen by viewer (for is_following). */
    static JsonObject userJson(ShopBackend b, String id, String viewer) {
        JsonObject user = user(b, id);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", user == null ? id : str(user, "name"));
        json.addProperty("avatar_url", user != null && user.has("avatar") ? str(user, "avatar") : b.imageUrl("/img/user/" + id + ".png"));
        json.addProperty("account_type", user != null && user.has("account_type") ? str(user, "account_type") : "normal");
        json.addProperty("num_followers", followers(b, id).size());
        json.addProperty("num_followings", following(b, id).size());
        json.addProperty("is_following", following(b, viewer).contains(id));
        int likes = 0;
        for (JsonObject show : showsOf(b, id)) {
            likes += likers(b, str(show, "id")).size();
        }
        json.addProperty("total_likes", likes);
        json.addProperty("level", (int) num(user, "level"));
        return json;
    }

    static JsonObject imageJson(ShopBackend b, JsonObject image) {
        JsonObject json = new JsonObject();
        json.addProperty("id", str(image, "id"));
        String url = str(image, "url");
        json.addProperty("url", url.startsWith("/") ? b.imageUrl(url) : url);
        json.addProperty("width", (int) num(image, "width"));
        json.addProperty("height", (int) num(image, "height"));
        json.add("tags", image.has("tags") ? image.get("tags") : new JsonArray());
        return json;
    }

    static JsonObject commentJson(ShopBackend b, JsonObject c, String viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", str(c, "id"));
        json.addProperty("content", str(c, "content"));
        json.addProperty("created_at", str(c, "created_at"));
        json.add("user", userJson(b, str(c, "user"), viewer));
        if (str(c, "to_user") != null) {
            json.add("to_user", userJson(b, str(c, "to_user"), viewer));
        }
        return json;
    }

    /** A show as the app's itemshow.data.ItemShow reads it. */
    static JsonObject showJson(ShopBackend b, JsonObject show, String viewer, int likeAvatars) {
        String id = str(show, "id");
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.add("author", userJson(b, str(show, "user"), viewer));
        json.addProperty("title", str(show, "title"));
        json.addProperty("content", str(show, "content"));
        json.addProperty("date", str(show, "date"));
        json.addProperty("type", "itemshow");
        json.addProperty("published", true);
        json.addProperty("well_chosen", bool(show, "well_chosen"));
        json.addProperty("num_views", (int) num(show, "views"));
        List<String> likers = likers(b, id);
        json.addProperty("num_likes", likers.size());
        json.addProperty("is_liked", viewer != null && likers.contains(viewer));
        JsonArray likeUsers = new JsonArray();
        for (int i = likers.size() - 1; i >= 0 && likeUsers.size() < likeAvatars; i--) {
            likeUsers.add(userJson(b, likers.get(i), viewer));
        }
        json.add("like_users", likeUsers);
        List<JsonObject> comments = commentsOf(b, id, viewer);
        json.addProperty("num_comments", comments.size());
        JsonArray latest = new JsonArray();
        for (int i = Math.max(0, comments.size() - 3); i < comments.size(); i++) {
            latest.add(commentJson(b, comments.get(i), viewer));
        }
        json.add("comments", latest);
        JsonArray imgs = new JsonArray();
        JsonArray images = new JsonArray();
        for (JsonElement e : show.has("images") ? show.getAsJsonArray("images") : new JsonArray()) {
            JsonObject image = imageJson(b, e.getAsJsonObject());
            images.add(image);
            imgs.add(image.get("url"));
        }
        json.add("imgs", imgs);
        json.add("thumbnails", imgs);
        json.add("images", images);
        JsonArray items = new JsonArray();
        for (String itemId : strings(show, "items")) {
            JsonObject item = item(b, itemId);
            if (item != null) {
                items.add(itemWithStrMall(b, item));
            }
        }
        json.add("items", items);
        json.add("tags", show.has("tags") ? show.get("tags") : new JsonArray());
        json.add("display_tags", show.has("tags") ? show.get("tags") : new JsonArray());
        return json;
    }

    /** ItemShowsResp: one page (0-based) of shows, newest first. */
    static JsonObject showsPage(ShopBackend b, List<JsonObject> shows, ShopBackend.Request r, String viewer) {
        int page = r.intParam("page", 0);
        int perPage = Math.max(1, r.intParam("num_per_page", 10));
        int likeAvatars = r.intParam("like_avatar_num", 10);
        JsonArray out = new JsonArray();
        for (int i = shows.size() - 1 - page * perPage; i >= 0 && out.size() < perPage; i--) {
            out.add(showJson(b, shows.get(i), viewer, likeAvatars));
        }
        JsonObject body = ShopBackend.ok();
        body.add("itemshows", out);
        body.addProperty("total", shows.size());
        body.addProperty("num_per_page", perPage);
        int likes = 0;
        for (JsonObject show : shows) {
            likes += likers(b, str(show, "id")).size();
        }
        body.addProperty("total_likes", likes);
        return body;
    }

    static JsonObject usersPage(ShopBackend b, List<String> ids, ShopBackend.Request r, String viewer, String key) {
        int page = r.intParam("page", 0);
        int perPage = Math.max(1, r.intParam("num_per_page", r.intParam("number_per_page", 30)));
        JsonArray out = new JsonArray();
        for (int i = page * perPage; i < ids.size() && out.size() < perPage; i++) {
            out.add(userJson(b, ids.get(i), viewer));
        }
        JsonObject body = ShopBackend.ok();
        body.add(key, out);
        body.addProperty("total", ids.size());
        body.addProperty("num_per_page", perPage);
        return body;
    }

    static List<String> hashTags(String text) {
        List<String> tags = new ArrayList<>();
        Matcher m = HASH_TAG.matcher(text == null ? "" : text);
        while (m.find()) {
            String tag = m.group(1).trim();
            if (!tag.isEmpty() && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** Every hashtag in use, most used first. */
    static List<String> allTags(ShopBackend b) {
        final java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject show : showsOf(b, null)) {
            for (String tag : strings(show, "tags")) {
                counts.put(tag, counts.containsKey(tag) ? counts.get(tag) + 1 : 1);
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        java.util.Collections.sort(tags, (x, y) -> counts.get(y) - counts.get(x));
        return tags;
    }

    private static JsonObject ownShow(ShopBackend b, String id) {
        return byId(list(b, "shows"), id);
    }

    private static void remove(JsonArray array, JsonElement e) {
        JsonArray keep = new JsonArray();
        for (JsonElement x : array) {
            if (x != e) {
                keep.add(x);
            }
        }
        while (array.size() > 0) {
            array.remove(0);
        }
        array.addAll(keep);
    }

    private static boolean removeString(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    private static void addString(JsonArray array, String value) {
        if (!array.contains(new JsonPrimitive(value))) {
            array.add(new JsonPrimitive(value));
        }
    }

    /** Stores a show posted with UploadItemShow data; images are ids from the upload service. */
    static JsonObject saveShow(ShopBackend b, JsonObject show, String author, JsonObject data) {
        show.addProperty("user", author);
        show.addProperty("title", str(data, "title") == null ? "" : str(data, "title"));
        show.addProperty("content", str(data, "content") == null ? "" : str(data, "content"));
        JsonArray images = new JsonArray();
        for (String imageId : strings(data, "images")) {
            JsonObject image = byId(list(b, "images"), imageId);
            if (image != null) {
                images.add(image);
            }
        }
        show.add("images", images);
        Set<String> items = new LinkedHashSet<>(strings(data, "items"));
        for (JsonElement image : images) {
            for (JsonElement tag : image.getAsJsonObject().has("tags") ? image.getAsJsonObject().getAsJsonArray("tags") : new JsonArray()) {
                String itemId = str(tag.getAsJsonObject(), "item_id");
                if (itemId != null && !itemId.isEmpty()) {
                    items.add(itemId);
                }
            }
        }
        show.add("items", CatalogEndpoints.strArray(items));
        List<String> tags = hashTags(str(show, "title") + " " + str(show, "content"));
        for (JsonElement image : images) {
            for (JsonElement tag : image.getAsJsonObject().has("tags") ? image.getAsJsonObject().getAsJsonArray("tags") : new JsonArray()) {
                String text = str(tag.getAsJsonObject(), "text");
                if ("0".equals(str(tag.getAsJsonObject(), "type")) && text != null && !tags.contains(text.replace("#", ""))) {
                    tags.add(text.replace("#", ""));
                }
            }
        }
        show.add("tags", CatalogEndpoints.strArray(tags));
        return show;
    }

    // ---------------------------------------------------------------- routes

    static void register(final ShopBackend b) {
        // seed users who post shows join the shop's users once
        if (b.state.has("community_users")) {
            for (JsonElement e : b.state.getAsJsonArray("community_users")) {
                if (user(b, str(e.getAsJsonObject(), "id")) == null) {
                    list(b, "users").add(e);
                }
            }
        }

        // timelines
        b.route("GET", "/itemshow/timeline/well_chosen", (r, s) -> {
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject show : showsOf(b, null)) {
                if (bool(show, "well_chosen")) {
                    picked.add(show);
                }
            }
            return showsPage(b, picked, r, userId(s));
        });
        b.route("GET", "/itemshow/timeline/social", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            List<String> follows = following(b, me);
            List<JsonObject> shows = new ArrayList<>();
            for (JsonObject show : showsOf(b, null)) {
                if (follows.contains(str(show, "user")) || me.equals(str(show, "user"))) {
                    shows.add(show);
                }
            }
            return showsPage(b, shows, r, me);
        });
        b.route("GET", "/itemshow/timeline/indie", (r, s) -> {
            List<JsonObject> indie = new ArrayList<>();
            for (JsonObject show : showsOf(b, null)) {
                if (!bool(show, "well_chosen")) {
                    indie.add(show);
                }
            }
            return showsPage(b, indie, r, userId(s));
        });
        b.route("GET", "/itemshow/timeline", (r, s) -> showsPage(b, showsOf(b, null), r, userId(s)));
        b.route("GET", "/itemshow/all", (r, s) -> showsPage(b, showsOf(b, null), r, userId(s)));
        b.route("GET", "/itemshow/author/{author_id}", (r, s) -> showsPage(b, showsOf(b, r.param("author_id")), r, userId(s)));
        b.route("GET", "/user/{user_id}/itemshows", (r, s) -> showsPage(b, showsOf(b, r.param("user_id")), r, userId(s)));
        b.route("GET", "/itemshow/list_by_tag", (r, s) -> {
            String tag = r.param("tag") == null ? "" : r.param("tag").replace("#", "");
            List<JsonObject> shows = new ArrayList<>();
            for (JsonObject show : showsOf(b, null)) {
                if (strings(show, "tags").contains(tag)) {
                    shows.add(show);
                }
            }
            return showsPage(b, shows, r, userId(s));
        });
        b.route("GET", "/itemshow/topic", (r, s) -> {
            String tag = r.param("tag") == null ? "" : r.param("tag").replace("#", "");
            JsonObject topic = null;
            for (JsonElement e : list(b, "topics")) {
                if (tag.equals(str(e.getAsJsonObject(), "name"))) {
                    topic = e.getAsJsonObject();
                }
            }
            List<String> likeUsers = new ArrayList<>();
            Set<String> items = new LinkedHashSet<>();
            int count = 0;
            for (JsonObject show : showsOf(b, null)) {
                if (strings(show, "tags").contains(tag)) {
                    count++;
                    items.addAll(strings(show, "items"));
                    for (String liker : likers(b, str(show, "id"))) {
                        if (!likeUsers.contains(liker)) {
                            likeUsers.add(liker);
                        }
                    }
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("name", tag);
            t.addProperty("content", topic == null ? "Shows tagged #" + tag + "#" : str(topic, "content"));
            t.addProperty("img_url", b.imageUrl(topic == null ? "/img/topic/" + tag.hashCode() + ".png" : str(topic, "image")));
            JsonObject body = ShopBackend.ok();
            body.add("topic", t);
            JsonArray users = new JsonArray();
            for (String u : likeUsers) {
                users.add(userJson(b, u, userId(s)));
            }
            body.add("like_users", users);
            body.addProperty("like_user_num", likeUsers.size());
            body.addProperty("item_cnt", items.size());
            body.addProperty("itemshow_cnt", count);
            return body;
        });
        b.route("GET", "/itemshow/banner", (r, s) -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : list(b, "show_banners")) {
                JsonObject banner = CatalogEndpoints.parseObject(e.toString());
                banner.addProperty("img", b.imageUrl(str(banner, "img")));
                banners.add(banner);
            }
            JsonArray boards = new JsonArray();
            for (String tag : allTags(b)) {
                JsonObject board = new JsonObject();
                board.addProperty("tag", tag);
                board.addProperty("image", b.imageUrl("/img/tag/" + Math.abs(tag.hashCode()) + ".png"));
                boards.add(board);
            }
            JsonObject body = ShopBackend.ok();
            body.add("banners", banners);
            body.add("tag_boards", boards);
            return body;
        });
        b.route("GET", "/itemshow/random_hot_user", (r, s) -> {
            // the author of the most liked shows whom the caller does not follow yet
            String me = userId(s);
            String best = null;
            int bestLikes = -1;
            for (JsonElement e : list(b, "users")) {
                String id = str(e.getAsJsonObject(), "id");
                if (id.equals(me) || following(b, me).contains(id) || showsOf(b, id).isEmpty()) {
                    continue;
                }
                int likes = userJson(b, id, me).get("total_likes").getAsInt();
                if (likes > bestLikes) {
                    best = id;
                    bestLikes = likes;
                }
            }
            if (best == null) {
                return ShopBackend.failed("No user to recommend");
            }
            JsonObject body = ShopBackend.ok();
            body.add("user", userJson(b, best, me));
            body.addProperty("logged_in", me != null);
            return body;
        });

        // one show
        b.route("GET", "/itemshow/{item_show_id}/like", (r, s) -> {
            String me = userId(s);
            JsonObject show = ownShow(b, r.param("item_show_id"));
            if (me == null) {
                return notSignedIn();
            }
            if (show == null) {
                return ShopBackend.failed("This show does not exist");
            }
            JsonArray likes = userList(b, "likes", str(show, "id"));
            if (!likes.contains(new JsonPrimitive(me))) {
                likes.add(new JsonPrimitive(me));
                notify(b, str(show, "user"), me, "ITEMSHOW_LIKED", str(show, "id"), "liked your show");
            }
            return ShopBackend.ok();
        });
        b.route("GET", "/itemshow/{item_show_id}/unlike", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            removeString(userList(b, "likes", r.param("item_show_id")), me);
            return ShopBackend.ok();
        });
        b.route("GET", "/itemshow/{item_show_id}/like_by", (r, s) ->
                usersPage(b, likers(b, r.param("item_show_id")), r, userId(s), "like_by"));
        b.route("GET", "/itemshow/{item_show_id}/comments", (r, s) -> {
            List<JsonObject> comments = commentsOf(b, r.param("item_show_id"), userId(s));
            int page = r.intParam("page", 0);
            int perPage = Math.max(1, r.intParam("num_per_page", 30));
            JsonArray out = new JsonArray();
            for (int i = page * perPage; i < comments.size() && out.size() < perPage; i++) {
                out.add(commentJson(b, comments.get(i), userId(s)));
            }
            JsonObject body = ShopBackend.ok();
            body.add("comments", out);
            body.addProperty("total", comments.size());
            return body;
        });
        b.route("POST", "/itemshow/{item_show_id}/comments", (r, s) -> {
            String me = userId(s);
            JsonObject show = ownShow(b, r.param("item_show_id"));
            if (me == null) {
                return notSignedIn();
            }
            if (show == null) {
                return ShopBackend.failed("This show does not exist");
            }
            JsonObject data = parseObject(r.param("data"));
            String content = data == null ? r.param("content") : str(data, "content");
            String toUser = data == null ? r.param("to_user") : str(data, "to_user");
            if (content == null || content.trim().isEmpty()) {
                return ShopBackend.failed("Please write something");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(b, "sc"));
            c.addProperty("show", str(show, "id"));
            c.addProperty("user", me);
            if (toUser != null && !toUser.isEmpty() && user(b, toUser) != null) {
                c.addProperty("to_user", toUser);
            }
            c.addProperty("content", content.trim());
            c.addProperty("created_at", now());
            list(b, "comments").add(c);
            notify(b, str(show, "user"), me, "COMMENT", str(show, "id"), content.trim());
            if (c.has("to_user") && !toUser.equals(str(show, "user"))) {
                notify(b, toUser, me, "REPLY", str(show, "id"), content.trim());
            }
            JsonObject body = ShopBackend.ok();
            body.add("comment", commentJson(b, c, me));
            return body;
        });
        b.route("GET", "/itemshow/comment/{comment_id}/delete", (r, s) -> {
            String me = userId(s);
            JsonObject c = byId(list(b, "comments"), r.param("comment_id"));
            if (me == null) {
                return notSignedIn();
            }
            if (c == null || str(c, "show") == null) {
                return ShopBackend.failed("This comment does not exist");
            }
            JsonObject show = ownShow(b, str(c, "show"));
            // the comment's writer or the show's author may delete it
            if (!me.equals(str(c, "user")) && (show == null || !me.equals(str(show, "user")))) {
                return ShopBackend.failed("You can not delete this comment");
            }
            remove(list(b, "comments"), c);
            return ShopBackend.ok();
        });
        b.route("GET", "/itemshow/block_comment/{comment_id}", (r, s) -> {
            String me = userId(s);
            JsonObject c = byId(list(b, "comments"), r.param("comment_id"));
            if (me == null) {
                return notSignedIn();
            }
            if (c == null || str(c, "show") == null) {
                return ShopBackend.failed("This comment does not exist");
            }
            addString(userList(b, "blocked_comments", me), str(c, "id"));
            return ShopBackend.ok();
        });
        b.route("GET", "/itemshow/{item_show_id}/recommend", (r, s) -> {
            // the show's tagged items first, then items of the same brands or categories
            JsonObject show = ownShow(b, r.param("item_show_id"));
            if (show == null) {
                return ShopBackend.failed("This show does not exist");
            }
            List<String> tagged = strings(show, "items");
            Set<String> ids = new LinkedHashSet<>(tagged);
            for (JsonElement e : list(b, "items")) {
                JsonObject other = e.getAsJsonObject();
                for (String t : tagged) {
                    JsonObject item = item(b, t);
                    if (item != null && (str(item, "brand").equals(str(other, "brand")) || str(item, "category").equals(str(other, "category")))) {
                        ids.add(str(other, "id"));
                    }
                }
            }
            List<String> all = new ArrayList<>(ids);
            int page = r.intParam("page", 0);
            JsonArray items = new JsonArray();
            for (int i = page * CatalogEndpoints.PER_PAGE; i < all.size() && items.size() < CatalogEndpoints.PER_PAGE; i++) {
                items.add(itemWithStrMall(b, item(b, all.get(i))));
            }
            JsonObject body = ShopBackend.ok();
            body.add("items", items);
            body.addProperty("total", all.size());
            body.addProperty("num_per_page", CatalogEndpoints.PER_PAGE);
            return body;
        });
        b.route("GET", "/itemshow/{item_show_id}/delete", (r, s) -> {
            String me = userId(s);
            JsonObject show = ownShow(b, r.param("item_show_id"));
            if (me == null) {
                return notSignedIn();
            }
            if (show == null || !me.equals(str(show, "user"))) {
                return ShopBackend.failed("You can not delete this show");
            }
            remove(list(b, "shows"), show);
            for (JsonObject c : commentsOf(b, str(show, "id"), null)) {
                remove(list(b, "comments"), c);
            }
            map(b, "likes").remove(str(show, "id"));
            return ShopBackend.ok();
        });

        // post a show
        b.route("POST", "/itemshow", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            JsonObject data = parseObject(r.param("data"));
            if (data == null) {
                return ShopBackend.failed("Invalid data");
            }
            if (strings(data, "images").isEmpty()) {
                return ShopBackend.failed("A show needs at least one photo");
            }
            // the same post sent twice (same "unique") is stored once
            String unique = str(data, "unique");
            for (JsonObject show : showsOf(b, me)) {
                if (unique != null && unique.equals(str(show, "unique"))) {
                    JsonObject body = ShopBackend.ok();
                    body.add("itemshow", showJson(b, show, me, 10));
                    return body;
                }
            }
            JsonObject show = new JsonObject();
            show.addProperty("id", nextId(b, "s"));
            show.addProperty("unique", unique);
            show.addProperty("date", now());
            saveShow(b, show, me, data);
            list(b, "shows").add(show);
            for (String follower : followers(b, me)) {
                notify(b, follower, me, "FOLLOW", str(show, "id"), "posted a new show");
            }
            JsonObject body = ShopBackend.ok();
            body.add("itemshow", showJson(b, show, me, 10));
            return body;
        });
        b.route("POST", "/itemshow/{item_show_id}/update", (r, s) -> {
            String me = userId(s);
            JsonObject show = ownShow(b, r.param("item_show_id"));
            JsonObject data = parseObject(r.param("data"));
            if (me == null) {
                return notSignedIn();
            }
            if (show == null || !me.equals(str(show, "user")) || data == null) {
                return ShopBackend.failed("You can not edit this show");
            }
            saveShow(b, show, me, data);
            JsonObject body = ShopBackend.ok();
            body.add("itemshow", showJson(b, show, me, 10));
            return body;
        });
        b.route("POST", "/image/{image_id}/tags", (r, s) -> {
            JsonObject image = byId(list(b, "images"), r.param("image_id"));
            if (image == null) {
                return ShopBackend.failed("This image does not exist");
            }
            JsonElement tags = CatalogEndpoints.parse(r.param("tags"));
            image.add("tags", tags != null && tags.isJsonArray() ? tags : new JsonArray());
            return ShopBackend.ok();
        });
        b.route("GET", "/itemshow/hot_tags", (r, s) -> {
            List<String> tags = allTags(b);
            for (String seeded : strings(b.state, "hot_tags")) {
                if (!tags.contains(seeded)) {
                    tags.add(seeded);
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("tags", CatalogEndpoints.strArray(tags));
            return body;
        });
        b.route("GET", "/itemshow/tag_suggest", (r, s) -> {
            String q = r.param("q") == null ? "" : r.param("q").toLowerCase(Locale.US).replace("#", "");
            Set<String> tags = new LinkedHashSet<>();
            for (String tag : allTags(b)) {
                if (tag.toLowerCase(Locale.US).contains(q)) {
                    tags.add(tag);
                }
            }
            for (String tag : strings(b.state, "hot_tags")) {
                if (tag.toLowerCase(Locale.US).contains(q)) {
                    tags.add(tag);
                }
            }
            Set<String> categories = new LinkedHashSet<>();
            for (JsonElement e : list(b, "categories")) {
                if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.US).contains(q)) {
                    categories.add(str(e.getAsJsonObject(), "name"));
                }
            }
            Set<String> brands = new LinkedHashSet<>();
            for (JsonElement e : list(b, "brands")) {
                if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.US).contains(q)) {
                    brands.add(str(e.getAsJsonObject(), "name"));
                }
            }
            Set<String> keywords = new LinkedHashSet<>();
            for (JsonElement e : list(b, "hot_keywords")) {
                if (e.getAsString().toLowerCase(Locale.US).contains(q)) {
                    keywords.add(e.getAsString());
                }
            }
            JsonObject suggestions = new JsonObject();
            suggestions.add("tag", CatalogEndpoints.strArray(tags));
            suggestions.add("category", CatalogEndpoints.strArray(categories));
            suggestions.add("keyword", CatalogEndpoints.strArray(keywords));
            suggestions.add("brand", CatalogEndpoints.strArray(brands));
            JsonObject body = ShopBackend.ok();
            body.addProperty("q", r.param("q"));
            body.add("suggestions", suggestions);
            return body;
        });
        b.route("GET", "/itemshow/stickers", (r, s) -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : list(b, "sticker_groups")) {
                JsonObject group = new JsonObject();
                group.addProperty("name", str(e.getAsJsonObject(), "name"));
                JsonArray stickers = new JsonArray();
                for (String tag : strings(e.getAsJsonObject(), "stickers")) {
                    JsonObject sticker = new JsonObject();
                    sticker.addProperty("tag", tag);
                    sticker.addProperty("img", b.imageUrl("/img/sticker/" + tag + ".png"));
                    sticker.addProperty("thumb", b.imageUrl("/img/sticker/" + tag + "-thumb.png"));
                    stickers.add(sticker);
                }
                group.add("stickers", stickers);
                groups.add(group);
            }
            JsonObject body = ShopBackend.ok();
            body.add("groups", groups);
            return body;
        });

        // show messages
        b.route("GET", "/itemshow/message", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            String before = r.param("message_id");
            int perPage = Math.max(1, r.intParam("num_per_page", 15));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : list(b, "show_messages")) {
                if (me.equals(str(e.getAsJsonObject(), "user"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            JsonArray out = new JsonArray();
            boolean started = before == null || before.isEmpty();
            for (int i = mine.size() - 1; i >= 0 && out.size() < perPage; i--) {
                JsonObject m = mine.get(i);
                if (!started) {
                    started = str(m, "id").equals(before);
                    continue;
                }
                JsonObject json = new JsonObject();
                json.addProperty("id", str(m, "id"));
                json.addProperty("noti_type", str(m, "noti_type"));
                json.addProperty("itemshow_id", str(m, "itemshow_id"));
                json.addProperty("content", str(m, "content"));
                json.addProperty("date", str(m, "date"));
                json.addProperty("is_read", bool(m, "is_read"));
                json.add("source", userJson(b, str(m, "source"), me));
                JsonObject show = ownShow(b, str(m, "itemshow_id"));
                JsonArray images = new JsonArray();
                if (show != null) {
                    json.addProperty("sub_title", str(show, "title"));
                    for (JsonElement img : showJson(b, show, me, 0).getAsJsonArray("imgs")) {
                        images.add(img);
                    }
                }
                json.add("images", images);
                out.add(json);
                m.addProperty("is_read", true);
            }
            JsonObject body = ShopBackend.ok();
            body.add("messages", out);
            body.addProperty("num_per_page", perPage);
            return body;
        });
        b.route("GET", "/itemshow/unread", (r, s) -> {
            String me = userId(s);
            int unread = 0;
            String avatar = null;
            for (JsonElement e : list(b, "show_messages")) {
                JsonObject m = e.getAsJsonObject();
                if (me != null && me.equals(str(m, "user")) && !bool(m, "is_read")) {
                    unread++;
                    avatar = userJson(b, str(m, "source"), me).get("avatar_url").getAsString();
                }
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("unread_count", unread);
            body.addProperty("avatar_url", avatar);
            return body;
        });
        b.route("GET", "/itemshow/mark_all_read", (r, s) -> {
            String me = userId(s);
            for (JsonElement e : list(b, "show_messages")) {
                if (me != null && me.equals(str(e.getAsJsonObject(), "user"))) {
                    e.getAsJsonObject().addProperty("is_read", true);
                }
            }
            return ShopBackend.ok();
        });

        // people
        b.route("GET", "/user/follow/{user_id}", (r, s) -> {
            String me = userId(s);
            String other = r.param("user_id");
            if (me == null) {
                return notSignedIn();
            }
            if (user(b, other) == null || other.equals(me)) {
                return ShopBackend.failed("You can not follow this user");
            }
            JsonArray follows = userList(b, "follows", me);
            if (!follows.contains(new JsonPrimitive(other))) {
                follows.add(new JsonPrimitive(other));
                notify(b, other, me, "FOLLOW", null, "started following you");
            }
            return ShopBackend.ok();
        });
        b.route("GET", "/user/unfollow/{user_id}", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            removeString(userList(b, "follows", me), r.param("user_id"));
            return ShopBackend.ok();
        });
        b.route("GET", "/user/{user_id}/social_info", (r, s) -> {
            if (user(b, r.param("user_id")) == null) {
                return ShopBackend.failed("This user does not exist");
            }
            JsonObject body = ShopBackend.ok();
            body.add("user", userJson(b, r.param("user_id"), userId(s)));
            body.addProperty("logged_in", s.user != null);
            return body;
        });
        b.route("GET", "/itemshow/author/{author_id}/followers", (r, s) ->
                usersPage(b, followers(b, r.param("author_id")), r, userId(s), "users"));
        b.route("GET", "/itemshow/author/{author_id}/followings", (r, s) ->
                usersPage(b, following(b, r.param("author_id")), r, userId(s), "users"));
        b.route("GET", "/user/followings", (r, s) -> userId(s) == null ? notSignedIn()
                : usersPage(b, following(b, userId(s)), r, userId(s), "users"));
        ShopBackend.Handler hot = (r, s) -> {
            // users with shows, most liked first, whom the caller does not follow; paged after user_id
            String me = userId(s);
            final List<String> ids = new ArrayList<>();
            for (JsonElement e : list(b, "users")) {
                String id = str(e.getAsJsonObject(), "id");
                if (!id.equals(me) && !showsOf(b, id).isEmpty()
                        && (!r.path.endsWith("not_following") || !following(b, me).contains(id))) {
                    ids.add(id);
                }
            }
            java.util.Collections.sort(ids, (x, y) -> userJson(b, y, me).get("total_likes").getAsInt() - userJson(b, x, me).get("total_likes").getAsInt());
            String after = r.param("user_id");
            List<String> rest = after == null || !ids.contains(after) ? ids : ids.subList(ids.indexOf(after) + 1, ids.size());
            JsonArray out = new JsonArray();
            for (String id : rest) {
                if (out.size() < Math.max(1, r.intParam("num_per_page", 10))) {
                    out.add(userJson(b, id, me));
                }
            }
            JsonObject body = ShopBackend.ok();
            body.add("users", out);
            body.addProperty("total", ids.size());
            body.addProperty("num_per_page", r.intParam("num_per_page", 10));
            return body;
        };
        b.route("GET", "/itemshow/hot_users", hot);
        b.route("GET", "/user/fashionistas", hot);
        b.route("GET", "/user/fashionistas/not_following", hot);

        // find friends: the uploaded contacts that are users (to follow) or not (to invite)
        b.route("GET", "/itemshow/friends_to_follow_count", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            JsonObject body = ShopBackend.ok();
            body.addProperty("count", contactFriends(b, me, true).size());
            return body;
        });
        b.route("GET", "/itemshow/friends_recommendation", (r, s) -> {
            String me = userId(s);
            if (me == null) {
                return notSignedIn();
            }
            JsonArray follow = new JsonArray();
            for (JsonObject friend : contactFriends(b, me, true)) {
                follow.add(userJson(b, str(friend, "id"), me));
            }
            JsonObject body = ShopBackend.ok();
            body.add("friends_to_follow", follow);
            body.add("friends_to_invite", new JsonArray());
            for (JsonObject contact : contactFriends(b, me, false)) {
                body.getAsJsonArray("friends_to_invite").add(contact);
            }
            String code = MiscEndpoints.invitationCode(b, me);
            body.addProperty("invite_message", "Join me on the shop! My invitation code is " + code);
            return body;
        });
        // last: /itemshow/{id} would take the fixed /itemshow/... paths registered before it
        b.route("GET", "/itemshow/{item_show_id}", (r, s) -> {
            JsonObject show = ownShow(b, r.param("item_show_id"));
            if (show == null) {
                return ShopBackend.failed("This show does not exist");
            }
            show.addProperty("views", (int) num(show, "views") + 1);
            JsonObject body = ShopBackend.ok();
            body.add("itemshow", showJson(b, show, userId(s), 10));
            return body;
        });
    }

    // ---------------------------------------------------------------- plain-Java views for tests

    /** The texts of a show's comments, oldest first. */
    public static List<String> commentTexts(String showId) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            List<String> out = new ArrayList<>();
            for (JsonObject c : commentsOf(b, showId, null)) {
                out.add(str(c, "content"));
            }
            return out;
        }
    }

    /** The ids of the users who like a show. */
    public static List<String> likersOf(String showId) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            return new ArrayList<>(likers(b, showId));
        }
    }

    /** The ids of the users a user follows. */
    public static List<String> followingOf(String userId) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            return new ArrayList<>(following(b, userId));
        }
    }

    /** The ids of a user's shows (all users' for null), in stored order. */
    public static List<String> showIdsOf(String userId) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            List<String> out = new ArrayList<>();
            for (JsonObject show : showsOf(b, userId)) {
                out.add(str(show, "id"));
            }
            return out;
        }
    }

    /** One field of a stored show as text (e.g. "title", "content"), or null. */
    public static String showField(String showId, String field) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            JsonObject show = byId(list(b, "shows"), showId);
            return show == null || !show.has(field) ? null : show.get(field).toString();
        }
    }

    /** Stores a show by a user with one photo, as a post would, and returns its id. */
    public static String addShow(String userId, String content) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            JsonObject show = new JsonObject();
            show.addProperty("id", nextId(b, "s"));
            show.addProperty("date", now());
            JsonObject data = new JsonObject();
            data.addProperty("content", content);
            saveShow(b, show, userId, data);
            JsonObject image = new JsonObject();
            image.addProperty("id", nextId(b, "img"));
            image.addProperty("url", "/img/show/" + str(show, "id") + ".png");
            image.addProperty("width", 64);
            image.addProperty("height", 64);
            image.add("tags", new JsonArray());
            show.getAsJsonArray("images").add(image);
            list(b, "shows").add(show);
            return str(show, "id");
        }
    }

    /** Stores a comment by a user on a show, as that user's post would. */
    public static void addComment(String showId, String userId, String content) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(b, "sc"));
            c.addProperty("show", showId);
            c.addProperty("user", userId);
            c.addProperty("content", content);
            c.addProperty("created_at", now());
            list(b, "comments").add(c);
        }
    }

    /** Puts a message into a user's show message box, as a like or comment by another user would. */
    public static void addMessage(String toUser, String fromUser, String type, String showId, String content) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            notify(b, toUser, fromUser, type, showId, content);
        }
    }

    /** The phone numbers of the contacts a user uploaded. */
    public static List<String> contactPhonesOf(String userId) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            List<String> out = new ArrayList<>();
            JsonElement contacts = map(b, "contacts").get(userId);
            if (contacts != null && contacts.isJsonArray()) {
                for (JsonElement e : contacts.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        out.addAll(strings(e.getAsJsonObject(), "phone_numbers"));
                    }
                }
            }
            return out;
        }
    }

    /**
     * The caller's uploaded contacts: with users true, the shop users (not yet followed) whose phone is among
     * them; otherwise the contacts with no account, as {name, phone_numbers}.
     */
    static List<JsonObject> contactFriends(ShopBackend b, String me, boolean users) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement contacts = map(b, "contacts").get(me);
        if (contacts == null || !contacts.isJsonArray()) {
            return out;
        }
        for (JsonElement e : contacts.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject user = null;
            for (String phone : strings(e.getAsJsonObject(), "phone_numbers")) {
                JsonObject found = b.findUserByPhone(phone.replaceAll("[^0-9]", ""));
                if (found != null) {
                    user = found;
                }
            }
            if (users && user != null && !str(user, "id").equals(me) && !following(b, me).contains(str(user, "id"))) {
                out.add(user);
            } else if (!users && user == null) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}

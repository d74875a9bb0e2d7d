/*
 * Part of the backend stand-in: sessions, sign-up, sign-in (password or SMS code), password reset, sign-out and
 * the signed-in user's profile. Users are kept with their passwords; SMS codes are issued here and kept in
 * ShopBackend.smsCodes.
 */
package com.dalderio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    private static final Random RANDOM = new Random();

    static void register(final ShopBackend b) {
        b.route("GET", "/session_key", (r, s) -> {
            JsonObject body = ShopBackend.ok();
            body.addProperty("session_key", s.key);
            return body;
        });
        b.route("POST", "/login_phone", (r, s) -> {
            JsonObject user = b.findUserByPhone(r.param("number"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                return ShopBackend.failed("Wrong phone number or password");
            }
            return signIn(b, r, s, user);
        });
        b.route("GET", "/user_info", (r, s) -> s.user == null ? ShopBackend.failed("Not signed in") : userResponse(b, s.user));
        b.route("GET", "/logout", (r, s) -> {
            s.user = null;
            return ShopBackend.ok();
        });
        // sign-up: send a code, validate it for a token, then finish with a password
        b.route("GET", "/phone_signup/{number}", (r, s) -> {
            JsonObject owner = b.findUserByPhone(r.param("number"));
            if (owner == null) {
                return phoneStatus(b, r.param("number"));
            }
            JsonObject body = ShopBackend.failed("This number is already registered");
            body.addProperty("number_status", owner.has("social") ? "2" : "1");
            return body;
        });
        b.route("GET", "/phone_signup/{number}/resend", (r, s) -> phoneStatus(b, r.param("number")));
        b.route("GET", "/phone_signup/{number}/validate/{code}", (r, s) -> token(b, r.param("number"), r.param("code")));
        b.route("POST", "/phone_signup/{number}/finish", (r, s) -> {
            String phone = r.param("number");
            if (!r.param("token").equals(tokenFor(phone))) {
                return ShopBackend.failed("Invalid token");
            }
            JsonObject user = newUser(b, phone);
            user.addProperty("phone", phone);
            user.addProperty("password", r.param("password"));
            return signIn(b, r, s, user);
        });
        // quick sign-up with a social account: the number and the code sent to it, the password and the social account
        b.route("POST", "/signup", (r, s) -> {
            String phone = r.param("mobile_number");
            if (!consumeCode(b, phone, r.param("code"))) {
                return ShopBackend.failed("Wrong code");
            }
            if (b.findUserByPhone(phone) != null) {
                return ShopBackend.failed("This number is already registered");
            }
            JsonObject user = newUser(b, r.param("name") == null || r.param("name").isEmpty() ? phone : r.param("name"));
            user.addProperty("phone", phone);
            user.addProperty("password", r.param("password"));
            if (r.param("site_uid") != null && !r.param("site_uid").isEmpty()) {
                user.addProperty("social", r.param("site") + ":" + r.param("site_uid"));
            }
            return signIn(b, r, s, user);
        });
        // sign-in by SMS code
        b.route("POST", "/account/get_login_phone_code", (r, s) -> {
            if (b.findUserByPhone(r.param("mobile_number")) == null) {
                return ShopBackend.failed("This number is not registered");
            }
            issueCode(b, r.param("mobile_number"));
            return ShopBackend.ok();
        });
        b.route("POST", "/account/phone_code_login", (r, s) -> {
            String phone = r.param("mobile_number");
            if (!consumeCode(b, phone, r.param("code"))) {
                return ShopBackend.failed("Wrong code");
            }
            return signIn(b, r, s, b.findUserByPhone(phone));
        });
        // sign-in with a social account (WeChat): the stand-in takes the open id it is handed as the account's id, and
        // makes a user without a phone for an id it has not seen
        b.route("POST", "/login_openid", (r, s) -> {
            String social = r.param("site") + ":" + r.param("site_uid");
            if (r.param("site_uid") == null || r.param("site_uid").isEmpty()) {
                return ShopBackend.failed("Missing open id");
            }
            JsonObject user = findUserBySocial(b, social);
            if (user == null) {
                user = newUser(b, r.param("name") == null || r.param("name").isEmpty() ? "WeChat user" : r.param("name"));
                user.addProperty("social", social);
            }
            return signIn(b, r, s, user);
        });
        // binding a phone to the signed-in (social) account: send a code, validate it for a token, then bind or merge
        b.route("GET", "/account/binding_phone_code", (r, s) -> phoneStatus(b, r.param("mobile_number")));
        b.route("POST", "/account/validate_binding_phone_code", (r, s) -> {
            JsonObject body = token(b, r.param("mobile_number"), r.param("code"));
            if (body.has("token")) {
                JsonObject owner = b.findUserByPhone(r.param("mobile_number"));
                body.addProperty("number_status", owner == null ? 0 : owner.has("social") && owner != s.user ? 2 : 1);
            }
            return body;
        });
        b.route("POST", "/account/bind_merge_to_social_oauth", (r, s) -> {
            String phone = r.param("mobile_number");
            if (s.user == null) {
                return ShopBackend.failed("Not signed in");
            }
            if (phone == null || !tokenFor(phone).equals(r.param("token"))) {
                return ShopBackend.failed("Invalid token");
            }
            JsonObject owner = b.findUserByPhone(phone);
            if (owner != null && owner != s.user) {
                if (owner.has("social")) {
                    return ShopBackend.failed("This number is bound to another account");
                }
                if (s.user.has("social")) {
                    owner.addProperty("social", s.user.get("social").getAsString());
                    s.user.remove("social");
                }
                return signIn(b, r, s, owner);
            }
            s.user.addProperty("phone", phone);
            if (r.param("password") != null && !r.param("password").isEmpty()) {
                s.user.addProperty("password", r.param("password"));
            }
            return userResponse(b, s.user);
        });
        // password reset
        b.route("GET", "/forgot_password/phone/{number}", (r, s) -> b.findUserByPhone(r.param("number")) == null
                ? ShopBackend.failed("This number is not registered") : phoneStatus(b, r.param("number")));
        b.route("GET", "/forgot_password/phone/{number}/resend", (r, s) -> phoneStatus(b, r.param("number")));
        b.route("GET", "/forgot_password/phone/{number}/validate/{code}", (r, s) -> token(b, r.param("number"), r.param("code")));
        b.route("POST", "/forgot_password/phone/{number}/finish", (r, s) -> {
            JsonObject user = b.findUserByPhone(r.param("number"));
            if (user == null || !r.param("token").equals(tokenFor(r.param("number")))) {
                return ShopBackend.failed("Invalid token");
            }
            user.addProperty("password", r.param("password"));
            return ShopBackend.ok();
        });
        b.route("POST", "/account/update_password", (r, s) -> {
            if (s.user == null) {
                return ShopBackend.failed("Not signed in");
            }
            s.user.addProperty("password", r.param("password"));
            return ShopBackend.ok();
        });
        b.route("POST", "/user/edit_nickname", (r, s) -> {
            if (s.user == null) {
                return ShopBackend.failed("Not signed in");
            }
            s.user.addProperty("name", r.param("name"));
            return ShopBackend.ok();
        });
        b.route("POST", "/user/edit_avatar", (r, s) -> {
            if (s.user == null) {
                return ShopBackend.failed("Not signed in");
            }
            s.user.addProperty("avatar", r.param("avatar_url"));
            return ShopBackend.ok();
        });
    }

    private static JsonObject newUser(ShopBackend b, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "u" + (b.state.getAsJsonArray("users").size() + 1));
        user.addProperty("name", name);
        user.addProperty("coins", 0);
        user.addProperty("cash", 0);
        b.state.getAsJsonArray("users").add(user);
        return user;
    }

    private static JsonObject findUserBySocial(ShopBackend b, String social) {
        for (JsonElement e : b.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().has("social") && e.getAsJsonObject().get("social").getAsString().equals(social)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Test helper: registers a user with this phone and password (as a finished sign-up does). */
    public static void addUser(String phone, String password) {
        synchronized (ShopBackend.shared()) {
            JsonObject user = newUser(ShopBackend.shared(), phone);
            user.addProperty("phone", phone);
            user.addProperty("password", password);
        }
    }

    /** Test helper: sets a number ("coins", "cash") of the user with this phone. */
    public static void setUserNumber(String phone, String field, Number value) {
        synchronized (ShopBackend.shared()) {
            ShopBackend.shared().findUserByPhone(phone).addProperty(field, value);
        }
    }

    /** Test helper: a field ("name", "avatar", "password", ...) of the user with this phone, or null. */
    public static String userValue(String phone, String field) {
        synchronized (ShopBackend.shared()) {
            JsonObject user = ShopBackend.shared().findUserByPhone(phone);
            return user == null || !user.has(field) ? null : user.get(field).getAsString();
        }
    }

    /** The phone bound to the user who signed in with this social account ("site:open id"), "" when none, or null. */
    public static String phoneOfSocial(String social) {
        synchronized (ShopBackend.shared()) {
            JsonObject user = findUserBySocial(ShopBackend.shared(), social);
            return user == null ? null : user.has("phone") ? user.get("phone").getAsString() : "";
        }
    }

    /** Signs the user in on this session; the app keeps the session and remember-token cookies it is given. */
    private static JsonObject signIn(ShopBackend b, ShopBackend.Request r, ShopBackend.Session s, JsonObject user) {
        s.user = user;
        String rememberToken = UUID.nameUUIDFromBytes(user.get("id").getAsString().getBytes()).toString();
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm:ss 'GMT'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = format.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        r.responseHeaders.add(new String[]{"Set-Cookie", "session=" + s.key + "; path=/; expires=" + expires + "; HttpOnly"});
        r.responseHeaders.add(new String[]{"Set-Cookie", "remember_token=" + rememberToken + "; path=/; expires=" + expires + "; HttpOnly"});
        JsonObject body = userResponse(b, user);
        body.addProperty("login", true);
        body.addProperty("remember_token", rememberToken);
        return body;
    }

    /** A user as the app's UserResponse reads it. */
    static JsonObject userResponse(ShopBackend b, JsonObject user) {
        JsonObject json = new JsonObject();
        String id = user.get("id").getAsString();
        json.addProperty("id", id);
        json.addProperty("name", user.get("name").getAsString());
        json.addProperty("avatar_url", user.has("avatar") ? user.get("avatar").getAsString() : b.imageUrl("/img/user/" + id + ".png"));
        json.addProperty("coins", user.get("coins").getAsInt());
        json.addProperty("cash", (int) Math.round(user.get("cash").getAsDouble()));
        if (user.has("phone")) {
            json.addProperty("mobile_number", user.get("phone").getAsString());
        }
        json.addProperty("is_number_verified", user.has("phone"));
        json.addProperty("password_not_set", !user.has("password"));
        JsonElement cart = b.state.getAsJsonObject("carts").get(id);
        json.addProperty("num_cart_entries", cart == null ? 0 : cart.getAsJsonArray().size());
        json.addProperty("num_coupons", WalletEndpoints.orderCoupons(b, id).size());
        json.addProperty("has_subscription", CatalogEndpoints.userList(b, "subscriptions", id).size() > 0);
        JsonObject body = ShopBackend.ok();
        body.add("user", json);
        body.addProperty("logged_in", true);
        return body;
    }

    private static String issueCode(ShopBackend b, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        b.smsCodes.put(phone, code);
        return code;
    }

    private static boolean consumeCode(ShopBackend b, String phone, String code) {
        return code != null && code.equals(b.smsCodes.get(phone)) && b.smsCodes.remove(phone) != null;
    }

    private static String tokenFor(String phone) {
        return UUID.nameUUIDFromBytes(("token:" + phone).getBytes()).toString();
    }

    private static JsonObject token(ShopBackend b, String phone, String code) {
        if (!consumeCode(b, phone, code)) {
            return ShopBackend.failed("Wrong code");
        }
        JsonObject body = ShopBackend.ok();
        body.addProperty("token", tokenFor(phone));
        return body;
    }

    /** Issues a code to the number and answers with its PhoneStatus: "0" unregistered, "1" registered. */
    private static JsonObject phoneStatus(ShopBackend b, String phone) {
        issueCode(b, phone);
        JsonObject body = ShopBackend.ok();
        body.addProperty("number_status", b.findUserByPhone(phone) == null ? "0" : "1");
        return body;
    }
}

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

final class AccountEndpoints {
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
        b.route("GET", "/phone_signup/{number}", (r, s) -> b.findUserByPhone(r.param("number")) != null
                ? ShopBackend.failed("This number is already registered") : phoneStatus(b, r.param("number")));
        b.route("GET", "/phone_signup/{number}/resend", (r, s) -> phoneStatus(b, r.param("number")));
        b.route("GET", "/phone_signup/{number}/validate/{code}", (r, s) -> token(b, r.param("number"), r.param("code")));
        b.route("POST", "/phone_signup/{number}/finish", (r, s) -> {
            String phone = r.param("number");
            if (!r.param("token").equals(tokenFor(phone))) {
                return ShopBackend.failed("Invalid token");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", "u" + (b.state.getAsJsonArray("users").size() + 1));
            user.addProperty("name", phone);
            user.addProperty("phone", phone);
            user.addProperty("password", r.param("password"));
            user.addProperty("coins", 0);
            user.addProperty("cash", 0);
            b.state.getAsJsonArray("users").add(user);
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
        json.addProperty("mobile_number", user.get("phone").getAsString());
        json.addProperty("is_number_verified", true);
        json.addProperty("password_not_set", !user.has("password"));
        JsonElement cart = b.state.getAsJsonObject("carts").get(id);
        json.addProperty("num_cart_entries", cart == null ? 0 : cart.getAsJsonArray().size());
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

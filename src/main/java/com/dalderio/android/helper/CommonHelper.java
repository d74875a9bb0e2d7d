/*
 * Gathers static helpers shared across the app. They read the server's JSON answers for failure
 * and error text, build the session and device query strings, and keep or clear the signed-in
 * account in preferences and cookies. Others parse search options, mask and check identity data,
 * and store small preference flags. Many helpers read or write the app's shared preferences
 * through DaldeRio.getInstance(), so getCartEntriesCount only returns a real count after
 * saveLoginInfo has run. initServices starts the background services and, for a signed-in user,
 * also fetches the profile and starts the message thread.
 */
package com.dalderio.android.helper;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.brand.BrandService;
import com.dalderio.android.camera.sticker.StickerService;
import com.dalderio.android.mall.MallService;
import com.dalderio.android.message.MessageManager;
import com.dalderio.android.search.SearchService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import hugo.weaving.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONObject;

import timber.log.Timber;

public class CommonHelper {
    public static final String TAG = CommonHelper.class.getSimpleName();

    /**
     * A missing message gives "" and counts as success; only a null answer or a message of exactly
     * "Failed" counts as failed.
     */
    public static boolean isFailedResponse(JSONObject result) {
        return result == null || "Failed".equals(result.optString("message"));
    }

    /** True for a null answer or one without any field. */
    public static boolean isEmptyResponse(JSONObject result) {
        return result == null || result.length() == 0;
    }

    /** True in the "homeless" build flavour, whose home shows the grid-banner header. */
    public static boolean isHomeless() {
        return "homeless".equals(com.dalderio.android.BuildConfig.FLAVOR);
    }

    /** True when the older JSON API answered with a non-empty "error". */
    public static boolean hasError(JSONObject result) {
        return result != null && !result.isNull("error") && !TextUtils.isEmpty(result.optString("error"));
    }

    /** The answer's "error", else its "message", else "". */
    public static String getErrorMessage(JSONObject result) {
        return getErrorMessage(result, "");
    }

    /**
     * Checks error first, then a message that is neither JSON null nor empty. E.g.
     * {"error":"","message":"Bad"} returns "Bad", and {} returns fallback.
     */
    public static String getErrorMessage(JSONObject result, String fallback) {
        if (hasError(result)) {
            return result.optString("error");
        }
        if (result != null && !result.isNull("message") && !TextUtils.isEmpty(result.optString("message"))) {
            return result.optString("message");
        }
        return fallback;
    }

    public static boolean isLoggedIn() {
        return AccountManager.isLoggedIn();
    }

    /**
     * Query the older endpoints take from a guest: the session key that identifies the guest's
     * cart and history.
     */
    public static String guestQuery() {
        return "?session_key=" + urlEncode(AccountManager.getSessionKey(""));
    }

    /** Query the older sign-in and sign-up endpoints take: the guest session and the device. */
    public static String getCommonQuery() {
        String deviceId = getDeviceId(DaldeRio.getInstance());
        // A null device id is sent as an empty value. E.g. session "ab c" and device "d1" give
        // "?session_key=ab+c&device_id=d1".
        return guestQuery() + "&device_id=" + urlEncode(deviceId == null ? "" : deviceId);
    }

    /**
     * Prefers the telephony device id and falls back to the secure ANDROID_ID setting when that id
     * is null or empty.
     */
    public static String getDeviceId(Application context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return TextUtils.isEmpty(deviceId) ?
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) :
                deviceId;
    }

    /**
     * Keeps the first ten characters and everything from index 14 on, hiding the four between.
     * E.g. "AAAAAAAAAABBBBCCCC" becomes "AAAAAAAAAA****CCCC". null gives "", and so does any
     * string shorter than 14 characters, through the caught exception.
     */
    public static String maskIdCard(String card_no) {
        String result;
        try {
            result = card_no == null ? "" : card_no.substring(0, 10) + "****" + card_no.substring(14);
        } catch (StringIndexOutOfBoundsException e) {
            result = "";
        }
        return result;
    }

    /**
     * After an order is paid its entries have left the cart, so the cart is reloaded.
     */
    public static void onOrderPaid(Context context) {
        com.dalderio.android.dataobs.ShoppingCart.getInstance().refresh();
    }

    /**
     * Returns a request creator for the given image token,
     * or for the placeholder resource when the token is empty.
     */
    public static RequestCreator loadImage(Context context, String token, int placeHolder) {

        Picasso picasso = Picasso.with(context);

        return !TextUtils.isEmpty(token) ?
                picasso.load(token) :
                picasso.load(placeHolder);
    }

    public static RequestCreator loadImage(Context context, String token) {
        return loadImage(context, token, R.drawable.pic_item_default);
    }

    public static void noOp() {
    }

    /** Puts the value only when it is not null. */
    public static void putParam(java.util.Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * The number is always put, as its decimal text, unlike the String overload, which skips null.
     */
    public static void putParam(java.util.Map<String, String> params, String key, long value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Keeps the session cookies of a parsed Volley answer (sign-in, sign-up), as MomosoCookies does
     * for Retrofit's, and rebuilds the api headers from them.
     */
    public static void processResponse(com.android.volley.NetworkResponse networkResponse,
                                       com.android.volley.Response<JSONObject> response) {
        // Nothing is stored for an unsuccessful parse or an answer without headers.
        if (networkResponse == null || networkResponse.headers == null || !response.isSuccess()) {
            return;
        }
        java.util.List<retrofit.client.Header> headers = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, String> header : networkResponse.headers.entrySet()) {
            // A Volley header value may hold several lines; each line becomes its own Header under
            // the same key, e.g. "a=1\nb=2" gives two.
            for (String value : header.getValue().split("\n")) {
                headers.add(new retrofit.client.Header(header.getKey(), value));
            }
        }
        // Cookies are saved before the api service is re-initialised, so the rebuilt headers are
        // made from them.
        com.dalderio.android.data.MomosoCookies.saveCookies(headers);
        com.dalderio.android.data.MomosoApiService.initFromAppContext();
    }

    /**
     * Keeps the signed-in user from a sign-in, sign-up or profile answer ({"user": {...}}): the id,
     * the profile that bean.wardrobe.User.me reads back, and the time, which BootstrapActivity's
     * login expiry check reads.
     */
    public static void saveLoginInfo(JSONObject response) {
        // A null response or a missing or non-object user leaves every saved value as it was.
        JSONObject user = response == null ? null : response.optJSONObject("user");
        if (user != null) {
            AccountManager.saveUserId(user.optString("id", null));
            // Missing string fields are stored as null and missing counts as 0. apply writes to
            // disk in the background, but reads through the same preferences see the new values at
            // once.
            DaldeRio.getInstance().getPreferences().edit()
                    .putString("name", user.optString("name", null))
                    .putString("avatar_url", user.optString("avatar_url", null))
                    .putString("account_type", user.optString("account_type", null))
                    .putInt("num_followers", user.optInt("num_followers"))
                    .putInt("num_followings", user.optInt("num_followings"))
                    .putInt("num_cart_entries", user.optInt("num_cart_entries"))
                    .putLong("last_login_time", System.currentTimeMillis())
                    .apply();
        }
    }

    /**
     * Fills the older search options from their JSON form, the one ItemAPI.searchParams builds
     * (the filters may also stand at the top level). With clear, the filters set before are
     * dropped first.
     */
    public static void parseSearchOptions(com.dalderio.android.metadata.SearchOptions options,
                                          JSONObject json, boolean clear) {
        if (options == null || json == null) {
            return;
        }
        // clear resets the lists, ranges, sex tag and query but leaves sortKey and sortOrder as
        // they were.
        if (clear) {
            options.mall.clear();
            options.brand.clear();
            options.main.clear();
            options.sub.clear();
            options.tags.clear();
            options.sexTag = options.price1 = options.price2 = options.discount1 = options.discount2 = null;
            options.query = null;
        }
        // Filters are read from a nested filters object when present, else from the top level, so
        // {"mall":["m1"]} and {"filters":{"mall":["m1"]}} give the same mall list.
        JSONObject filters = json.optJSONObject("filters") != null ? json.optJSONObject("filters") : json;
        addSearchValues(options.mall, filters.opt("mall"));
        addSearchValues(options.brand, filters.opt("brand"));
        addSearchValues(options.main, filters.opt("main"));
        addSearchValues(options.sub, filters.opt("sub"));
        addSearchValues(options.tags, filters.opt("tags"));
        if (!filters.isNull("sex_tag")) {
            options.sexTag = filters.optString("sex_tag");
        }
        JSONObject ranges = json.optJSONObject("ranges");
        org.json.JSONArray price = ranges == null ? null : ranges.optJSONArray("price");
        if (price != null) {
            // Each range is a two-slot [low, high] array, and a JSON null or missing slot makes
            // that bound null. E.g. [null, "100"] gives no lower price and an upper price of
            // "100".
            options.price1 = price.isNull(0) ? null : price.optString(0);
            options.price2 = price.isNull(1) ? null : price.optString(1);
        }
        org.json.JSONArray discount = ranges == null ? null : ranges.optJSONArray("discount");
        if (discount != null) {
            options.discount1 = discount.isNull(0) ? null : discount.optString(0);
            options.discount2 = discount.isNull(1) ? null : discount.optString(1);
        }
        if (!json.isNull("q")) {
            options.query = json.optString("q");
        }
        if (!json.isNull("sort_key")) {
            options.sortKey = json.optString("sort_key");
        }
        // A sort_order that is present but not a number falls back to 1.
        if (json.has("sort_order")) {
            options.sortOrder = json.optInt("sort_order", 1);
        }
    }

    /** The same, from the JSON text; text that is no JSON object leaves the options as they are. */
    public static void parseSearchOptions(com.dalderio.android.metadata.SearchOptions options,
                                          String json, boolean clear) {
        // Null or empty text returns before any parsing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            parseSearchOptions(options, new JSONObject(json), clear);
        } catch (org.json.JSONException e) {
            Timber.w(e, "search options are no JSON object: %s", json);
        }
    }

    /**
     * Appends without duplicates. An array adds each entry that is not JSON null; any other value
     * adds its text when that text is non-empty. E.g. list ["a"] with ["a","b",null] becomes
     * ["a","b"].
     */
    private static void addSearchValues(java.util.List<String> list, Object value) {
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i) && !list.contains(array.optString(i))) {
                    list.add(array.optString(i));
                }
            }
        } else if (value != null && value != JSONObject.NULL && !TextUtils.isEmpty(value.toString())
                && !list.contains(value.toString())) {
            list.add(value.toString());
        }
    }

    /** Forgets the signed-in user (id and remember token): the app counts as signed out. */
    public static void clearAccount() {
        AccountManager.clearUserId();
        AccountManager.clearRememberToken();
        // Re-initialised only after both values are cleared, so it is rebuilt from the signed-out
        // state.
        com.dalderio.android.data.MomosoApiService.initFromAppContext();
    }

    /**
     * The four services start on every call; the profile fetch and the message thread start only
     * when a user is signed in.
     */
    @DebugLog
    public static void initServices(Context context) {
        BrandService.startIfStale(context);

        MallService.startIfNeeded(context);

        SearchService.start(context);

        StickerService.warmUp(context);

        if (AccountManager.isLoggedIn()) {
            AccountManager.getInstance().fetchUserInfo();
            MessageManager.getInstance().startThread();
        }
    }

    /**
     * Looks the keyword up through the content provider. A match has its frequent count raised by
     * one and its time refreshed; a new keyword is inserted with frequent 1. Only the first
     * matching row is touched.
     */
    public static void saveSearchKeyword(Context context, String keyword) {
        Uri uri = UriHelper.buildUri("search_keywords");
        Cursor cursor = context.getContentResolver().query(
                uri,
                null,
                "select * from search_keyword where keyword=?",
                new String[]{keyword},
                null);

        ContentValues cv = new ContentValues();
        if (cursor != null && cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            cv.put("frequent", cursor.getInt(cursor.getColumnIndex("frequent")) + 1);
            cv.put("last_alter_millis", System.currentTimeMillis());
            context.getContentResolver().update(
                    UriHelper.buildUriWithParam("search_keywords", id),
                    cv, "_id=" + id, null);
        } else {
            cv.put("frequent", 1);
            cv.put("last_alter_millis", System.currentTimeMillis());
            cv.put("keyword", keyword);
            context.getContentResolver().insert(uri, cv);
        }

        // Closed on both paths, after the update or the insert.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Any non-zero JPush result is logged as an error with the flag and the tags; zero is silent.
     */
    static void onTagAliasResult(boolean isLogin, int result, String alias,
                                 Set tags) {
        if (result != 0) {
            Timber.e("reset jpush alias error! result %d, isLogin %s, set: %s",
                    result, isLogin, tags == null ? "null" : String.valueOf(tags));
        }
    }

    /**
     * Drops a leading #. The rest is parsed as it is when its length is a multiple of 3 or
     * hasSharp is set. Empty or null input returns 0.
     */
    public static int parseHexColor(String raw, boolean hasSharp) {
        int result = 0;
        if (!TextUtils.isEmpty(raw)) {
            Timber.d("raw " + raw);
            if (raw.charAt(0) == '#') {
                raw = raw.substring(1);
            }

            boolean validLength = raw.length() % 3 == 0;

            if (validLength | hasSharp) {
                result = Color.parseColor("#" + raw);
            } else {
                // Otherwise the first six characters move to the end, e.g. "11223380" becomes
                // "80112233", which parseColor reads as alpha first, then RGB.
                String replace = raw.substring(6) +
                        raw.substring(0, 6);
                Timber.d(replace);
                result = Color.parseColor("#" + replace);
            }
        }
        return result;
    }

    public static void saveItemDetailNotice(final String notice) {
        SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
        preferences.edit().putString("item_detail_notice", notice).apply();
    }

    public static void saveItemDetailMallCoupon(final String coupon) {
        SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
        preferences.edit().putString("item_detail_mall_coupon", coupon).apply();
    }

    /** The black5 coupon notice is shown once, until disableBlack5Coupon. */
    public static boolean showBlackCoupon() {
        // Reads true while the flag has never been written.
        return DaldeRio.getInstance().getPreferences().getBoolean("show_black5_coupon", true);
    }

    public static void disableBlack5Coupon() {
        DaldeRio.getInstance().getPreferences().edit().putBoolean("show_black5_coupon", false).apply();
    }

    /** The cart entry count of the signed-in user, as saveLoginInfo kept it. */
    public static int getCartEntriesCount() {
        return DaldeRio.getInstance().getPreferences().getInt("num_cart_entries", 0);
    }

    /**
     * Accepts only 18 characters whose first 17 are digits and whose last matches the weighted
     * check character.
     */
    public static boolean isValidIdCard(final String idCard) {

        if (idCard.length() != 18) {
            // Valid ID card will only be 18 digits.
            return false;
        }

        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};//加权因子
        char[] validate = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};//身份证验证位值.10代表X

        try {
            int sum = 0;//声明加权求和变量
            for (int i = 0; i < idCard.length() - 1; i++) {
                //加权求和
                sum += Integer.parseInt(String.valueOf(idCard.charAt(i))) * weight[i];
            }

            int validateIndex = sum % 11;//得到验证码所位置
            // E.g. a weighted sum of 200 gives 200 % 11 = 2, whose check character is 'X'. For
            // that index only, a lower-case 'x' is also accepted; any other mismatch fails.
            if (idCard.charAt(17) != validate[validateIndex]) {
                if (validateIndex != 2) {
                    return false;
                } else if (idCard.charAt(17) != 'x') {
                    return false;
                }
            }

            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Keeps the first character, then "**", then the last character only when there are more than
     * two. "AB" gives "A**", "ABC" gives "A**C", and empty or null gives "".
     */
    public static String maskName(String receiver) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(receiver)) {
            return "";
        }

        builder.append(receiver.charAt(0)).append("**");

        if (receiver.length() > 2) {
            builder.append(receiver.charAt(receiver.length() - 1));
        }

        return builder.toString();
    }

    public static String urlEncode(String src) {
        String result = src;
        try {
            // Encodes as UTF-8 form data, so a space becomes "+" and "&" becomes "%26".
            result = URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // ignored, the source string is returned unchanged
        }
        return result;
    }
}

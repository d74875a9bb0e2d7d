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
     * A null response counts as a failure, as does a "message" of exactly "Failed".
     */
    public static boolean isFailedResponse(JSONObject result) {
        return result == null || "Failed".equals(result.optString("message"));
    }

    /** True when the older JSON API answered with a non-empty "error". */
    public static boolean hasError(JSONObject result) {
        return result != null && !result.isNull("error") && !TextUtils.isEmpty(result.optString("error"));
    }

    /** The answer's "error", else its "message", else "". */
    public static String getErrorMessage(JSONObject result) {
        return getErrorMessage(result, "");
    }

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
        String deviceId = getDeviceId2(DaldeRio.getInstance());
        return guestQuery() + "&device_id=" + urlEncode(deviceId == null ? "" : deviceId);
    }

    /**
     * Falls back to Settings.Secure.ANDROID_ID when the telephony id is null or empty.
     */
    public static String getDeviceId2(Application context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return TextUtils.isEmpty(deviceId) ?
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) :
                deviceId;
    }

    /**
     * Keeps the first 10 and the last characters from index 14 on, with four stars in between. An
     * 18-character number becomes 10 chars, "****", then 4 chars. Input shorter than 14 characters
     * yields "".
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

    /**
     * Logged-in users also get their user info fetched and the message thread started. The other
     * services start on every call.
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
     * An existing keyword has its "frequent" count raised by one. A new keyword is inserted with
     * count 1. Both paths stamp last_alter_millis with the current time.
     */
    static void saveSearchKeyword(Context context, String keyword) {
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

        if (cursor != null) {
            cursor.close();
        }
    }

    static void onTagAliasResult(boolean isLogin, int result, String alias,
                                 Set tags) {
        // Zero means success. Any other code is only logged, and alias is not used.
        if (result != 0) {
            Timber.e("reset jpush alias error! result %d, isLogin %s, set: %s",
                    result, isLogin, tags == null ? "null" : String.valueOf(tags));
        }
    }

    /**
     * Returns 0 for null or empty input. A leading '#' is stripped and then added back, so both
     * "#ff0000" and "ff0000" parse.
     */
    public static int parseHexColor(String raw, boolean hasSharp) {
        int result = 0;
        if (!TextUtils.isEmpty(raw)) {
            Timber.d("raw " + raw);
            if (raw.charAt(0) == '#') {
                raw = raw.substring(1);
            }

            boolean validLength = raw.length() % 3 == 0;

            // Lengths divisible by 3, or hasSharp, are parsed as given. Otherwise the first six
            // characters move to the end. For example, "11223344" becomes "44112233", taking
            // RRGGBBAA to the AARRGGBB order Color.parseColor expects. This branch needs at least
            // six characters.
            if (validLength | hasSharp) {
                result = Color.parseColor("#" + raw);
            } else {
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

    /**
     * Expects a non-null string. Any non-digit among the first 17 characters makes parseInt throw,
     * which returns false.
     */
    public static boolean isValidIdCard(final String idCard) {

        if (idCard.trim().length() != 18) {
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

            // The remainder 0 to 10 indexes the check-character table. Index 2 means 'X'.
            int validateIndex = sum % 11;//得到验证码所位置
            if (idCard.charAt(17) != validate[validateIndex]) {
                // For index 2, a lowercase 'x' is accepted as well as 'X'.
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
     * Keeps the first character and adds "**". The last character is kept only for names longer
     * than two. For example, "abcd" becomes "a**d" and "ab" becomes "a**".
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

    /**
     * Encodes as UTF-8 for use in a URL query. The input comes back unchanged if the encoding
     * cannot be used.
     */
    public static String urlEncode(String src) {
        String result = src;
        try {
            result = URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // ignored, the source string is returned unchanged
        }
        return result;
    }
}

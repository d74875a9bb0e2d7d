/*
 * Builds and keeps, in one static instance, the request headers that describe the app and device,
 * and merges them with caller-given identity headers into an auth map. init must run first. It
 * creates the instance and fills userAgentHeader with version, channel, device, system, screen,
 * device-id, Wi-Fi and serial values. The session and user-id setters and clearers edit that same
 * map. setup copies the identity headers into a new authHeaders map and then the user-agent
 * headers, and reset and destroy clear and rebuild that map while holding a lock on the instance.
 */
package android.support.volley;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>设备鉴权类，用于生成header
 */
public class VolleyAuth {

    private static VolleyAuth instance;

    /**
     * A one-character string holding U+0000, used as the regex pattern that replaceNullCharacter
     * removes.
     */
    private static final String NULL_CHAR_STR = Character.toString((char) 0x00);

    /**
     * Merged map built by setup and returned as-is by getAuthHeaders; it stays null until setup
     * has run.
     */
    Map<String, String> authHeaders;
    /**
     * setup copies from this map, so later session or user-id changes reach authHeaders only on
     * the next setup or reset.
     */
    Map<String, String> userAgentHeader;

    private static final String USER_AGENT_KEY = "Momoso-Client";

    private VolleyAuth() {
    }

    /**
     * 初始化instance
     *
     * @param context context
     */
    public static void init(Context context) {
        // Each call replaces the instance, dropping any session key, user id and auth headers set
        // before.
        instance = new VolleyAuth();
        instance.userAgentHeader = new HashMap<>();
        String packageName;
        try {
            packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            // The value has the form "android/" plus the version name, e.g. "android/1.2.0".
            instance.userAgentHeader.put(USER_AGENT_KEY, replaceNullCharacter("android/" + packageInfo.versionName));

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The channel is read from the application's manifest meta-data under the given key.
            instance.userAgentHeader.put("Momoso-Channel", replaceNullCharacter(info.metaData.getString("UMENG_CHANNEL")));
            instance.userAgentHeader.put("Momoso-Vendor", replaceNullCharacter(Build.MANUFACTURER));
            instance.userAgentHeader.put("Momoso-Device", replaceNullCharacter(Build.MODEL));
            // Release and API level, e.g. "9/28".
            instance.userAgentHeader.put("Momoso-System", Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
            // Width and height in pixels, e.g. "1080/1920".
            instance.userAgentHeader.put("Momoso-Screen", metrics.widthPixels + "/" + metrics.heightPixels);
            instance.userAgentHeader.put("Momoso-DPI", String.valueOf(metrics.densityDpi));

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String deviceId = telephonyManager.getDeviceId();
            // Falls back to the Settings.Secure ANDROID_ID when telephony gives null or an empty
            // string.
            if (TextUtils.isEmpty(deviceId))
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            instance.userAgentHeader.put("Momoso-DevId", replaceNullCharacter(deviceId));

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // mac stays empty when there is no connection info, so the Mac header is left out but
            // the UUID still ends with an empty part.
            String mac = "";
            if (wifiManager.getConnectionInfo() != null) {
                mac = wifiManager.getConnectionInfo().getMacAddress();
                instance.userAgentHeader.put("Momoso-Mac", replaceNullCharacter(mac));
            }

            instance.userAgentHeader.put("Momoso-UUID-Old", replaceNullCharacter(Build.SERIAL));
            // Joins serial, device id and mac with "|"; e.g. "ABC", "123" and "" give "ABC|123|".
            instance.userAgentHeader.put("Momoso-UUID",
                    replaceNullCharacter(Build.SERIAL + "|" + deviceId + "|" + mac));

        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * Removes every U+0000 character; null or empty input is returned unchanged, and the indexOf
     * check skips the regex when none is present.
     */
    private static String replaceNullCharacter(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.indexOf(0) > -1)
                str = str.replaceAll(NULL_CHAR_STR, "");
        }
        return str;
    }

    /**
     * 设置会话session key
     *
     * @param sessionKey key
     */
    public static void setSessionKey(String sessionKey) {
        // Null or empty keys are ignored, and the key reaches authHeaders only at the next setup
        // or reset.
        if (null != instance.userAgentHeader && !TextUtils.isEmpty(sessionKey))
            instance.userAgentHeader.put("Momoso-SessionId", sessionKey);
    }

    /**
     * set user id.
     *
     * @param userId user id.
     */
    public static void setTrackingUserId(String userId) {
        if (null != instance.userAgentHeader && !TextUtils.isEmpty(userId))
            instance.userAgentHeader.put("Momoso-UserId", userId);
    }

    /**
     * clear user id.
     */
    public static void clearTrackingUserId() {
        // Only userAgentHeader changes; authHeaders keeps the old id until setup or reset runs
        // again.
        if (null != instance.userAgentHeader) {
            instance.userAgentHeader.remove("Momoso-UserId");
        }
    }

    /**
     * 清除session key
     */
    public static void clearSessionKey() {
        // As with the user id, authHeaders still holds the old session until it is rebuilt.
        if (null != instance.userAgentHeader) {
            instance.userAgentHeader.remove("Momoso-SessionId");
        }
    }

    /**
     * 获取可用鉴权头信息
     *
     * @return header
     */
    public static Map<String, String> getAuthHeaders() {
        // Returns the live map, or null before the first setup.
        return instance.authHeaders;
    }

    /**
     * get user agent headers.
     */
    public static Map<String, String> getUserAgentHeaders() {
        // Before init this returns an immutable empty map; after it, the live mutable map.
        return instance == null ? Collections.<String, String>emptyMap() : instance.userAgentHeader;
    }

    /**
     * 根据认证信息构造授权
     *
     * @param identityHeader 认证信息
     */
    public static void setup(final Map<String, String> identityHeader) {
        // Locks on the instance, so init must have run. A fresh map replaces the old one, so a map
        // obtained earlier keeps its old entries.
        synchronized (instance) {
            instance.authHeaders = new HashMap<>();
            for (String key : identityHeader.keySet()) {
                instance.authHeaders.put(key, identityHeader.get(key));
            }
            // User-agent entries are written second, so on a shared key the user-agent value
            // replaces the identity value.
            for (String key : instance.userAgentHeader.keySet()) {
                instance.authHeaders.put(key, instance.userAgentHeader.get(key));
            }
        }
    }

    /**
     * reset
     *
     * @param identityHeader 认证信息
     */
    public static void reset(final Map<String, String> identityHeader) {
        // Java monitors are reentrant, so destroy and setup can take the same lock again. The old
        // map is emptied for its holders before a new one is built.
        synchronized (instance) {
            destroy();
            setup(identityHeader);
        }
    }

    /**
     * destroy auth headers
     */
    public static void destroy() {
        synchronized (instance) {
            // authHeaders is null until setup has run once, and then there is nothing to clear.
            // Clearing also empties any map a caller got from getAuthHeaders.
            if (instance.authHeaders != null) instance.authHeaders.clear();
        }
    }

}

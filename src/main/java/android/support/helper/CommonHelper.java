package android.support.helper;

import android.content.Context;

import com.dalderio.android.common.NetworkUtils;

import org.json.JSONObject;

/**
 * Helpers of the older screens; the work is done by com.dalderio.android.helper.CommonHelper and
 * NetworkUtils.
 */
public final class CommonHelper {

    private CommonHelper() {
    }

    /** The text between two copies of the wrapper, e.g. a LIKE pattern "%text%". */
    public static String wrap(String text, String wrapper) {
        return wrapper + (text == null ? "" : text) + wrapper;
    }

    public static String urlEncode(String src) {
        return com.dalderio.android.helper.CommonHelper.urlEncode(src);
    }

    public static boolean isLoggedIn() {
        return com.dalderio.android.helper.CommonHelper.isLoggedIn();
    }

    public static String guestQuery() {
        return com.dalderio.android.helper.CommonHelper.guestQuery();
    }

    public static boolean hasError(JSONObject result) {
        return com.dalderio.android.helper.CommonHelper.hasError(result);
    }

    public static String getIPAddress(boolean useIPv4) {
        return NetworkUtils.getIpAddress(useIPv4);
    }

    public static boolean isWIFIAvailable(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }
}

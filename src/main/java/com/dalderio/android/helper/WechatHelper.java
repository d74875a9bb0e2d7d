/*
 * Builds JSON payloads: one marks a request with its Type and a timestamp, the other describes a
 * share's target, id and platform.
 */
package com.dalderio.android.helper;

import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatHelper {

    public static final String TAG = WechatHelper.class.getSimpleName();

    public static String buildTypeJson(Type type, JSONObject extras) {
        JSONObject object = new JSONObject();
        try {
            // Stores the ordinal, so reordering or inserting Type constants changes the numbers
            // written.
            object.put("type", type.ordinal());
            if (extras != null) {
                object.put("extras", extras);
            }

            // tx is the wall-clock time in milliseconds when the payload is built.
            object.put("tx", System.currentTimeMillis());
        } catch (JSONException ignore) {
        }

        // A JSONException is swallowed, so the text may lack fields added after the failure.
        return object.toString();
    }

    public static JSONObject buildShareJson(ShareTarget target, Serializable id, SharePlatform platform) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", target.name());
            object.put("id", id);
            object.put("platform", platform);
        } catch (JSONException ignore) {
        }

        return object;
    }

    public interface MobileCallBackResult {
    }

    public enum Type {
        AUTH,
        SHARE2FRIEND,
        SHARE2MOMENTS,
        PAY_ORDER,
        PAY_TAX,
    }
}

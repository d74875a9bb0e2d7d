// Stand-in for the QQ connect SDK's internals (com.tencent.open.utils.HttpUtils): its HTTP helper. The stand-in
// has no network: it sends nothing to the address it is given and answers an empty JSON object.
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static JSONObject a(Context context, String url, String method, Bundle params) {
        return new JSONObject();
    }
}

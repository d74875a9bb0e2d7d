/*
 * Builds the global-settings request. Logged-in users get a code-0 request with true; guests get
 * the one-argument form with CommonHelper.guestQuery() appended to the path.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;

import com.dalderio.android.helper.CommonHelper;

public class GlobalControlAPI {
    /**
     * 获得全局设置
     */
    public static VolleyAPI globalControl() {
        StringBuilder stringBuilder = new StringBuilder("https://api.shop.example/ios/v1").append("/global_control");
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, stringBuilder, true, null);
        } else {
            return new VolleyAPI(stringBuilder.append(CommonHelper.guestQuery()));
        }
    }
}

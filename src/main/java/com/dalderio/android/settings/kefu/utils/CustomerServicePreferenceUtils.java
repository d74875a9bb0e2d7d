/*
 * Lazily created singleton returning two fixed strings, an app secret and a user tag, whatever
 * context is passed.
 */
package com.dalderio.android.settings.kefu.utils;

import android.content.Context;

public class CustomerServicePreferenceUtils {
    private static CustomerServicePreferenceUtils instance;

    private CustomerServicePreferenceUtils(Context context) {
    }

    /**
     * Only the first call's context reaches the constructor, which ignores it.
     */
    public static CustomerServicePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerServicePreferenceUtils(context);
        }
        return instance;
    }

    public String getAppSecret() {
        return "YOUR_ORG#YOUR_APP";
    }

    public String getUserTag() {
        return "jj";
    }
}

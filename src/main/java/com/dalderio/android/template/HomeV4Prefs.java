/*
 * Saves and reads the home first id in the private "pref_home_v4" preferences under "first_id".
 * "0" is used when the id is empty or was never saved, and saves commit synchronously.
 */
package com.dalderio.android.template;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class HomeV4Prefs {

    public static void saveFirstId(@NonNull Context context, String firstId) {
        context.getSharedPreferences("pref_home_v4", Context.MODE_PRIVATE)
                .edit().putString("first_id", (TextUtils.isEmpty(firstId))? "0" : firstId).commit();
    }

    public static String getFirstId(@NonNull Context context) {
        return context.getSharedPreferences("pref_home_v4", Context.MODE_PRIVATE)
                .getString("first_id", "0");
    }
}

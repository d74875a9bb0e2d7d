/*
 * Reads the notification switches from the private "huanxin_service" preferences and opens the
 * file on every call. When a key is absent, notify and sound default to on and vibrate to off.
 * CustomerServiceHelper.initNotifier reads all three once when it builds its notifier.
 */
package com.dalderio.android.settings.kefu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HuanXinPreferenceUtils {

    /**
     * check if can notify
     */
    public static boolean isNotifyEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("huanxin_service", Context.MODE_PRIVATE);
        return pref.getBoolean("key_notify", true);
    }

    /**
     * check if can play sound
     */
    public static boolean isPlaySoundEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("huanxin_service", Context.MODE_PRIVATE);
        return pref.getBoolean("play_key_sound", true);
    }

    /**
     * check if can notify vibrate
     */
    public static boolean isVibrateEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("huanxin_service", Context.MODE_PRIVATE);
        // Vibrate is the only switch that is off by default.
        return pref.getBoolean("key_vibrate", false);
    }

}

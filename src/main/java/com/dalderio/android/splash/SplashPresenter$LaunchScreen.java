/*
 * Launch screen configuration: a time window, a display duration, the layout JSON and its hash,
 * either read from the pref_launch_screen preferences or built from freshly fetched data. A value
 * of -1, or an empty layout string, marks a field as missing.
 */
package com.dalderio.android.splash;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

class SplashPresenter$LaunchScreen {
    long start;
    long end;
    long duration;
    String layoutData;
    int layoutHashCode;

    public SplashPresenter$LaunchScreen(@NonNull SharedPreferences prefs) {
        this.start = prefs.getLong("key.start", -1);
        this.end = prefs.getLong("key.end", -1);
        this.duration = prefs.getLong("key.duration", -1);
        this.layoutData = prefs.getString("key.layout_data", "");
        this.layoutHashCode = prefs.getInt("key.layout_hash_code", -1);
    }

    public SplashPresenter$LaunchScreen(long start, long end, long duration, @NonNull String layoutData, int layoutHashCode) {
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.layoutData = layoutData;
        this.layoutHashCode = layoutHashCode;
    }

    /**
     * Valid only when every field is present and the current time lies within start to end
     * inclusive. For example, start 1000, end 2000 and a current time of 2500 fails. start and end
     * are compared with System.currentTimeMillis, so they are epoch milliseconds.
     */
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean present = this.start != -1
                && this.end != -1
                && this.duration != -1
                && !TextUtils.isEmpty(this.layoutData)
                && this.layoutHashCode != -1;
        return present && currentTimeMillis <= this.end && currentTimeMillis >= this.start;
    }
}

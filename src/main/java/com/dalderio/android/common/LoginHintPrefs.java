/*
 * Persists login-hint flags in a private preferences file named pref_login_hint, opened through
 * the DaldeRio instance as context. Setters commit asynchronously with apply, and every getter
 * defaults to false when its key was never written.
 */
package com.dalderio.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;

public final class LoginHintPrefs {

  private LoginHintPrefs() {
  }

  public static void setOver24Hours(long timeDiff) {
    SharedPreferences.Editor editor = getPrefs().edit();
    // 24*60*60*1000 = 86,400,000 ms; a difference of exactly one day stores false, and anything
    // longer stores true.
    editor.putBoolean("is_over_24_hours", timeDiff > 24 * 60 * 60 * 1000);
    editor.apply();
  }

  public static boolean isOver24Hours() {
    return getPrefs().getBoolean("is_over_24_hours", false);
  }

  public static void setHasClosedHint() {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putBoolean("has_closed_hint", true);
    editor.apply();
  }

  public static boolean hasClosedHint() {
    return getPrefs().getBoolean("has_closed_hint", false);
  }

  public static boolean isFirstSocialLogin(String channel) {
    if (!TextUtils.isEmpty(channel)) {
      // Keys are per channel, e.g. channel "x" uses is_first_social_login_x; a null or empty
      // channel always reads false.
      return getPrefs().getBoolean("is_first_social_login_" + channel, false);
    }

    return false;
  }

  public static void setFirstSocialLogin(String channel) {
    if (!TextUtils.isEmpty(channel)) {
      SharedPreferences.Editor editor = getPrefs().edit();
      editor.putBoolean("is_first_social_login_" + channel, true);
      editor.apply();
    }
  }

  private static SharedPreferences getPrefs() {
    return DaldeRio.getInstance().getSharedPreferences("pref_login_hint", Context.MODE_PRIVATE);
  }
}

/*
 * Wraps the app's default SharedPreferences with typed getters and setters for first run, traffic
 * saver, launch and notification timestamps, feedback-dialog scheduling, version tracking,
 * language and a customer phone number. Writes use apply, so they reach disk asynchronously.
 * updateVersionInfo has to run before checkFirstRunAfterUpgrade for the upgrade flag to match the
 * current version; the latter then resets the feedback duration and timing. applyAppLanguage maps
 * the stored language index onto the locale of the given context's resources.
 */
package com.dalderio.android.common;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;

import java.util.Locale;

import timber.log.Timber;

public final class MomosoPrefs {

  private MomosoPrefs() {
  }

  public static boolean isFirstRun() {
    return getPrefs().getBoolean("first_run_sub", true);
  }

  public static void setFirstRunDone() {
    getPrefs().edit().putBoolean("first_run_sub", false).apply();
  }

  public static boolean isCustomFlagEnabled() {
    // The key comes from a string resource rather than a literal, and a missing value reads as
    // enabled.
    String flagKey = DaldeRio.getInstance().getString(R.string.key_show_flag);
    return getPrefs().getBoolean(flagKey, true);
  }

  public static boolean isTrafficSaverOn() {
    return getPrefs().getBoolean("is_traffic_saver_on", true);
  }

  public static void setTrafficSaverOn(boolean isTrafficSaverOn) {
    getPrefs().edit().putBoolean("is_traffic_saver_on", isTrafficSaverOn).apply();
  }

  public static long getLastLaunchTime() {
    // Defaults to the current time, so before any recordLaunchTime call the time since the last
    // launch reads as about zero.
    return getPrefs().getLong("last_launch_timestamp", System.currentTimeMillis());
  }

  public static void recordLaunchTime() {
    getPrefs().edit().putLong("last_launch_timestamp", System.currentTimeMillis()).apply();
  }

  public static long getLastUpgradeNotiTime() {
    // -1 is returned when no upgrade notification time was ever recorded.
    return getPrefs().getLong("last_upgrade_noti_time", -1);
  }

  public static void recordUpgradeNotiTime() {
    getPrefs().edit().putLong("last_upgrade_noti_time", System.currentTimeMillis()).apply();
  }

  public static long getLastFeedbackNotifyTime() {
    return getPrefs().getLong("last_feedback_notify_time", -1);
  }

  public static void recordFeedbackNotifyTime() {
    getPrefs().edit().putLong("last_feedback_notify_time", System.currentTimeMillis()).apply();
  }

  public static long getFeedbackDuration() {
    // Defaults to one day (AlarmManager.INTERVAL_DAY, 86,400,000 ms) until
    // checkFirstRunAfterUpgrade writes a value.
    return getPrefs().getLong("last_feedback_duration", AlarmManager.INTERVAL_DAY);
  }

  public static void setFeedbackDialogEnabled(boolean enabled) {
    getPrefs().edit().putBoolean("feedback_dialog_enable", enabled).apply();
  }

  public static boolean isFeedbackDialogEnabled() {
    return getPrefs().getBoolean("feedback_dialog_enable", true);
  }

  public static void resetBondedAreaFirstSelected() {
    getPrefs().edit().putBoolean("is_bonded_area_first_selected", false).apply();
  }

  public static void updateVersionInfo() {
    // Empty on first install, so the comparison below reports an upgrade; equalsIgnoreCase treats
    // e.g. 1.0A and 1.0a as the same version.
    String lastVersion = getPrefs().getString("last_version", "");
    try {
      PackageManager pm = DaldeRio.instance.getPackageManager();
      // If the package lookup throws NameNotFoundException, nothing is written and the stored
      // version stays unchanged.
      PackageInfo pi = pm.getPackageInfo(DaldeRio.instance.getPackageName(), 0);

      SharedPreferences.Editor prefsEditor = getPrefs().edit();
      prefsEditor.putString("last_version", pi.versionName)
          .putBoolean("first_run_after_upgraded", !lastVersion.equalsIgnoreCase(pi.versionName))
          .apply();
    } catch (PackageManager.NameNotFoundException ignored) {
    }
  }

  /**
   *  @return true if momoso was upgraded, false otherwise
   */
  public static boolean checkFirstRunAfterUpgrade() {
    // Defaults to true when updateVersionInfo has never stored the flag.
    boolean isFirstRunAfterUpgraded = getPrefs().getBoolean("first_run_after_upgraded", true);
    if (isFirstRunAfterUpgraded) {
      // After an upgrade the feedback timer restarts now with a one-day duration and the dialog is
      // re-enabled; otherwise the duration becomes seven days (604,800,000 ms) and the dialog flag
      // keeps its stored value.
      getPrefs().edit().putLong("last_feedback_duration", AlarmManager.INTERVAL_DAY)
          .putLong("last_feedback_notify_time", System.currentTimeMillis())
          .putBoolean("feedback_dialog_enable", true)
          .apply();
    } else {
      getPrefs().edit().putLong("last_feedback_duration", AlarmManager.INTERVAL_DAY * 7).apply();
    }

    return isFirstRunAfterUpgraded;
  }

  public static void setAppLanguage(int language) {
    getPrefs().edit().putInt("app_language", language).apply();
  }

  public static String getAppLanguageCode() {
    String lang;
    // Index 1 is the default when nothing is stored, giving "zh"; indexes 0 to 4 map to fixed
    // codes and any other value yields "zn".
    switch (getPrefs().getInt("app_language", 1)) {
      case 0:
        lang = "en";
        break;
      case 1:
        lang = "zh";
        break;
      case 2:
        lang = "zn_TW";
        break;
      case 3:
        lang = "ja";
        break;
      case 4:
        lang = "ko";
        break;
      default:
        lang = "zn";
    }

    return lang;
  }

  public static void applyAppLanguage(@NonNull Context context) {
    int language = getPrefs().getInt("app_language", 1);
    Resources res = context.getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    Configuration conf = res.getConfiguration();
    Locale locale;
    // Uses the same default index 1 as getAppLanguageCode, but unknown indexes fall back to
    // English here.
    switch (language) {
      case 0:
        locale = Locale.ENGLISH;
        break;
      case 1:
        locale = Locale.SIMPLIFIED_CHINESE;
        break;
      case 2:
        locale = Locale.TRADITIONAL_CHINESE;
        break;
      case 3:
        locale = Locale.JAPANESE;
        break;
      case 4:
        locale = Locale.KOREAN;
        break;
      default:
        locale = Locale.ENGLISH;
        break;
    }
    conf.locale = locale;
    Timber.d("create_language update to " + locale.getLanguage());
    // updateConfiguration changes the Resources of the passed context, so strings loaded from it
    // afterwards use the new locale.
    res.updateConfiguration(conf, dm);
  }

  public static void setCustomerPhone(String number) {
    getPrefs().edit().putString("customer_phone", number).apply();
  }

  public static String getCustomerPhone() {
    // Returns null when no phone number has been stored.
    return getPrefs().getString("customer_phone", null);
  }

  private static SharedPreferences getPrefs() {
    return PreferenceManager.getDefaultSharedPreferences(DaldeRio.instance);
  }
}

/*
 * AnalyticsLogger backed by Umeng's MobclickAgent, with page tracking done by hand. Automatic
 * activity duration tracking is switched off. Activities and fragments both report page start and
 * end under their simple class names, and activities also report session resume and pause.
 */
package com.dalderio.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalyticsLogger implements AnalyticsLogger {

  private Context context;

  @Override public void init(@NonNull Application context) {
    this.context = context;

    MobclickAgent.setDebugMode(false);

    // With automatic tracking off, the onPageStart and onPageEnd calls below supply the page
    // durations.
    MobclickAgent.openActivityDurationTrack(false);
  }

  @Override public void onResume(@NonNull Activity activity) {
    MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    MobclickAgent.onResume(activity);
  }

  @Override public void onPause(@NonNull Activity activity) {
    MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    MobclickAgent.onPause(activity);
  }

  @Override public void onFragmentResume(@NonNull Fragment fragment) {
    MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
  }

  @Override public void onFragmentPause(@NonNull Fragment fragment) {
    MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
  }

  @Override public void logEvent(String category, String action, String label) {
    // Category and action are joined with an underscore into one event ID, so login and click give
    // login_click, with the label as the event value. The context comes from init.
    MobclickAgent.onEvent(context, category + "_" + action, label);
  }
}

/*
 * AnalyticsLogger that starts JPush with the application context and passes activity and fragment
 * resume and pause on to it. Each call is skipped while push is stopped. Fragments are reported by
 * simple class name along with their host activity, and logEvent does nothing.
 */
package com.dalderio.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;

public class JPushAnalyticsLogger implements AnalyticsLogger {

  private Context context;

  @Override public void init(@NonNull Application context) {
    // The isPushStopped checks in the lifecycle methods use this stored context, so init must come
    // before them.
    this.context = context.getApplicationContext();
    JPushInterface.init(this.context);
  }

  @Override public void onResume(@NonNull Activity activity) {
    if (!JPushInterface.isPushStopped(context)) {
      JPushInterface.onResume(activity);
    }
  }

  @Override public void onPause(@NonNull Activity activity) {
    if (!JPushInterface.isPushStopped(context)) {
      JPushInterface.onPause(activity);
    }
  }

  @Override public void onFragmentResume(@NonNull Fragment fragment) {
    if (!JPushInterface.isPushStopped(context)) {
      JPushInterface.onFragmentResume(fragment.getActivity(), fragment.getClass().getSimpleName());
    }
  }

  @Override public void onFragmentPause(@NonNull Fragment fragment) {
    if (!JPushInterface.isPushStopped(context)) {
      JPushInterface.onFragmentPause(fragment.getActivity(), fragment.getClass().getSimpleName());
    }
  }

  @Override public void logEvent(String category, String action, String label) {
  }
}

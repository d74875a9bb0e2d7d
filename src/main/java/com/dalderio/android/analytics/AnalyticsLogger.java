/*
 * Contract for analytics backends: one-time setup with the Application, hooks for activity and
 * fragment resume and pause, and logging of a category, action and label event.
 */
package com.dalderio.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface AnalyticsLogger {
  void init(@NonNull Application context);

  void onResume(@NonNull Activity activity);

  void onPause(@NonNull Activity activity);

  void onFragmentResume(@NonNull Fragment fragment);

  void onFragmentPause(@NonNull Fragment fragment);

  void logEvent(String category, String action, String label);
}

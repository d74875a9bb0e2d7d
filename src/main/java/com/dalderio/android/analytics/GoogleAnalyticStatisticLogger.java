/*
 * AnalyticsLogger backed by a Google Analytics Tracker built from the global_app_tracker XML
 * config. Activity and fragment resumes are sent as screen views named by simple class name, and
 * pauses do nothing. init must run first, because the resume and event methods use the tracker it
 * creates.
 */
package com.dalderio.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalderio.android.R;

public class GoogleAnalyticStatisticLogger implements AnalyticsLogger {
  private Tracker tracker;

  @Override public void init(@NonNull Application context) {
    tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_app_tracker);
    tracker.setAppName(context.getPackageName());
    tracker.setAppId(context.getPackageName());
  }

  @Override public void onResume(@NonNull Activity activity) {
    // The screen name set on the tracker stays set and goes with this hit and later ones.
    tracker.setScreenName(activity.getClass().getSimpleName());
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override public void onPause(@NonNull Activity activity) {
    // no-op
  }

  @Override public void onFragmentResume(@NonNull Fragment fragment) {
    tracker.setScreenName(fragment.getClass().getSimpleName());
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override public void onFragmentPause(@NonNull Fragment fragment) {
    // no-op
  }

  @Override public void logEvent(String category, String action, String label) {
    // Category, action and label map straight onto the GA event fields.
    tracker.send(new HitBuilders.EventBuilder().setCategory(category)
        .setAction(action)
        .setLabel(label)
        .build());
  }
}

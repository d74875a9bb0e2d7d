/*
 * Lazily created singleton that passes each AnalyticsLogger call on to an Umeng logger and then a
 * Google Analytics logger. init must run before the lifecycle and event methods, because the
 * wrapped loggers set up their tracker or context there. newEvent returns a builder whose track()
 * ends in logEvent here.
 */
package com.dalderio.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class AnalyticsProxy implements AnalyticsLogger {
  private static AnalyticsProxy instance;

  private ArrayList<AnalyticsLogger> loggers = new ArrayList<>(2);

  private AnalyticsProxy() {
    loggers.add(new UmengAnalyticsLogger());
    loggers.add(new GoogleAnalyticStatisticLogger());
  }

  public static AnalyticsProxy getInstance() {
    // The synchronized block is entered only while no instance exists, and the second check stops
    // two threads from both creating one.
    if (instance == null) {
      synchronized (AnalyticsProxy.class) {
        if (instance == null) instance = new AnalyticsProxy();
      }
    }

    return instance;
  }

  @Override public void init(@NonNull Application context) {
    for (AnalyticsLogger logger : loggers) {
      logger.init(context);
    }
  }

  @Override public void onResume(@NonNull Activity activity) {
    for (AnalyticsLogger logger : loggers) {
      logger.onResume(activity);
    }
  }

  @Override public void onPause(@NonNull Activity activity) {
    for (AnalyticsLogger logger : loggers) {
      logger.onPause(activity);
    }
  }

  @Override public void onFragmentResume(@NonNull Fragment fragment) {
    for (AnalyticsLogger logger : loggers) {
      logger.onFragmentResume(fragment);
    }
  }

  @Override public void onFragmentPause(@NonNull Fragment fragment) {
    for (AnalyticsLogger logger : loggers) {
      logger.onFragmentPause(fragment);
    }
  }

  /**
   * A logger that throws ends the loop, so the loggers after it miss that call.
   */
  @Override public void logEvent(String category, String action, String label) {
    for (AnalyticsLogger logger : loggers) {
      logger.logEvent(category, action, label);
    }
  }

  public static AnalyticsProxy$Event newEvent() {
    return new AnalyticsProxy$Event();
  }
}

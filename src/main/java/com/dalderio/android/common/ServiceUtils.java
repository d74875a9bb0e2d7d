/*
 * Answers whether a service class is running in this app by scanning ActivityManager's list of
 * running services.
 */
package com.dalderio.android.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

/**
 * Service state queries.
 */
public final class ServiceUtils {

  private ServiceUtils() {
  }

  /** True when a service of that class runs in this app. */
  @SuppressWarnings("deprecation")
  public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
    if (context == null) {
      return false;
    }
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return false;
    }
    // Integer.MAX_VALUE asks for the whole list rather than a truncated one.
    List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
    if (services == null) {
      return false;
    }
    for (ActivityManager.RunningServiceInfo info : services) {
      // Both class name and package must match, so a same-named class in another app does not
      // count.
      if (info.service != null && serviceClass.getName().equals(info.service.getClassName())
          && context.getPackageName().equals(info.service.getPackageName())) {
        return true;
      }
    }
    return false;
  }
}

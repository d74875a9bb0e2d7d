/*
 * Checks whether the device reports OpenGL ES 2.0 or later; the other two methods are a
 * same-answer alias and its negation.
 */
package com.dalderio.android.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * OpenGL ES support checks for the photo filters, which need OpenGL ES 2.0.
 */
public final class OpenGLUtils {

  /**
   * reqGlEsVersion keeps the major version in the upper 16 bits, so this is 2.0 and 0x30000 (3.0)
   * also passes.
   */
  private static final int GLES_20 = 0x20000;

  private OpenGLUtils() {
  }

  public static boolean isSupported(Context context) {
    if (context == null) {
      return false;
    }
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
    // A missing ActivityManager or configuration counts as unsupported.
    return info != null && info.reqGlEsVersion >= GLES_20;
  }

  public static boolean isGLSupported(Context context) {
    return isSupported(context);
  }

  public static boolean isOpenGLUnsupported(Context context) {
    return !isSupported(context);
  }
}

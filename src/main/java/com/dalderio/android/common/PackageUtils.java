/*
 * Starts the system package installer for an apk file on disk, doing nothing when the context or
 * file is missing.
 */
package com.dalderio.android.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Package installation helpers.
 */
public final class PackageUtils {

  private PackageUtils() {
  }

  /** Opens the system installer for the downloaded apk. */
  public static void installApk(Context context, File apk) {
    if (context == null || apk == null || !apk.exists()) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
    // The context may not be an Activity, and starting an activity from such a context needs a new
    // task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}

/*
 * Starts the TalkingData ad-tracking SDK with the app ID and channel ID read from the
 * application's manifest meta-data, then turns its verbose logging off.
 */
package com.dalderio.android.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import hugo.weaving.DebugLog;

public final class TalkingDataTracker {

  private TalkingDataTracker() {
  }

  @DebugLog public static void init(@NonNull Context context) {
    try {
      ApplicationInfo appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // A missing key gives a null ID, and metaData itself is null if the application declares no
      // meta-data.
      String appId = appInfo.metaData.getString("TD_APP_ID");
      String channel = appInfo.metaData.getString("TD_CHANNEL_ID");

      TalkingDataAppCpa.init(context.getApplicationContext(), appId, channel);
      TalkingDataAppCpa.setVerboseLogDisable();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }
}

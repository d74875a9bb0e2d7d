package com.dalderio.android.jpush;

import android.app.Application;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

public final class JPushUtils {

  private JPushUtils() {}

  /**
   * Initializes JPush and registers alias and tags.
   * @param ctx the context of your application.
   */
  public static void initJPush(Application ctx) {
    JPushInterface.setDebugMode(false);
    JPushInterface.init(ctx);
    // Registration is posted to the main looper rather than run inline.
    new JPushAliasAndTagsRegister(ctx).scheduleRegister();
    // Set builder for push notification.
    final BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(ctx);
    builder.statusBarDrawable = 0;
    JPushInterface.setDefaultPushNotificationBuilder(builder);
  }

}

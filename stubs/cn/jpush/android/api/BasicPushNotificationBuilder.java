// Stand-in for the JPush client SDK (cn.jpush.android.api): how push notifications look. No network.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Small icon of the notification; 0 keeps the app icon. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}

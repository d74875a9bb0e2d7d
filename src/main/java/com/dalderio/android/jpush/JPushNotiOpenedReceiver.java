/*
 * Handles the "com.dalderio.android.jpush.notification.open" broadcast by reporting its JPush
 * message id as opened. It skips the report when the id is missing or empty, or when push is
 * stopped for this context.
 */
package com.dalderio.android.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class JPushNotiOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        if ("com.dalderio.android.jpush.notification.open".equals(action) && extras != null) {
            String messageId = extras.getString(JPushInterface.EXTRA_MSG_ID);
            if (!TextUtils.isEmpty(messageId) && !JPushInterface.isPushStopped(context)) {
                JPushInterface.reportNotificationOpened(context, messageId);
            }
        }
    }
}

/*
 * Turns a JPush custom-message broadcast into a system notification. It reads the title, the
 * message and the extra JSON, treats the extra's first key as a page type and that key's string
 * value as its parameter, and builds an Intent for the matching screen. If parsing the extra
 * throws, it falls back to the bootstrap screen. When a target was chosen, the notification opens
 * it through a PendingIntent.
 */
package com.dalderio.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.R;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.android.activity.LogisticsStatusActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.fragment.account.CreditsChangeFragment;
import com.dalderio.android.hybrid.LightningActivity;

import org.json.JSONObject;

import timber.log.Timber;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only ACTION_MESSAGE_RECEIVED broadcasts that carry extras go on; any other action is
        // logged and dropped.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || bundle == null) {
            Timber.w("un-handled push notification %s", String.valueOf(intent));
            return;
        }

        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent targetPage = null;
        try {
            JSONObject extraObj = new JSONObject(extra);
            // The first key is the page type and its value the parameter. For example {"o":"123"}
            // gives urlType "o" and urlFragment "123", which opens the logistics page with id 123.
            String urlType = extraObj.names().optString(0, "");
            String urlFragment = extraObj.optString(urlType, "");
            switch (urlType) {
                case "a":
                    // Only the value "coin" picks a page. Other values here, and any unlisted
                    // urlType, leave targetPage null, so the notification gets no content intent.
                    switch (urlFragment) {
                        case "coin": // go to coin charge page
                            targetPage = CreditsChangeFragment.createIntent(context);
                            break;
                    }
                    break;
                case "b": // go to special topic
                    // The value becomes topic_id in a JSON parameter string, so "42" gives
                    // {"topic_id":"42"}.
                    targetPage = LightningActivity.createIntent(context,
                            "page_view/topic",
                            null, "", String.format("{\"topic_id\":\"%s\"}", urlFragment), "jpush", null);
                    break;
                case "l": // link to some website
                    targetPage = new Intent(context, MobileWebActivity.class)
                            .putExtra("link", urlFragment);
                    break;
                case "o": // go to order logistic status page
                    targetPage = new Intent(context, LogisticsStatusActivity.class)
                            .putExtra("id", urlFragment);
                    break;
            }
        } catch (Exception e) {
            // A null or non-JSON extra throws and lands here. So does "{}", because names()
            // returns null for an empty object. All of these open the bootstrap screen.
            targetPage = new Intent(context, BootstrapActivity.class);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (null != targetPage) {
            // setFlags replaces any flags the intent already had.
            targetPage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent is reused
            // and its extras are replaced by those of the newest push.
            PendingIntent notifyTarget = PendingIntent.getActivity(context, 0,
                    targetPage,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(notifyTarget);
        }

        Resources resources = context.getResources();
        // An empty title falls back to the app name for the content title; the ticker still gets
        // the raw title.
        Notification notification = builder.setColor(resources.getColor(R.color.primary_red))
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.channel_group_view_image))
                .setTicker(title)
                .setAutoCancel(true)
                .setContentTitle(TextUtils.isEmpty(title) ?
                        resources.getString(R.string.app_name) : title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each push replace the previous notification instead of adding
        // another.
        manager.notify(0, notification);
    }
}

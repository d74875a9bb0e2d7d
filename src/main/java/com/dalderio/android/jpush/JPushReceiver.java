/*
 * Turns JPush custom messages into locally built notifications. onReceive logs the title, content,
 * extra and message id to analytics, then builds a stack of activity intents. MainActivity goes
 * first when ActivityTracker reports it is not open, followed by whatever screen buildIntents
 * derives from the extra JSON. The first intent carries the message id and the new-task flag.
 * showNotification wraps the whole array in one PendingIntent, so a tap launches them together.
 * Broadcasts with any other action, or with no extras, are only logged.
 */
package com.dalderio.android.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.R;
import com.dalderio.android.blank.BlankActivity;
import com.dalderio.android.coin.CoinActivity;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.itemshow.ItemShowHomeActivity;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.LogisticsStatusActivity;
import com.dalderio.android.web.MomosoWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class JPushReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    String action = intent.getAction();
    if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action) && bundle != null) {
      String title = bundle.getString(JPushInterface.EXTRA_TITLE);
      String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
      String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
      String extraMessageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);

      // analytics
      DaldeRioAnalytics.newElement("JPush")
          .put("J_TITLE", title).put("J_CONTENT", message).put("J_EXTRA", extra)
          .put("J_EXTRA_MSG_ID", extraMessageId).send();

      // parse start_intent and show notification.
      boolean hasMainActivity = ActivityTracker.getInstance().hasActivity(MainActivity.class);
      // Capacity 2 fits the optional MainActivity plus the at most one screen buildIntents
      // returns.
      List<Intent> intents = new ArrayList<>(2);
      if (!hasMainActivity) {
        // 放入MainActivity的Intent
        intents.add(new Intent(context, MainActivity.class));
      }
      // Null when the extra is empty, is not JSON, has no keys or maps to no screen.
      List<Intent> extras = buildIntents(context, extra);
      if (!CollectionUtils.isNullOrEmpty(extras)) {
        intents.addAll(extras);
      }
      // Empty here means MainActivity is already open and the extra named no screen; then no
      // notification is shown.
      if (!intents.isEmpty()) {
        // The first intent is the root of the launched stack, so it carries the message id and the
        // new-task flag.
        intents.get(0).putExtra(JPushInterface.EXTRA_MSG_ID, extraMessageId)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent[] intentArray = new Intent[intents.size()];
        intents.toArray(intentArray);
        showNotification(context, intentArray, title, message);
      }
    } else {
      Timber.e("un-handled push notification %s", String.valueOf(intent));
    }
  }

  @Nullable
  private List<Intent> buildIntents(@NonNull Context context, @Nullable String extra) {
    try {
      if (!TextUtils.isEmpty(extra)) {
        List<Intent> intents = new ArrayList<>(1);
        JSONObject json = new JSONObject(extra);
        if (json.names() == null || json.names().length() <= 0) {
          return null;
        }
        String extraKey = json.names().optString(0, "");
        String extraValue = json.optString(extraKey, "");
        switch (extraKey) {
          case "a":
            // handle coin or show
            switch (extraValue) {
              case "coin":
                intents.add(new Intent(context, CoinActivity.class));
                break;
              case "show":
                intents.add(new Intent(context, ItemShowHomeActivity.class));
                break;
            }
            break;
          case "l":
            // handle URL
            intents.add(MomosoWebActivity.createIntent(context, extraValue, null, false));
            break;
          case "o":
            // handle order.
            intents.add(LogisticsStatusActivity.createIntent(context, extraValue));
            break;
          case "s":
            // handle show.
            intents.add(ItemShowDetailActivity.createIntent(context, extraValue));
            break;
          case "b":
            // handle topic
            intents.add(LightningActivity.createIntent(context, "page_view/topic", null, null, String.format("{\"topic_id\":\"%s\"}", extraValue), "jpush", null));
            break;
          case "k":
            intents.add(BlankActivity.createIntent(context, extraValue));
          default:

        }
        // An empty list is returned as null, so callers check only one case.
        return CollectionUtils.isNullOrEmpty(intents) ? null : intents;
      }
    } catch (JSONException e) {
      Timber.e(e, "JPush extra message is not valid.");
      // fail to convert json object
    }
    return null;
  }

  /**
   * Posts a notification whose tap launches the given intents as one stack, with the last intent
   * on top. The title falls back to the app_logo string when empty. The same request code serves
   * for the PendingIntent and as the notification id.
   */
  private void showNotification(@NonNull final Context context,
                                @NonNull final Intent[] intents,
                                @Nullable final String title,
                                @Nullable final String message) {
    final int requestCode = (int) System.currentTimeMillis() / 1000;
    final PendingIntent pending = PendingIntent.getActivities(
        context, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT);
    final Resources res = context.getResources();

    // Any exception while building or posting the notification is printed and swallowed, so
    // onReceive does not throw.
    try {
      final Notification notification = new NotificationCompat.Builder(context)
          .setContentIntent(pending).setColor(0xFFFF3355).setSmallIcon(R.drawable.ic_notification)
          .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher)).setTicker(title)
          .setAutoCancel(true).setContentTitle(TextUtils.isEmpty(title) ? res.getString(R.string.app_logo) : title)
          .setContentText(message).setDefaults(Notification.DEFAULT_ALL).build();
      final NotificationManager manager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      manager.notify(requestCode, notification);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}

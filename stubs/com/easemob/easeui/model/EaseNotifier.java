// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): shows a status-bar notification for
// chat messages that arrive while the app is in the background; tapping it opens the intent the app provides.
package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

import java.util.List;

/**
 * Takes fixed notify, sound and vibrate flags and uses the kit's stored context, unlike the EaseUI
 * notifier, which is set up through init(Context) and asks the kit's settings provider before each
 * notification whether notifying, sound and vibration are allowed.
 */
public class EaseNotifier {
    /** Gives the intent a notification opens. */
    public interface EaseNotificationIntentProvider {
        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;

    private final boolean notify;
    private final boolean sound;
    private final boolean vibrate;
    private EaseNotificationIntentProvider intentProvider;
    private int count;

    public EaseNotifier(boolean notify, boolean sound, boolean vibrate) {
        this.notify = notify;
        this.sound = sound;
        this.vibrate = vibrate;
    }

    public void setNotificationIntent(EaseNotificationIntentProvider provider) {
        this.intentProvider = provider;
    }

    public void onNewMsg(EMMessage message) {
        if (message != null) {
            show(message, 1);
        }
    }

    public void onNewMsg(List<EMMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            show(messages.get(messages.size() - 1), messages.size());
        }
    }

    private synchronized void show(EMMessage message, int added) {
        Context context = EaseUI.getInstance().getContext();
        if (!notify || context == null) {
            return;
        }
        count += added;
        Intent intent = intentProvider != null ? intentProvider.getLaunchIntent(message) : null;
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String text = message.getType() == EMMessage.Type.TXT ? message.getBody().getMessage() : "[file]";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(count > 1 ? count + ": " + text : text)
                .setTicker(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFY_ID, builder.build());
        }
    }

    /** Removes the notification and starts counting afresh. */
    public synchronized void cancelNotify() {
        count = 0;
        Context context = EaseUI.getInstance().getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }
}

// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): the kit's settings (user-info
// provider, notifier) and whether any activity of the app is in the foreground. In-process, no network.
package com.easemob.easeui.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier;

public class EaseUI {
    /** Fills in the avatar and nickname of a message's sender. */
    public interface EaseUserInfoProvider {
        void setNickAvatar(Context context, EMMessage message, ImageView imageView);

        void setNickName(Context context, EMMessage message, TextView textView);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;
    private EaseUserInfoProvider userInfoProvider;
    private EaseNotifier notifier;
    private int startedActivities;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Sets the kit up once; later calls change nothing. Always succeeds. */
    public synchronized boolean init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new ForegroundCounter());
            }
        }
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public void setEaseUserInfoProvider(EaseUserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    public EaseUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public void setNotifier(EaseNotifier notifier) {
        this.notifier = notifier;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /** Whether an activity of the app is started (visible). */
    public synchronized boolean hasForegroundActivities() {
        return startedActivities > 0;
    }

    private final class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (EaseUI.this) {
                startedActivities++;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (EaseUI.this) {
                startedActivities = Math.max(0, startedActivities - 1);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

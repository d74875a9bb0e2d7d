// Stand-in for the JPush client SDK (cn.jpush.android.api): push that never connects (no network). It keeps the
// state the app reads: stop/resume, the alias and tags (registration answers 0 = success), the notification builder.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static volatile boolean inited;
    private static volatile boolean debugMode;
    private static volatile boolean stopped;
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();
    private static volatile BasicPushNotificationBuilder defaultBuilder;
    private static volatile String lastOpenedMessageId;

    private JPushInterface() {
    }

    public static void init(Context context) {
        inited = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onFragmentResume(Activity activity, String name) {
    }

    public static void onFragmentPause(Activity activity, String name) {
    }

    public static void reportNotificationOpened(Context context, String messageId) {
        lastOpenedMessageId = messageId;
    }

    /** Keeps the alias and tags and answers 0 (success) at once. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** The alias registered last, or null (stand-in state, for tests). */
    public static String registeredAlias() {
        return alias;
    }

    /** The tags registered last (stand-in state, for tests). */
    public static Set<String> registeredTags() {
        return tags;
    }

    /** The message id reported opened last, or null (stand-in state, for tests). */
    public static String lastOpenedMessageId() {
        return lastOpenedMessageId;
    }
}

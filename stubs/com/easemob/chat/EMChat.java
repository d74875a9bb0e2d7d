// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: the SDK's settings. In-process chat, no network.
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private volatile String appKey;
    private volatile boolean debugMode;
    private volatile boolean appInited;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Marks the app ready, so that events are delivered. */
    public void setAppInited() {
        this.appInited = true;
    }

    /** Whether a user is signed in to the chat. */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}

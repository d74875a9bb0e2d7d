/*
 * Presenter for ChatActivity with no repository; its one action clears the chat UI library's
 * status-bar notification.
 */
package com.dalderio.android.settings.kefu.ui;

import com.easemob.easeui.controller.EaseUI;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public  class ChatActivityPresenter extends ActivityPresenter<ChatActivity, BaseRepository> {

    public ChatActivityPresenter(ChatActivity display, BaseRepository repository) {
        super(display, repository);
    }

    /**
     * ChatActivity calls this on every creation, recreation included; it does nothing if EaseUI or
     * its notifier is absent.
     */
    public void cancelNotifications() {
        // cancel statusbar notification
        if (EaseUI.getInstance() != null
                && EaseUI.getInstance().getNotifier() != null)
            EaseUI.getInstance().getNotifier().cancelNotify();
    }
}

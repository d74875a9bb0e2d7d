/*
 * Carries a chat message from ChatRowShowItem to EventBus subscribers.
 */
package com.dalderio.android.settings.kefu.widget.chatrow;

import com.easemob.chat.EMMessage;

public class SendMessageEvent {
    public EMMessage message;

    public SendMessageEvent(EMMessage message) {
        this.message = message;
    }
}

// Stand-in for EaseUI (the EaseMob chat UI kit): lets the app draw some messages with its own chat rows.
package com.easemob.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    /** A type above 0 for messages the app draws itself, else 0. */
    int getCustomChatRowType(EMMessage message);

    /** The row for a message, or null to use the kit's own row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}

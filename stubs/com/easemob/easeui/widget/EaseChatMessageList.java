// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): the list of one conversation's
// messages. The app's custom row provider draws the messages it knows; the others get the kit's text row.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A bare ListView here, unlike the EaseUI message list, which wraps its ListView in a layout with
 * swipe-to-refresh for loading older messages.
 */
public class EaseChatMessageList extends ListView {
    /** Clicks on the parts of a chat row. */
    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /** Return true when handled. */
        boolean onBubbleClick(EMMessage message);
    }

    private static final long TIME_GAP_MS = 5 * 60 * 1000L;

    private EMConversation conversation;
    private EaseCustomChatRowProvider customRowProvider;
    private MessageListItemClickListener itemClickListener;
    private boolean showUserNick;
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        super(context);
        init0();
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init0();
    }

    private void init0() {
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(adapter);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider provider,
                     MessageListItemClickListener listener) {
        this.conversation = conversation;
        this.customRowProvider = provider;
        this.itemClickListener = listener;
        refresh();
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        adapter.notifyDataSetChanged();
    }

    /** Reloads the messages from the conversation. */
    public void refresh() {
        adapter.reload();
    }

    /** The messages shown, oldest first. */
    public List<EMMessage> getMessages() {
        return new ArrayList<>(adapter.messages);
    }

    private final class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages = new ArrayList<>();

        void reload() {
            messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = null;
            if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
                row = customRowProvider.getCustomChatRow(message, position, this);
            }
            if (row == null) {
                // convertView is ignored, so a new row is built for every item shown, unlike the
                // EaseUI message adapter, which reuses rows by view type.
                row = new EaseChatRowText(getContext(), message, showUserNick);
            }
            boolean showTime = position == 0
                    || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIME_GAP_MS;
            row.setUpView(message, position, showTime, itemClickListener);
            return row;
        }
    }
}

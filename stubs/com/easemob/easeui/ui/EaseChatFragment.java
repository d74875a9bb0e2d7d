// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): the chat screen with one partner
// (argument "userId"): a title bar container, the message list and the input bar. Typed text is sent through
// EMChatManager; messages from the partner show as they arrive. In-process chat, no network.
package com.easemob.easeui.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends Fragment {
    /** The app's hooks into the chat screen. */
    public interface EaseChatFragmentListener {
        /** Lets the app add attributes to a message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected boolean showUserNick;
    protected ViewGroup titleBarContainer;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EaseChatFragmentListener chatFragmentListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** A message from the chat partner refreshes the list. */
    private final EMEventListener eventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            onChatEvent(event);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBarContainer = new FrameLayout(inflater.getContext());
        root.addView(titleBarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(inflater.getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new EaseChatInputMenu(inflater.getContext());
        root.addView(inputMenu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        showUserNick = fragmentArgs.getBoolean(EaseConstant.EXTRA_SHOW_USERNICK, false);
        setUpView();
    }

    /** Connects the list and the input bar to the conversation with toChatUsername. */
    protected void setUpView() {
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        EaseCustomChatRowProvider provider = chatFragmentListener != null
                ? chatFragmentListener.onSetCustomChatRowProvider() : null;
        messageList.setShowUserNick(showUserNick);
        messageList.init(conversation, provider, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
                resendMessage(message);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        registerExtendMenuItem();
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    /** Adds items to the input bar's extend menu; this stand-in's input bar has none. */
    protected void registerExtendMenuItem() {
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /** Sends a picked file (its address) as a file message. */
    protected void sendFileByUri(Uri uri) {
        if (uri != null) {
            sendMessage(EMMessage.createFileSendMessage(uri.toString(), toChatUsername));
        }
    }

    /** Lets the app add its attributes, sends the message and shows it in the list. */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        EMChatManager.getInstance().sendMessage(message, null);
        refreshList();
    }

    protected void resendMessage(EMMessage message) {
        EMChatManager.getInstance().sendMessage(message, null);
        refreshList();
    }

    /** Shows a message in the list without sending it. */
    protected void updateViewMessage(EMMessage message) {
        if (message != null && conversation != null) {
            conversation.addMessage(message);
            refreshList();
        }
    }

    private void refreshList() {
        if (messageList != null) {
            messageList.refresh();
        }
    }

    private void onChatEvent(EMNotifierEvent event) {
        if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage || !(event.getData() instanceof EMMessage)) {
            return;
        }
        EMMessage message = (EMMessage) event.getData();
        if (toChatUsername != null && toChatUsername.equals(message.getFrom())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    /** Back leaves the chat screen. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        super.onDestroy();
    }
}

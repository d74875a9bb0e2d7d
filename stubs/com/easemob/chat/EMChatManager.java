// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: a chat client that works in the process, with no network.
// Accounts, sign-in, conversations and messages live in memory. Sign-in with an unknown user or a wrong password
// fails with -1005 (as the SDK does), createAccountOnServer adds the account (-1015 when it exists). Sent messages
// are delivered at once (status SUCCESS). A message from the other side enters with receiveMessage, which tells the
// event listeners (EventNewMessage). Callbacks run on the main thread, after the call returns.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static final int INVALID_PASSWORD_USERNAME = -1005;
    static final int USER_ALREADY_EXISTS = -1015;
    static final int ILLEGAL_USER_NAME = -1021;
    static final int NOT_LOGGED_IN = -1001;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void registerEventListener(EMEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void createAccountOnServer(String userName, String password) throws EaseMobException {
        if (TextUtils.isEmpty(userName)) {
            throw new EaseMobException(ILLEGAL_USER_NAME, "illegal user name");
        }
        if (accounts.containsKey(userName)) {
            throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
        }
        accounts.put(userName, password == null ? "" : password);
    }

    public void login(final String userName, String password, final EMCallBack callback) {
        final boolean ok;
        synchronized (this) {
            String stored = userName == null ? null : accounts.get(userName);
            ok = stored != null && stored.equals(password == null ? "" : password);
            if (ok) {
                currentUser = userName;
            }
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    for (EMConnectionListener l : connectionListeners) {
                        l.onConnected();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
                }
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The conversation with a chat partner, made on first use. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** The message with this id in any conversation, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Sends a message to its chat partner; it fails (FAIL, -1001) when nobody is signed in. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = currentUser;
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.INPROGRESS;
        if (user != null) {
            message.setFrom(user);
        }
        getConversation(message.getTo()).addMessage(message);
        onMain(new Runnable() {
            @Override
            public void run() {
                boolean ok = user != null;
                message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                List<EMCallBack> callbacks = new ArrayList<>(2);
                if (callback != null) {
                    callbacks.add(callback);
                }
                EMCallBack statusCallback = message.getMessageStatusCallback();
                if (statusCallback != null && statusCallback != callback) {
                    callbacks.add(statusCallback);
                }
                for (EMCallBack cb : callbacks) {
                    if (ok) {
                        cb.onSuccess();
                    } else {
                        cb.onError(NOT_LOGGED_IN, "not logged in");
                    }
                }
            }
        });
    }

    /** A message from the other side arrives: it joins its conversation and the event listeners hear of it. */
    public void receiveMessage(final EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        getConversation(message.getFrom()).addMessage(message);
        onMain(new Runnable() {
            @Override
            public void run() {
                EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
                for (EMEventListener l : eventListeners) {
                    l.onEvent(event);
                }
            }
        });
    }

    /** Marks a received message as read. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException(NOT_LOGGED_IN, "not logged in");
        }
        EMMessage message = getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
        }
    }
}

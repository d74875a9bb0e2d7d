/*
 * Sets up the customer-service chat layer. Once EaseUI initializes, it installs an avatar and name
 * provider, registers connection and event listeners with the chat manager, and builds a notifier
 * from stored preferences. Incoming events become notifications only while an app account is
 * logged in and no activity is in the foreground, and tapping a notification opens ChatActivity.
 * The first connection marks the chat SDK as app-inited. The other public methods read a message's
 * "weichat" and "msgtype" JSON attributes to spot enquiry, order or track messages and to pull
 * agent info.
 */
package com.dalderio.android.settings.kefu.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.common.StringUtils;
import com.dalderio.android.settings.kefu.ui.ChatActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Process-wide singleton that sets up the chat UI, notifier and listeners. easeUI and context stay
 * null until init succeeds, so init must run before any other method here.
 */
public class CustomerServiceHelper {
    protected static final String TAG = CustomerServiceHelper.class.getSimpleName();
    /**
     * Holds the connection listener added by the latest registerConnectionListener call.
     */
    private EMConnectionListener connectionListener;
    private Context context;
    private EaseUI easeUI;
    protected EMEventListener eventListener = null;
    /**
     * Guards markAppInited so that EMChat.setAppInited runs at most once per helper instance.
     */
    private boolean appInited = false;

    /**
     * Volatile so the unsynchronized first null check in getInstance sees a fully built instance.
     */
    private static volatile CustomerServiceHelper instance = null;

    private CustomerServiceHelper() {
    }

    /**
     * The method is also synchronized, so every call is serialized and the inner block only
     * repeats the check; either way, one instance is created.
     */
    public static synchronized CustomerServiceHelper getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceHelper.class) {
                if (instance == null) {
                    instance = new CustomerServiceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * If EaseUI.init returns false, nothing else runs, and context and easeUI stay null.
     */
    public void init(Context context) {
        boolean inited = EaseUI.getInstance().init(context);
        if (inited) {
            this.context = context;
            //debug mode, you'd better set it to false, if you want release your App officially.
            EMChat.getInstance().setDebugMode(false);

            //init model provider
            easeUI = EaseUI.getInstance();
            // easeUI must be assigned before this call and before initNotifier, because both
            // dereference it; initNotifier also needs context, which is set first.
            initUserInfoProvider();

            //init connectionlistener
            registerConnectionListener();

            initNotifier();
        }
    }

    protected void initUserInfoProvider() {
        easeUI.setEaseUserInfoProvider(new EaseUI.EaseUserInfoProvider() {
            @Override
            public void setNickAvatar(Context context, EMMessage message, ImageView imageView) {
                JSONObject agentInfo = getAgentInfo(message);
                // Sent messages show the local account's avatar; received messages use the agent
                // avatar from the message's "weichat" attribute.
                if (message.direct == EMMessage.Direct.SEND) {
                    Picasso.with(context).load(HUanXinAccountUtils.getAccount().avatarUrl).into(imageView);
                } else {
                    String avatar = null;
                    if (agentInfo != null) {
                        try {
                            avatar = agentInfo.getString("avatar");
                            if (!avatar.startsWith("http")) {
                                avatar = "http:" + avatar;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // avatar stays null when the message has no agent info or agentInfo has no
                    // "avatar", and then only the placeholder drawable is shown.
                    if (!StringUtils.isNullOrEmpty(avatar)) {
                        Picasso.with(context).load(avatar).placeholder(R.drawable.image_placeholder).into(imageView);
                    } else {
                        Picasso.with(context).load(R.drawable.image_placeholder).into(imageView);
                    }
                }
            }

            @Override
            public void setNickName(Context context, EMMessage message, TextView textView) {
                // The sender's own name is hidden; received messages show the server name taken
                // from the message.
                if (message.direct == EMMessage.Direct.SEND) {
                    textView.setVisibility(View.GONE);
                } else {
                    String serverName = EaseUserUtils.getMessageServerName(message);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(serverName);
                }
            }
        });
    }

    /**
     * Builds the notifier from three stored switches (notify, sound, vibrate) and hands it to
     * easeUI before attaching the launch-intent provider.
     */
    public void initNotifier() {

        boolean key_notify = HuanXinPreferenceUtils.isNotifyEnabled(context);
        boolean key_play_sound = HuanXinPreferenceUtils.isPlaySoundEnabled(context);
        boolean key_vibrate = HuanXinPreferenceUtils.isVibrateEnabled(context);
        EaseNotifier notifier = new EaseNotifier(key_notify, key_play_sound, key_vibrate);
        easeUI.setNotifier(notifier);

        notifier.setNotificationIntent(new EaseNotifier.EaseNotificationIntentProvider() {
            @Override
            public Intent getLaunchIntent(EMMessage message) {
                return getNotificationIntent(message);
            }
        });
    }

    /**
     * The message is ignored; every notification opens the chat screen.
     */
    final Intent getNotificationIntent(EMMessage message) {
        return ChatActivity.newIntent(context);
    }

    /**
     * Each call adds a new connection listener and, through registerEventListener, a new event
     * listener.
     */
    protected void registerConnectionListener() {
        // Disconnect codes other than the two below are ignored, and both handlers only log.
        connectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                // -1023: account removed, -1014: logged in on another device
                if (error == -1023) {
                    onAccountRemoved();
                } else if (error == -1014) {
                    onAccountLoggedOnOtherDevice();
                }
            }

            // Reconnects call markAppInited again, which does nothing after the first time.
            @Override
            public void onConnected() {
                //here we mark it as init already
                CustomerServiceHelper.getInstance().markAppInited();
            }

        };
        // Each call adds another listener and, through registerEventListener, another event
        // listener, so calling it twice doubles the notifications.
        EMChatManager.getInstance().addConnectionListener(connectionListener);

        registerEventListener();
    }

    /**
     * already login by another device
     */
    protected void onAccountLoggedOnOtherDevice() {
        Timber.v("huan xin account login other device!!!");
    }

    /**
     * alert when account need to be removed
     */
    protected void onAccountRemoved() {
        Timber.w("huan xin account is removed!!!");
        //TODO removed we need to tell the user
    }

    protected void registerEventListener() {
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                handleNotifierEvent(event);
            }
        };
        // Events reach handleNotifierEvent only after init has set easeUI, which the switch below
        // dereferences.
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    /**
     * Drops events while no app account is logged in, and events other than offline messages
     * whose data is not a single EMMessage.
     */
    private void handleNotifierEvent(EMNotifierEvent event) {
        // The login check comes before any inspection of the event data.
        if (!AccountManager.isLoggedIn()) {
            Timber.d("warning! receive customer service message but didn't login please login first.");
            return;
        }
        EMMessage message = null;
        // Data that is not a single EMMessage, such as the list carried by offline events, leaves
        // message null.
        if (event.getData() instanceof EMMessage) {
            message = (EMMessage) event.getData();
            EMLog.d(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
        }

        // Only offline events may continue with a null message, because their data is read as a
        // list below.
        if (message == null && event.getEvent() != EMNotifierEvent.Event.EventOfflineMessage) {
            return;
        }

        switch (event.getEvent()) {
            case EventNewMessage:
                //set in background, notification will be sent
                if (!easeUI.hasForegroundActivities()) {
                    // Notifies only when no activity is in the foreground; a visible chat screen
                    // shows the message itself.
                    getNotifier().onNewMsg(message);
                }

                break;
            case EventOfflineMessage:
                if (!easeUI.hasForegroundActivities()) {
                    EMLog.d(TAG, "received offline messages");
                    // The cast assumes that offline event data is a List of EMMessage.
                    List<EMMessage> messages = (List<EMMessage>) event.getData();

                    getNotifier().onNewMsg(messages);
                }
                break;

            default:
                break;
        }

    }

    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    /**
     * Synchronized so that the check and the update of appInited cannot interleave between
     * threads.
     */
    public synchronized void markAppInited() {
        if (!appInited) {
            EMChat.getInstance().setAppInited();
            appInited = true;
        }
    }

    /**
     * whether it's a enquiry question
     */
    public boolean isEnquiryMessage(EMMessage message) {
        // Returns true only when weichat.ctrlType equals "inviteEnquiry" or "enquiry", ignoring
        // case, so "Enquiry" counts; a missing attribute, missing key or empty type gives false.
        try {
            JSONObject weichat = message
                    .getJSONObjectAttribute("weichat");
            if (weichat.has("ctrlType")) {
                try {
                    String type = weichat
                            .getString("ctrlType");
                    if (!TextUtils.isEmpty(type)) {
                        return type.equalsIgnoreCase("inviteEnquiry") || type.equalsIgnoreCase("enquiry");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } catch (EaseMobException e) {
        }
        return false;
    }

    /**
     * A missing "msgtype" attribute leaves msgtype null and gives false; otherwise true if it has
     * an "order" or a "track" key.
     */
    public boolean isOrderOrTrackMessage(EMMessage message) {
        JSONObject msgtype = null;
        try {
            msgtype = message.getJSONObjectAttribute("msgtype");
        } catch (EaseMobException e) {
        }
        return null != msgtype && (msgtype.has("order") || msgtype.has("track"));

    }

    public boolean isOrderMessage(EMMessage message) {
        JSONObject msgtype = null;
        try {
            msgtype = message.getJSONObjectAttribute("msgtype");
        } catch (EaseMobException e) {
        }
        return null != msgtype && msgtype.has("order");
    }

    /**
     * Defaults to false; it is true only when msgtype.order.can_not_send is true, and a missing or
     * non-boolean value ends in a JSONException, which leaves it false.
     */
    public boolean isOrderSendDisabled(EMMessage message) {
        JSONObject msgtype = null;
        try {
            msgtype = message.getJSONObjectAttribute("msgtype");
        } catch (EaseMobException e) {
        }
        boolean canNotSend = false;
        if (null != msgtype && msgtype.has("order")) {
            JSONObject order;
            try {
                order = msgtype.getJSONObject("order");
                canNotSend = order.getBoolean("can_not_send");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return canNotSend;
    }

    /**
     * Returns null when "weichat" is missing, has no "agent" key, holds a JSON null agent, or
     * holds an agent that is not an object.
     */
    public JSONObject getAgentInfo(EMMessage message) {
        try {
            JSONObject weichat = message
                    .getJSONObjectAttribute("weichat");
            if (weichat != null && weichat.has("agent") && !weichat.isNull("agent")) {
                return weichat.getJSONObject("agent");
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}

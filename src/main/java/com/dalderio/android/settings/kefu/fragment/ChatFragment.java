/*
 * Customer service chat screen built on EaseChatFragment. On first creation in after-sale mode, it
 * takes an order from the arguments and either sends it or keeps it as a local preview; a
 * SendMessageEvent from EventBus later sends a fresh copy of that order. Every outgoing message
 * gets a "weichat" attribute carrying visitor details and, for modes 1 and 2, a queue name.
 * CustomChatRowProvider picks custom rows for enquiry, send-disabled order and order or track
 * messages. Registration with EventBus happens in onCreate and ends in onDestroy, which also
 * removes any unsent preview from the conversation.
 */
package com.dalderio.android.settings.kefu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.ui.EaseChatFragment.EaseChatFragmentListener;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.dalderio.android.settings.kefu.utils.CustomerServiceHelper;
import com.dalderio.android.settings.kefu.utils.HUanXinAccountUtils;
import com.dalderio.android.settings.kefu.widget.chatrow.ChatRowEvaluation;
import com.dalderio.android.settings.kefu.widget.chatrow.ChatRowPictureText;
import com.dalderio.android.settings.kefu.widget.chatrow.ChatRowShowItem;
import com.dalderio.android.settings.kefu.widget.chatrow.SendMessageEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends EaseChatFragment implements EaseChatFragmentListener {
    // 1 = before sale, 2 = after sale
    protected int serviceTime = 2;
    /**
     * Nickname placed in the visitor info. It is filled in onActivityCreated and falls back to the
     * chat manager's current user when empty.
     */
    protected String currentUser;
    private iOSStyleToolbarInjector toolbarInjector;
    /**
     * Preview message that was displayed but never sent; onDestroy removes it from the
     * conversation so it does not stay in the history.
     */
    private EMMessage pendingOrderMessage = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to 2, the after-sale mode, when the "service_time" key is absent.
        serviceTime = fragmentArgs.getInt("service_time", 2);
        currentUser = HUanXinAccountUtils.getAccount().userName;
        // A non-null saved state means the fragment is being recreated, so the order message is
        // not posted a second time.
        if (savedInstanceState == null) {
            OrderMessageEntity orderMessageEntity = getOrderFromArguments();
            if (orderMessageEntity != null) {
                sendOrderMessage(orderMessageEntity);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, SendMessageEvent posts reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void setUpView() {
        setChatFragmentListener(this);
        super.setUpView();
        setToolbarTitle("么么客服君");
        messageList.setShowUserNick(true);
    }

    /**
     * Only after-sale mode carries an order. The "order" argument is cast directly, so a missing
     * key gives null.
     */
    private OrderMessageEntity getOrderFromArguments() {
        if (serviceTime == 2) {
            return (OrderMessageEntity) getArguments().get("order");
        } else {
            return null;
        }
    }

    /**
     * An empty or null title falls back to the default title. The toolbar is built inside
     * titleBarContainer, which must be a FrameLayout for the cast to succeed.
     */
    private void setToolbarTitle(String title) {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitle(TextUtils.isEmpty(title) ? "么么客服君" : title)
                .createIn((FrameLayout) titleBarContainer);
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Pickers answer with RESULT_OK, while
        // 11 and 27 are custom result codes set by a returning activity.
        switch (resultCode) {

            case Activity.RESULT_OK: //alert to refresh messages!
                // refresh messages
                messageList.refresh();
                // For example, openFilePicker starts with request code 11; a picked image comes
                // back as RESULT_OK with a URI, and the file is sent.
                if (requestCode == 11 && data != null && data.getData() != null) {
                    sendFileByUri(data.getData());
                }
                break;
            case 11: // file selected
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileByUri(uri);
                    }
                }
                break;
            case 27: // text returned for the input box
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    inputMenu.setInputMessage(content);
                }
                break;
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // add visitor info to message attribute
        attachVisitorInfo(message);

        // Mode 1 routes to "shouqian" and mode 2 to "shouhou"; any other value adds the visitor
        // info but no queue.
        switch (serviceTime) {
            case 1:
                setQueueName(message, "shouqian");
                break;
            case 2:
                setQueueName(message, "shouhou");
                break;
        }

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Only item 11 is handled, and it opens the picker. False is returned in every case.
        switch (itemId) {
            case 11:

                openFilePicker();
                break;
        }
        return false;
    }

    protected void openFilePicker() {
        Intent intent;
        // Before KitKat, any openable content of any type is requested; from KitKat on, the user
        // picks from the external images store. Both use request code 11, which onActivityResult
        // checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 11);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Gives each provider a reference to this fragment so its rows can be built with the
        // hosting activity.
        return new CustomChatRowProvider(this);
    }

    /**
     * Adds a "visitor" object to the message's weichat info and stores it back. The nickname and
     * true name are both currentUser, the phone comes from the current account, and the company
     * and description are fixed. Nothing is done when the message is null or the weichat info is
     * null.
     */
    private void attachVisitorInfo(EMMessage message) {
        if (message != null) {
            if (TextUtils.isEmpty(currentUser)) {
                currentUser = EMChatManager.getInstance().getCurrentUser();
            }
            JSONObject weichatInfo = getWeichatInfo(message);
            if (weichatInfo != null) {
                try {
                    //combine visitor info
                    // according to message attributes
                    JSONObject visitor = new JSONObject();
                    visitor.put("userNickname", currentUser);
                    visitor.put("trueName", currentUser);
                    visitor.put("phone", AccountManager.getInstance().getCurrentAccount().mobileNumber);
                    visitor.put("companyName", "示例商城");
                    visitor.put("description", "首次客服平台:android");
                    weichatInfo.put("visitor", visitor);
                    //set as new message attribute
                    message.setAttribute("weichat", weichatInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an empty object when the message has no "weichat" string attribute, the parsed
     * object when it has one, and null when the message is null or parsing fails.
     */
    private JSONObject getWeichatInfo(EMMessage message) {
        JSONObject weichatInfo = null;
        if (message != null) {
            try {
                String weichatInfoStr = message.getStringAttribute("weichat", null);
                if (weichatInfoStr == null) {
                    weichatInfo = new JSONObject();
                } else {
                    weichatInfo = new JSONObject(weichatInfoStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return weichatInfo;
    }

    /**
     * Sets the customer service queue of the message.
     *
     * @param queueName "shouqian"/"shouhou"
     */
    private void setQueueName(EMMessage message, String queueName) {
        try {
            JSONObject weichatInfo = getWeichatInfo(message);
            // Adds queueName to the weichat object that getWeichatInfo read from the message, then
            // writes it back under the same key.
            weichatInfo.put("queueName", queueName);
            message.setAttribute("weichat", weichatInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a text message to toChatUsername, using the evaluation string resource as its body
     * and the order payload as the "msgtype" attribute. When canNotSend is true, the message is
     * only added to the view and remembered as pendingOrderMessage; otherwise it goes through
     * sendMessage.
     */
    private void sendOrderMessage(OrderMessageEntity orderMessage) {
        EMMessage message = EMMessage.createTxtSendMessage(
                getResources().getString(R.string.huanxin_service_evaluation)
                , toChatUsername);
        JSONObject order = orderMessage.toJsonPayload();
        if (order != null) {
            message.setAttribute("msgtype", order);

            if (orderMessage.isCanNotSend()) {
                pendingOrderMessage = message;
                updateViewMessage(message);
            } else {
                sendMessage(message);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the preview is removed here. A copy sent later through onEvent is a separate
        // message and stays.
        if (pendingOrderMessage != null) {
            conversation.removeMessage(pendingOrderMessage.getMsgId());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's message must carry a "msgtype" attribute shaped like toJsonPayload output,
     * {"order":{...}}. The order is rebuilt from it, and canNotSend is cleared so sendOrderMessage
     * sends a new message instead of storing another preview.
     */
    public void onEvent(SendMessageEvent event) {
        if (event != null && event.message != null) {
            try {
                JSONObject msgtype = event.message.getJSONObjectAttribute("msgtype");
                if (msgtype != null && msgtype.has("order")) {
                    OrderMessageEntity orderMessageEntity = OrderMessageEntity.fromJson(msgtype);
                    if (orderMessageEntity != null) {
                        orderMessageEntity.setCanNotSend(false);
                        sendOrderMessage(orderMessageEntity);
                    }
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Row types: 5 for a sent enquiry and 6 for a received one, 7 for a send-disabled order, 8 for
     * an order or track message, and 0 for anything else. getCustomChatRow runs the same checks in
     * the same order, so the type and the row built always agree.
     */
    private final static class CustomChatRowProvider implements EaseCustomChatRowProvider {

        final ChatFragment chatFragment;

        CustomChatRowProvider(ChatFragment fragment) {
            this.chatFragment = fragment;
        }

        @Override
        public int getCustomChatRowTypeCount() {
            return 8;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages can get custom rows. The enquiry check comes first, so an enquiry
            // never reaches the order checks.
            if (message.getType() == EMMessage.Type.TXT) {
                if (CustomerServiceHelper.getInstance().isEnquiryMessage(message)) {

                    return message.direct == EMMessage.Direct.RECEIVE ? 6 : 5;

                } else if (CustomerServiceHelper.getInstance().isOrderSendDisabled(message)) {

                    return 7;

                } else if (CustomerServiceHelper.getInstance().isOrderOrTrackMessage(message)) {

                    return 8;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (CustomerServiceHelper.getInstance().isEnquiryMessage(message)) {
                    return new ChatRowEvaluation(chatFragment.getActivity(), message);

                } else if (CustomerServiceHelper.getInstance().isOrderSendDisabled(message)) {

                    return new ChatRowShowItem(chatFragment.getActivity(), message);

                } else if (CustomerServiceHelper.getInstance().isOrderOrTrackMessage(message)) {

                    return new ChatRowPictureText(chatFragment.getActivity(), message);
                }
            }
            // Returning null means this provider builds no custom row for the message.
            return null;
        }
    }
}

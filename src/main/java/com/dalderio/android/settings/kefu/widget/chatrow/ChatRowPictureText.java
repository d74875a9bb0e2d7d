/*
 * Chat row for order or tracking messages. It inflates a received or a sent order layout only when
 * CustomerServiceHelper classifies the message as one of these. For sent messages,
 * onHandleMessageView keeps the progress bar and the resend icon in step with the send status. For
 * received one-to-one messages it sends a read receipt. onSetUpView reads the "msgtype" JSON
 * attribute, fills the title, subtitle and image from an OrderMessageEntity, and routes resend
 * taps to the item click listener.
 */
package com.dalderio.android.settings.kefu.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseImageView;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.exceptions.EaseMobException;
import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.dalderio.android.settings.kefu.utils.CustomerServiceHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ChatRowPictureText extends EaseChatRow {
    ImageView orderImage;
    TextView titleText;
    TextView subtitleText;

    private TextView nickName;
    private TextView timeText;
    private EaseImageView avatarImage;
    private ProgressBar progressBar;
    private ImageView resendIcon;

    public ChatRowPictureText(Context context, EMMessage message) {
        super(context, message);
    }

    @Override protected void onInflateChatRowView() {
        if (CustomerServiceHelper.getInstance().isOrderOrTrackMessage(message)) {
            inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_order : R.layout.ease_row_send_order, this);
        }
    }

    @Override protected void onFindViewById() {
        subtitleText = ((TextView) findViewById(R.id.tv_subtitle));
        orderImage = ((ImageView) findViewById(R.id.order_image));
        titleText = ((TextView) findViewById(R.id.tv_title));

        nickName = ((TextView) findViewById(R.id.tv_userid));
        timeText = ((TextView) findViewById(R.id.timestamp));
        avatarImage = ((EaseImageView) findViewById(R.id.iv_userhead));
        progressBar = ((ProgressBar) findViewById(R.id.progress_bar));
        resendIcon = ((ImageView) findViewById(R.id.msg_status));
    }

    @Override protected void onUpdateView() {

    }

    @Override protected void onHandleMessageView() {
        if (message != null) {
            if (message.direct == EMMessage.Direct.SEND) {
                setMessageSendCallback();
                // Sending (CREATE or INPROGRESS) shows only the spinner, FAIL shows only the
                // resend icon, and SUCCESS hides both.
                switch (message.status) {
                    case CREATE:
                        progressBar.setVisibility(View.VISIBLE);
                        resendIcon.setVisibility(View.GONE);
                        break;
                    case SUCCESS:
                        progressBar.setVisibility(View.GONE);
                        resendIcon.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        progressBar.setVisibility(View.GONE);
                        resendIcon.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        progressBar.setVisibility(View.VISIBLE);
                        resendIcon.setVisibility(View.GONE);
                        break;
                }
            } else {
                // 若为接收的消息
                if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        // 告知对方已读这条消息
                        EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                        // The flag is set locally so that rebinding the same message does not send
                        // the receipt again. If the ack call throws, the flag stays false and the
                        // next bind retries.
                        message.isAcked = true;
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override protected void onSetUpView() {
        JSONObject msgType = null;
        try {
            // If the attribute lookup throws, msgType stays null and the null branch below handles
            // it.
            msgType = message.getJSONObjectAttribute("msgtype");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // A missing attribute shows a toast and skips the rest of setup, so the nickname, avatar,
        // time and resend listener are left unset for this row.
        if (msgType == null) {
            ToastUtils.showShortCentered(R.string.text_jsonobj_is_null);
        } else {
            // Only a payload with an "order" key fills the text and image. Any other "msgtype"
            // content leaves those views as the layout defines them.
            if (msgType.has("order")) {
                OrderMessageEntity m = OrderMessageEntity.fromJson(msgType);
                if (m != null) {
                    // The order status goes into the title view and the entity title into the
                    // subtitle view. ChatRowShowItem uses the opposite mapping.
                    titleText.setText(m.getOrderStatus());
                    subtitleText.setText(m.getTitle());
                    // An empty or null image URL skips Picasso, so the image view keeps its
                    // previous content.
                    if (!TextUtils.isEmpty(m.getImgUrl())) {
                        Picasso.with(getContext()).load(m.getImgUrl()).into(orderImage);
                    }
                }
            }

            setNickName(nickName, true);
            setAvatarImage(avatarImage, true);
            showTimeView(timeText, isShowTime);
            resendIcon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onResendClick(v);
                }
            });
        }
    }

    final void onResendClick(View v) {
        // With no listener registered, a tap on the resend icon does nothing.
        if (itemClickListener != null) {
            itemClickListener.onResendClick(message);
        }
    }
}

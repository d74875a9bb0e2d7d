/*
 * Chat row that shows a customer-satisfaction evaluation request. It inflates a received or a sent
 * layout only when CustomerServiceHelper reports the message as an enquiry message, and then binds
 * the button, the tip text and the header views. onSetUpView fills in the nickname, the avatar and
 * the time, builds a server account from the message's server name and avatar, and enables the
 * satisfaction button only when the message's "weichat" attribute holds a non-null "ctrlType".
 * Tapping that button opens SatisfactionActivity for a result.
 */
package com.dalderio.android.settings.kefu.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseImageView;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.dalderio.android.R;
import com.dalderio.android.common.StringUtils;
import com.dalderio.android.settings.kefu.domain.HuanXinServerAccount;
import com.dalderio.android.settings.kefu.ui.SatisfactionActivity;
import com.dalderio.android.settings.kefu.utils.CustomerServiceHelper;

import org.json.JSONObject;

public class ChatRowEvaluation extends EaseChatRow {

    /**
     * Left package-private rather than private, unlike the header views below.
     */
    Button satisfactionButton;
    TextView tipText;

    private TextView nickName;
    private TextView timeText;
    private EaseImageView avatarImage;
    private ImageView statusIcon;

    public ChatRowEvaluation(Context context, EMMessage message) {
        super(context, message);
    }

    @Override protected void onInflateChatRowView() {
        if (CustomerServiceHelper.getInstance().isEnquiryMessage(message)) {
            inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_evaluation : R.layout.ease_row_sent_evaluation, this);
        }
    }

    @Override protected void onFindViewById() {
        satisfactionButton = (Button) findViewById(R.id.satisfaction_button);
        tipText = (TextView) findViewById(R.id.author_name);
        
        nickName = ((TextView) findViewById(R.id.tv_userid));
        timeText = ((TextView) findViewById(R.id.timestamp));
        avatarImage = ((EaseImageView) findViewById(R.id.iv_userhead));
        statusIcon = ((ImageView) findViewById(R.id.msg_status));
    }

    @Override protected void onUpdateView() {

    }

    @Override protected void onHandleMessageView() {

    }

    @Override protected void onSetUpView() {
        setNickName(nickName, false);
        setAvatarImage(avatarImage, false);
        showTimeView(timeText, isShowTime);

        String userName = EaseUserUtils.getMessageServerName(message);
        String avatar = EaseUserUtils.getMessageServerAvatarUrl(message);
        // Final so that the anonymous click listener below can capture it.
        final HuanXinServerAccount account = new HuanXinServerAccount(userName, avatar);
        try {
            // The attribute lookup can throw when the attribute is missing; the broad catch then
            // leaves the button without a listener and in whatever enabled state the layout gives
            // it.
            JSONObject attribute = message.getJSONObjectAttribute("weichat");
            // has() alone would accept a JSON null, so isNull() is also checked. A payload of
            // {"ctrlType": null} leaves the button unchanged.
            if (attribute.has("ctrlType") && !attribute.isNull("ctrlType")) {
                satisfactionButton.setEnabled(true);
                satisfactionButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        openSatisfaction(account, v);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the server name is null or empty, the tip uses the go_home_activity_gou_buddy
        // string in its place.
        String name = account == null || StringUtils.isNullOrEmpty(account.accountName)
            ? getContext().getString(R.string.go_home_activity_gou_buddy) : account.accountName;
        tipText.setText(getContext().getString(R.string.evaluation_tip, name));
    }

    final void openSatisfaction(HuanXinServerAccount account, View v) {
        // Request code 26 lets the hosting activity pick out this result in onActivityResult. The
        // cast needs the row to have been built with an Activity context.
        Intent i = SatisfactionActivity.createIntent(context, (message.getMsgId()), account);
        ((Activity) context).startActivityForResult(i, 26);
    }
}

/*
 * Chat row that presents an order item with an action button, using one layout whatever the
 * message direction. The constructor fills the views through setUpView from the message's
 * "msgtype" JSON attribute, while the empty onUpdateView, onHandleMessageView and onSetUpView
 * hooks add nothing. A tap on the button is passed on as a SendMessageEvent posted to EventBus for
 * a subscriber to act on.
 */
package com.dalderio.android.settings.kefu.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.exceptions.EaseMobException;
import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ChatRowShowItem extends EaseChatRow {
    ImageView orderImage;
    TextView titleText;
    TextView subtitleText;
    Button actionButton;

    public ChatRowShowItem(Context context, EMMessage message) {
        super(context, message);
        // Runs after super returns, so it needs onFindViewById to have already bound the views it
        // writes to.
        setUpView(message);
    }

    @Override protected void onInflateChatRowView() {
        inflater.inflate(R.layout.ease_row_order_item, this);
    }

    @Override protected void onFindViewById() {
        orderImage = ((ImageView) findViewById(R.id.view_chat_row_show_item));
        titleText = ((TextView) findViewById(R.id.view_chat_row_show_item_2));
        subtitleText = ((TextView) findViewById(R.id.view_chat_row_show_item_3));
        actionButton = ((Button) findViewById(R.id.btn_action));
        // The listener is attached while the views are found, so the button reacts to taps even
        // when no order data was parsed.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onActionClick(v);
            }
        });
    }

    /**
     * Wraps the row's message in a SendMessageEvent and passes it to EventBus.getDefault().post(); the row
     * itself sends nothing.
     */
    final void onActionClick(View v) {
        SendMessageEvent e = new SendMessageEvent(message);
        EventBus.getDefault().post(e);
    }

    protected void setUpView(EMMessage message) {
        JSONObject msgType = null;
        try {
            msgType = message.getJSONObjectAttribute("msgtype");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // When the attribute is missing or its lookup threw, a toast is shown and the views keep
        // their layout defaults.
        if (msgType == null) {
            ToastUtils.showShortCentered(R.string.text_jsonobj_is_null);
        } else {
            if (msgType.has("order")) {
                OrderMessageEntity m = OrderMessageEntity.fromJson(msgType);
                if (m != null) {
                    // The status goes into the subtitle and the title into the title view, the
                    // reverse of ChatRowPictureText.
                    subtitleText.setText(m.getOrderStatus());
                    titleText.setText(m.getTitle());
                    if (!TextUtils.isEmpty(m.getImgUrl())) {
                        Picasso.with(getContext()).load(m.getImgUrl()).into(orderImage);
                    }

                    // The button label is set only when an order entity was parsed; otherwise it
                    // keeps the label from the layout.
                    String buttonText = getResources().getString(R.string.text_cd_send_product_info);
                    actionButton.setText(buttonText);
                }
            }
        }
    }

    @Override protected void onUpdateView() {

    }

    @Override protected void onHandleMessageView() {

    }

    /**
     * Left empty because all content is filled by setUpView in the constructor.
     */
    @Override protected void onSetUpView() {

    }

}

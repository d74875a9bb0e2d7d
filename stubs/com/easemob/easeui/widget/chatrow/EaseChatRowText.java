// Stand-in for EaseUI (the EaseMob chat UI kit): the kit's own row for a text (or file) message: time, nickname,
// the text in a bubble (sent on the right, received on the left) and the delivery state.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;

public class EaseChatRowText extends EaseChatRow {
    private TextView timeText;
    private TextView nickText;
    private TextView contentText;
    private TextView statusText;
    private boolean showUserNick;

    public EaseChatRowText(Context context, EMMessage message, boolean showUserNick) {
        super(context, message);
        this.showUserNick = showUserNick;
    }

    @Override
    protected void onInflateChatRowView() {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        timeText = new TextView(context);
        timeText.setGravity(Gravity.CENTER_HORIZONTAL);
        timeText.setTextColor(Color.GRAY);
        addView(timeText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean sent = message.direct == EMMessage.Direct.SEND;
        int gravity = sent ? Gravity.RIGHT : Gravity.LEFT;
        nickText = new TextView(context);
        nickText.setTextColor(Color.GRAY);
        addView(nickText, wrap(gravity));
        contentText = new TextView(context);
        contentText.setPadding(pad, pad / 2, pad, pad / 2);
        contentText.setBackgroundColor(sent ? 0xFFB2EBF2 : 0xFFEEEEEE);
        contentText.setTextColor(Color.BLACK);
        addView(contentText, wrap(gravity));
        statusText = new TextView(context);
        statusText.setTextColor(Color.GRAY);
        addView(statusText, wrap(gravity));
    }

    private static LayoutParams wrap(int gravity) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        return lp;
    }

    /**
     * Empty because the views already exist; EaseUI's row looks up its text view in the inflated
     * layout here.
     */
    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        showTimeView(timeText, isShowTime);
        setNickName(nickText, showUserNick);
        // Shows the text as is, whereas EaseUI first turns emoji codes into images.
        contentText.setText(message.getBody().getMessage());
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(message);
                }
            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && message.status == EMMessage.Status.FAIL) {
                    itemClickListener.onResendClick(message);
                }
            }
        });
        if (message.direct == EMMessage.Direct.SEND) {
            setMessageSendCallback();
        }
    }

    /**
     * Does nothing here, whereas EaseUI's text row refreshes the list adapter.
     */
    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onHandleMessageView() {
        if (message.direct != EMMessage.Direct.SEND) {
            statusText.setVisibility(View.GONE);
            return;
        }
        statusText.setVisibility(View.VISIBLE);
        switch (message.status) {
            case FAIL:
                statusText.setText("!");
                break;
            case SUCCESS:
                statusText.setVisibility(View.GONE);
                break;
            default:
                statusText.setText("...");
                break;
        }
    }
}

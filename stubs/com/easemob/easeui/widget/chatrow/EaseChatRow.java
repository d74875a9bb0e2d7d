// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): one message in the chat list. A row
// builds its views in its constructor (onInflateChatRowView, onFindViewById) and fills them in setUpView.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.widget.EaseChatMessageList;

public abstract class EaseChatRow extends LinearLayout {
    protected Context context;
    protected EMMessage message;
    protected LayoutInflater inflater;
    protected int position;
    /** Whether this row shows its time (the first message, or one long after the previous). */
    protected boolean isShowTime;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message) {
        super(context);
        this.context = context;
        this.message = message;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateChatRowView();
        onFindViewById();
    }

    /** Binds the row to its message and position. */
    public void setUpView(EMMessage message, int position, boolean showTime,
                          EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.isShowTime = showTime;
        this.itemClickListener = itemClickListener;
        onSetUpView();
        onHandleMessageView();
    }

    /** Shows the sender's nickname (through the EaseUI user-info provider), or hides the view when show is false. */
    protected void setNickName(TextView view, boolean show) {
        if (view == null) {
            return;
        }
        if (!show) {
            view.setVisibility(View.GONE);
            return;
        }
        EaseUI.EaseUserInfoProvider provider = EaseUI.getInstance().getUserInfoProvider();
        if (provider != null) {
            provider.setNickName(context, message, view);
        } else {
            view.setText(message.getFrom());
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the sender's avatar (through the EaseUI user-info provider), or hides the view when show is false. */
    protected void setAvatarImage(ImageView view, boolean show) {
        if (view == null) {
            return;
        }
        if (!show) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        EaseUI.EaseUserInfoProvider provider = EaseUI.getInstance().getUserInfoProvider();
        if (provider != null) {
            provider.setNickAvatar(context, message, view);
        }
    }

    /** Shows the message's time in the view when show is true, else hides it. */
    protected void showTimeView(TextView view, boolean show) {
        if (view == null) {
            return;
        }
        if (show) {
            view.setText(DateUtils.formatDateTime(context, message.getMsgTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Redraws the row when the delivery of its (sent) message ends. */
    protected void setMessageSendCallback() {
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable redraw = new Runnable() {
            @Override
            public void run() {
                onUpdateView();
                onHandleMessageView();
            }
        };
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                main.post(redraw);
            }

            @Override
            public void onError(int code, String error) {
                main.post(redraw);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Builds the row's views (inflate into this). */
    protected abstract void onInflateChatRowView();

    /** Looks up the row's views. */
    protected abstract void onFindViewById();

    /** Called when the message's delivery state changes. */
    protected abstract void onUpdateView();

    /** Shows the message's delivery state. */
    protected abstract void onHandleMessageView();

    /** Fills the row's views from the message. */
    protected abstract void onSetUpView();
}

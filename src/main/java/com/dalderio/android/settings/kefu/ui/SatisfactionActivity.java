/*
 * Gets the enquiry message id and the agent's account from the intent built by createIntent.
 * onCreate shows the agent's name and avatar. On submit, the screen looks up the stored message,
 * copies its invite and session ids, adds the comment and the rounded star rating, and sends a
 * text message back to that message's sender. If the message is missing, the screen just closes.
 * If building or sending throws, the screen stays open and shows a toast.
 */
package com.dalderio.android.settings.kefu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.settings.kefu.domain.HuanXinServerAccount;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Lets the user rate the agent who sent an enquiry message. The rating goes back to the chat
 * server as an "enquiry" message that carries the enquiry's ids; the chat refreshes on RESULT_OK.
 */
public class SatisfactionActivity extends BaseActivity<SatisfactionActivityPresenter> {
    /**
     * These are the intent extra keys, both written by createIntent.
     */
    private static final String EXTRA_MSG_ID = "msg_id";
    private static final String EXTRA_ACCOUNT = "server_account";

    @InjectView(R.id.container) LinearLayout mainContainer;
    @InjectView(R.id.satisfaction_avatar) ImageView avatarView;
    @InjectView(R.id.satisfaction_name) TextView nameView;
    @InjectView(R.id.satisfaction_rating) RatingBar ratingBar;
    @InjectView(R.id.satisfaction_comment) EditText commentView;
    @InjectView(R.id.satisfaction_submit) Button submitButton;

    public static Intent createIntent(@NonNull Context context, String msgId, HuanXinServerAccount account) {
        Intent intent = new Intent(context, SatisfactionActivity.class);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_ACCOUNT, account);
        return intent;
    }

    @Override protected SatisfactionActivityPresenter createPresenter() {
        return new SatisfactionActivityPresenter(this, null);
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_satisfaction;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.satisfy_title).createIn(mainContainer);
        HuanXinServerAccount account = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
        // If the account is null, the name and avatar stay as the layout has them. Submitting
        // still works, because it uses only the message id.
        if (account != null) {
            nameView.setText(account.accountName);
            // The avatar is loaded only when a URL is present, with the placeholder shown while it
            // loads.
            if (!TextUtils.isEmpty(account.avatarUrl)) {
                Picasso.with(this).load(account.avatarUrl).placeholder(R.drawable.image_placeholder).into(avatarView);
            }
        }
        commentView.setHint(R.string.satisfy_edit_hint);
        submitButton.setOnClickListener(this::submit);
    }

    final void submit(View v) {
        final String msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        // The message is looked up by id through EMChatManager. If it is not found, the screen
        // closes without calling setResult, so the caller gets the default RESULT_CANCELED.
        final EMMessage enquiryMessage = EMChatManager.getInstance().getMessage(msgId);
        if (enquiryMessage == null) {
            finish();
            return;
        }
        try {
            // Any exception while reading the attribute goes to the catch below. A missing
            // ctrlArgs is not an error: args then holds only the detail and the summary.
            JSONObject ctrlArgs = enquiryMessage.getJSONObjectAttribute("weichat").optJSONObject("ctrlArgs");
            JSONObject args = new JSONObject();
            if (ctrlArgs != null) {
                // opt returns null for an absent key, and org.json's put with a null value removes
                // the key. So a missing id is simply left out of args.
                args.put("inviteId", ctrlArgs.opt("inviteId"));
                args.put("serviceSessionId", ctrlArgs.opt("serviceSessionId"));
            }
            args.put("detail", commentView.getText().toString());
            // The rating is rounded to the nearest whole star and sent as a string: 3.5 becomes
            // "4" and 2.4 becomes "2".
            args.put("summary", String.valueOf(Math.round(ratingBar.getRating())));
            JSONObject weichat = new JSONObject();
            weichat.put("ctrlType", "enquiry");
            weichat.put("ctrlArgs", args);

            // The text body is the screen title, and the rating data travels in the weichat
            // attribute. The message goes to the sender of the enquiry message.
            EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.satisfy_title), enquiryMessage.getFrom());
            message.setAttribute("weichat", weichat);
            // The send runs asynchronously. A failure is only logged, and the user is not told.
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                @Override public void onSuccess() {
                }

                @Override public void onError(int code, String error) {
                    Timber.w("send satisfaction failed: %d %s", code, error);
                }

                @Override public void onProgress(int progress, String status) {
                }
            });
            // RESULT_OK is set right after the send is started, before its callback, so the caller
            // refreshes even if the send later fails.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            Timber.w(e, "read enquiry message failed");
            Toast.makeText(this, R.string.network_unknown_error, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Runs a screen that sets no layout and turns a message id into a destination. For type 16 it asks
 * the presenter to fetch a scheme URL and leaves navigating and finishing to the callback. For any
 * other type it finishes at once.
 */
package com.dalderio.android.blank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.jpush.data.SchemeResp;

public class BlankActivity extends AppCompatActivity {

    private int type = 0;
    String pushMsgId;

    private BlankActivityPresenter presenter = new BlankActivityPresenter(this);

    /**
     * Builds the one intent shape onCreate acts on: type 16, with the message id under "data". It
     * does not set the JPush message id extra, so pushMsgId stays null unless the caller adds that
     * extra.
     */
    public static Intent createIntent(Context context, String msgId) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("type", 16);
        intent.putExtra("data", msgId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        pushMsgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        // Any other type, including a missing extra that defaults to 0, finishes without making a
        // request.
        switch (type) {
            case 16: {
                String msgId = intent.getStringExtra("data");
                presenter.fetchSchemeUrl(msgId, callback);
            }
            break;
            default: {
                finish();
            }
            break;
        }
    }

    /**
     * Field initializers run during construction, so this callback is assigned before onCreate
     * uses it, even though it is declared last.
     */
    private MomosoApiCallback<SchemeResp> callback = new BlankActivity$1(this);
}

/*
 * Handles the scheme URL response for a BlankActivity. A network or API failure just closes the
 * activity. On success the returned URL is parsed into intents, the first one is started, and then
 * the activity closes.
 */
package com.dalderio.android.blank;

import android.content.Intent;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.jpush.data.SchemeResp;
import com.dalderio.android.scheme.SchemeParser;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class BlankActivity$1 extends MomosoApiCallback<SchemeResp> {
    final BlankActivity activity;

    BlankActivity$1(BlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        this.activity.finish();
    }

    @Override
    public void onFailed(@NonNull SchemeResp response, Response rawResponse) {
        this.activity.finish();
    }

    @Override
    public void onSuccess(@NonNull SchemeResp response, Response rawResponse) {
        ArrayList<Intent> intents = new ArrayList<>(1);
        // A null result from SchemeParser is treated like an empty list: nothing is started, but
        // the activity still finishes.
        List<Intent> parsedIntents = SchemeParser.parseIntents(this.activity, response.schemeUrl);
        Timber.d("scheme url: %s", response.schemeUrl);
        if (parsedIntents != null) {
            intents.addAll(parsedIntents);
            if (!intents.isEmpty()) {
                // A push message id, when the activity got one, is forwarded on the started
                // intent. setFlags replaces any flags the parser set with FLAG_ACTIVITY_NEW_TASK
                // alone.
                if (null != this.activity.pushMsgId) {
                    intents.get(0).putExtra(JPushInterface.EXTRA_MSG_ID, this.activity.pushMsgId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Only the first intent is started; any further parsed intents are dropped.
                this.activity.startActivity(intents.get(0));
            }
        }
        // Finishing here, after every outcome, keeps this screen from lingering once navigation is
        // handed off.
        this.activity.finish();
    }
}

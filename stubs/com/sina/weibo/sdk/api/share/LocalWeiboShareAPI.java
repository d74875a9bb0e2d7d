// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): a Weibo client that works in the process, with no network.
// A share request is accepted and kept (see sentRequests); Weibo's answer "posted" (ERR_OK, same transaction) is
// delivered as Weibo does: the sending activity is started again with the answer in its intent, and the activity
// reads it with handleWeiboResponse, which calls onResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalWeiboShareAPI implements IWeiboShareAPI {
    /** Whether the stand-in behaves as an installed Weibo app; a test may switch it off. */
    public static volatile boolean installed = true;

    private static final List<BaseRequest> SENT = Collections.synchronizedList(new ArrayList<BaseRequest>());

    private static final String EXTRA_ERR_CODE = "standin_weibo_err_code";
    private static final String EXTRA_ERR_MSG = "standin_weibo_err_msg";
    private static final String EXTRA_TRANSACTION = "standin_weibo_transaction";

    private final Context context;

    LocalWeiboShareAPI(Context context, String appKey) {
        this.context = context;
    }

    /** Every request sent so far, oldest first. */
    public static List<BaseRequest> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** The last request sent, or null. */
    public static BaseRequest lastRequest() {
        synchronized (SENT) {
            return SENT.isEmpty() ? null : SENT.get(SENT.size() - 1);
        }
    }

    public static void clear() {
        SENT.clear();
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return installed;
    }

    @Override
    public boolean registerApp() {
        return installed;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
        response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }

    @Override
    public boolean sendRequest(BaseRequest request) {
        return sendRequest(context instanceof Activity ? (Activity) context : null, request);
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (!installed || request == null) {
            return false;
        }
        SENT.add(request);
        if (activity != null) {
            Intent answer = new Intent(activity, activity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_OK);
            answer.putExtra(EXTRA_ERR_MSG, "");
            answer.putExtra(EXTRA_TRANSACTION, request.transaction);
            activity.startActivity(answer);
        }
        return true;
    }
}

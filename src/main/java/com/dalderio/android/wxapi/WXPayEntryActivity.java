/*
 * Gets WeChat Pay results through the WeChat API of ShareProvider with this activity as handler
 * and passes them to PaymentManager.
 */
package com.dalderio.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.share.ShareProvider;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * The screen WeChat starts with the result of a WeChat Pay request (WeChatPaymentAction). The request's extData
 * names the payment type and the order id, under which PaymentManager waits for the result. The screen shows
 * nothing and closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity closes right after passing on the launching intent.
        ShareProvider.getInstance().getWechatApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it and not the one the activity was first
        // started with.
        setIntent(intent);
        ShareProvider.getInstance().getWechatApi(this).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response type is dropped.
        if (!(resp instanceof PayResp)) {
            return;
        }
        PaymentType type;
        String id;
        try {
            // extData is JSON with a "type" field and an "extras" object holding "id".
            JSONObject data = new JSONObject(((PayResp) resp).extData);
            type = PaymentType.fromValue(data.optString("type"));
            // A missing extras object throws, while a missing id just gives an empty string.
            id = data.getJSONObject("extras").optString("id");
        } catch (Exception e) {
            Timber.w(e, "unreadable WeChat pay result");
            // Unreadable data is logged and nothing is reported, so PaymentManager gets no result
            // for this payment.
            return;
        }
        PaymentManager payments = PaymentManager.getInstance(this);
        // ERR_OK counts as success, ERR_USER_CANCEL as cancel, and any other code as failure.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                payments.notifySuccess(PaymentManager.SupportedPayment.WECHAT, type, id, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                payments.notifyCancel(PaymentManager.SupportedPayment.WECHAT, type, id, null);
                break;
            default:
                // The failure carries the code, and the error string both as message and wrapped
                // in an exception.
                payments.notifyFailure(PaymentManager.SupportedPayment.WECHAT, type, resp.errCode,
                        new RuntimeException(resp.errStr), resp.errStr, id, null);
                break;
        }
    }
}

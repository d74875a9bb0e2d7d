// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a WeChat client that works in the process, with no network.
// Sign-in and share requests are accepted and kept (see sentRequests) and answered as WeChat would: the answer goes
// to the app's <package>.wxapi.WXEntryActivity, which reads it with handleIntent. Sign-in answers with a new auth
// code. A pay request is kept and answered "cancelled by the user" (to <package>.wxapi.WXPayEntryActivity):
// nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class LocalWXAPI implements IWXAPI {
    /** Whether the stand-in behaves as an installed WeChat app; a test may switch it off. */
    public static volatile boolean installed = true;

    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());
    private static volatile String lastAuthCode;

    private static final String EXTRA_COMMAND = "standin_wx_command";
    private static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    private static final String EXTRA_ERR_STR = "standin_wx_err_str";
    private static final String EXTRA_TRANSACTION = "standin_wx_transaction";
    private static final String EXTRA_CODE = "standin_wx_auth_code";
    private static final String EXTRA_STATE = "standin_wx_auth_state";
    private static final String EXTRA_PREPAY_ID = "standin_wx_prepay_id";
    private static final String EXTRA_EXT_DATA = "standin_wx_ext_data";

    private final Context context;

    LocalWXAPI(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** Every request sent so far, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** The last request sent, or null. */
    public static BaseReq lastRequest() {
        synchronized (SENT) {
            return SENT.isEmpty() ? null : SENT.get(SENT.size() - 1);
        }
    }

    /** The auth code handed back for the last sign-in request, or null. */
    public static String lastAuthCode() {
        return lastAuthCode;
    }

    public static void clear() {
        SENT.clear();
        lastAuthCode = null;
    }

    @Override
    public boolean registerApp(String appId) {
        return installed;
    }

    @Override
    public boolean isWXAppInstalled() {
        return installed;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return installed;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!installed || req == null) {
            return false;
        }
        SENT.add(req);
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_COMMAND, req.getType());
        extras.putString(EXTRA_TRANSACTION, req.transaction);
        String entry = ".wxapi.WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            String code = "wx-" + UUID.randomUUID().toString().replace("-", "");
            lastAuthCode = code;
            extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            extras.putString(EXTRA_CODE, code);
            extras.putString(EXTRA_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof SendMessageToWX.Req) {
            extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        } else if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
            extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            extras.putString(EXTRA_ERR_STR, "cancelled");
            extras.putString(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            extras.putString(EXTRA_EXT_DATA, ((PayReq) req).extData);
        } else {
            return true;
        }
        deliver(entry, extras);
        return true;
    }

    /** Starts the app's entry activity with the answer, as WeChat does; skipped when the app declares none. */
    private void deliver(String entry, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException | SecurityException ignored) {
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                pay.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                resp = pay;
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    @Override
    public void detach() {
    }
}

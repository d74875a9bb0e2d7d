package com.dalderio.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.share.ShareProvider;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat starts with its answer to a request of this app (sign-in or share). A sign-in answer carries
 * an auth code, which signs in through AccountManager.signInBySocial (POST /login_openid); the result reaches
 * the app as an OnAccountChangedEvent. The screen shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareProvider.getInstance().getWechatApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ShareProvider.getInstance().getWechatApi(this).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                AccountManager.getInstance().signInBySocial("wechat", code, code, "", 0L, "", true, "", "");
            } else {
                OnAccountChangedEvent.postSignInCancelled();
            }
        }
    }
}

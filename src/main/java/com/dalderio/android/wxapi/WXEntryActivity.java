package com.dalderio.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * The screen WeChat starts with its answer to a request of this app (sign-in or share). A sign-in answer carries
 * an auth code, which signs in through AccountManager.signInBySocial (POST /login_openid); the result reaches
 * the app as an OnAccountChangedEvent. A share answer is reported and posted as a ShareActionResultEvent. The screen shows nothing and closes at once.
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
        } else if (resp instanceof SendMessageToWX.Resp) {
            onShareResp(resp);
        }
    }

    /**
     * A share answer carries back the transaction the share command built (WechatHelper.buildTypeJson with the
     * buildShareJson extras): a success is reported to the server, and either way the share screens hear of it.
     */
    private void onShareResp(BaseResp resp) {
        ShareTarget target = null;
        String objectId = null;
        SharePlatform platform = SharePlatform.wechat;
        try {
            JSONObject extras = new JSONObject(resp.transaction).optJSONObject("extras");
            if (extras != null) {
                objectId = extras.optString("id", null);
                platform = SharePlatform.valueOf(extras.optString("platform", platform.name()));
                target = ShareTarget.valueOf(extras.optString("type"));
            }
        } catch (Exception ignore) {
        }
        boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (success && target != null && !TextUtils.isEmpty(objectId)) {
            ShareProvider.getInstance().reportShare(target, objectId, platform);
        }
        EventBus.getDefault().post(new ShareActionResultEvent(success, objectId, target, platform));
    }
}

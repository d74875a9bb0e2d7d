/*
 * Activity presenter for sign-in. It listens on the default EventBus between onCreate and release.
 * Each account change closes the shared progress dialog, and a successful sign-in finishes the
 * activity. It can also start WeChat authorization.
 */
package com.dalderio.android.account;

import android.os.Bundle;

import com.dalderio.android.R;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.widget.MomosoProgressDialogHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;

public class SignInPresenter extends ActivityPresenter<SignInActivity, RetrofitRepoWrapper<UserAPI>> {

    public SignInPresenter(SignInActivity display) {
        super(display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in release. After that, account events are no longer
        // delivered to this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    public void onEventMainThread(OnAccountChangedEvent evt) {
        // Dismissed for every event, failures and sign-outs included, before the sign-in check.
        MomosoProgressDialogHelper.dismissProgress();
        if (evt.isSignIn() && evt.isSucceeded() && !isDestroyed()) {
            ToastUtils.showLong(R.string.account_welcome_back);
            display.finish();
        }
    }

    void loginWithWechat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Appending the current time makes the state differ per request.
        req.state = "shopapp^_^" + System.currentTimeMillis();
        req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.AUTH, null);
        ShareProvider.getInstance().getWechatApi(display).sendReq(req);
        // The activity finishes right after the request is sent, and the WeChat reply is not
        // handled here.
        display.finish();
    }
}

/*
 * Process-wide access point for sharing. It holds the share API repository and lazily creates and
 * caches the WeChat and QQ SDK clients, while createWeiboApi builds a new Weibo client on every
 * call. reportShare sends an analytics event and then asks the server to mark the share, with
 * ShareProvider$1 handling the reply. release frees the cached QQ and WeChat clients' resources
 * but does not clear the fields that hold them.
 */
package com.dalderio.android.share;

import android.app.Activity;
import android.content.Context;

import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.data.ShareAPI;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import timber.log.Timber;

public final class ShareProvider {
    private RetrofitRepoWrapper<ShareAPI> shareApi;

    /**
     * Package-visible constructor. getInstance returns the one instance that
     * ShareProvider$SingletonHelper builds with it.
     */
    ShareProvider() {
        shareApi = MomosoApiService.createRepository(ShareAPI.class, ShareProvider.class.getName());
    }

    public static ShareProvider getInstance() {
        return ShareProvider$SingletonHelper.INSTANCE;
    }

    public final IWeiboShareAPI createWeiboApi(Activity activity) {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        // The client is registered only when the Weibo app is installed, but it is returned either
        // way.
        if (api.isWeiboAppInstalled()) {
            api.registerApp();
        }
        return api;
    }

    private IWXAPI wxApi;

    public final boolean isWechatInstalled(Context context) {
        if (wxApi == null) {
            // The cached client is built on the application context, so it does not keep a
            // reference to whichever activity first asked for it.
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        }
        return wxApi.isWXAppInstalled();
    }

    public final IWXAPI getWechatApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
            // This follow-up call runs only when the client is created here. A client first built
            // by isWechatInstalled skips it.
            if (wxApi.isWXAppInstalled()) {
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
        return wxApi;
    }

    private Tencent tencent;

    public final Tencent getTencent(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
        return tencent;
    }

    public final void release() {
        if (tencent != null) {
            // Each release step catches its own exception, so a failure in the QQ client does not
            // stop the WeChat detach.
            try {
                tencent.releaseResource();
            } catch (Exception e) {
                Timber.e(e, "Exception throw while trying to release tencent resource.");
            }
        }

        if (wxApi != null) {
            try {
                wxApi.detach();
            } catch (Exception e) {
                Timber.e(e, "Exception throw while trying to detach wechat api.");
            }
        }
    }

    public ShareAPI getShareApi() {
        return shareApi.getWrapped();
    }

    public void reportShare(ShareTarget target, String objId, SharePlatform platform) {
        DaldeRioAnalytics.sourceFor("Share", "Success").put("type", String.valueOf(target)).put("id", objId).put("to", String.valueOf(platform)).send();
        // target.name() throws when target is null, while a null platform goes through
        // String.valueOf and is sent as the text "null".
        shareApi.getWrapped().markShareSuccess(target.name(), objId, String.valueOf(platform), new ShareProvider$1(this, target, platform));
    }
}

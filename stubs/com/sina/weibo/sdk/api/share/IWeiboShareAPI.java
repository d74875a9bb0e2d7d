// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): the client the app talks to. Local only, no network.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(BaseRequest request);

    boolean sendRequest(Activity activity, BaseRequest request);
}

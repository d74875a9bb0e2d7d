// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): makes the local Weibo client. No network.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalWeiboShareAPI(context, appKey);
    }
}

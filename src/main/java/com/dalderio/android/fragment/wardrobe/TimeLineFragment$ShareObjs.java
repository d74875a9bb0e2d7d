/*
 * Holds the WeChat, QQ and Weibo SDK handles that the adapter creates once and that every row
 * holder uses to share.
 */
package com.dalderio.android.fragment.wardrobe;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

class TimeLineFragment$ShareObjs {
    IWXAPI wxApi;
    Tencent tencentApi;
    IWeiboShareAPI weiboApi;

    TimeLineFragment$ShareObjs() {
    }
}

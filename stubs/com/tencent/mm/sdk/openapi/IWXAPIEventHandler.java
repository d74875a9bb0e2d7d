// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): receives requests and answers in the app's entry activity.
// Local only, no network.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

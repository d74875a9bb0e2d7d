// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the answer WeChat hands back to the app's entry activity.
// Local only, no network.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    /** The transaction of the request this answers. */
    public String transaction;

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}

// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a request the app hands to WeChat. Local only, no network.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Caller's id for this request; WeChat hands it back in the response. */
    public String transaction;

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}

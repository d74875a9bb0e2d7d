// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): Weibo's answer to a share. Local only, no network.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** The transaction of the request this answers. */
    public String transaction;
    /** A WBConstants.ErrorCode value. */
    public int errCode;
    public String errMsg;
}

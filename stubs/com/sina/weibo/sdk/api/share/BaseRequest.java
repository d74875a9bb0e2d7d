// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): a request the app hands to Weibo. Local only, no network.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    /** Caller's id for this request; Weibo hands it back in the response. */
    public String transaction;
}

// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): a web page attached to a post. Local only, no network.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;

    public WebpageObject() {
    }
}

// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): a post made of text, picture and web page. Local only.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    public WeiboMultiMessage() {
    }
}

// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): the text of a post. Local only, no network.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;

    public TextObject() {
    }
}

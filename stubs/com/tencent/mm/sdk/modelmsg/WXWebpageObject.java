// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a web page shared as a link. Local only, no network.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}

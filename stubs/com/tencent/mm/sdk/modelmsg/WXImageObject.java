// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): an image shared by bytes or by file path. Local only, no network.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}

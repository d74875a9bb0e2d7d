// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): the picture of a post. Local only, no network.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    public ImageObject() {
    }

    /** Keeps the picture as JPEG bytes. */
    public final void setImageObject(Bitmap bitmap) {
        imageData = BaseMediaObject.toJpeg(bitmap);
    }
}

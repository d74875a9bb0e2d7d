/*
 * Volley request that downloads a share image as a Bitmap, then hands it to the holder's WeChat or
 * Weibo share with the title, text and link. parseNetworkResponse decodes the bytes on Volley's
 * worker thread. deliverResponse then passes the bitmap to deliverShare on the main thread.
 */
package com.dalderio.android.fragment.wardrobe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.helper.BitmapHelper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.share.SharePlatform;

class TimeLineFragment$WardrobeViewHolder$4$1$3 extends Request {
    final TimeLineFragment$WardrobeViewHolder$4$1 shareCallback;
    final SharePlatform platform;
    final String title;
    final String content;
    final String url;

    TimeLineFragment$WardrobeViewHolder$4$1$3(TimeLineFragment$WardrobeViewHolder$4$1 shareCallback, int method, String imageUrl, Response.ErrorListener errorListener, SharePlatform platform, String title, String content, String url) {
        super(method, imageUrl, errorListener);
        this.shareCallback = shareCallback;
        this.platform = platform;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    protected void deliverResponse(Object response) {
        this.deliverShare((Bitmap) response);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        // Images under 32768 bytes are decoded at full size; larger ones go through BitmapHelper
        // with the arguments 100 and 100. A 20000-byte image is decoded directly, while a
        // 50000-byte one goes through the helper.
        Bitmap bitmap = (long) data.length < 32768L ? BitmapFactory.decodeByteArray(data, 0, data.length) : BitmapHelper.decodeBitmap(data, 100, 100);
        return Response.success(bitmap, android.support.volley.VolleyHelper.parseCacheHeaders(response));
    }

    protected void deliverShare(Bitmap bitmap) {
        // wechat and wechat_moments differ only in the moments flag passed to shareToWechat; any
        // other platform drops the bitmap and shares nothing.
        switch (this.platform) {
        case wechat:
            this.shareCallback.clickListener.holder.shareToWechat(this.shareCallback.clickListener.show.getId(), false, this.title, this.content, this.url, bitmap);
            break;
        case wechat_moments:
            this.shareCallback.clickListener.holder.shareToWechat(this.shareCallback.clickListener.show.getId(), true, this.title, this.content, this.url, bitmap);
            break;
        case weibo:
            this.shareCallback.clickListener.holder.shareToWeibo(this.shareCallback.clickListener.show.getId(), this.title, this.content, this.url, bitmap);
            break;
        default:
            break;
        }

    }
}

/*
 * Volley request that downloads an image and decodes it to a Bitmap in parseNetworkResponse. On
 * delivery it closes the progress dialog and passes the bitmap, with the stored title, description
 * and URL, to the activity's share method for the chosen platform. Failures go to the
 * ErrorListener given to the constructor, not through shareBitmap.
 */
package com.dalderio.android.activity.itemdetail;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.helper.BitmapHelper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.share.SharePlatform;

class ItemDetailActivity$2 extends Request<Bitmap> {
    final ItemDetailActivity activity;
    final ProgressDialog dialog;
    final SharePlatform platform;
    final String shareDesc;
    final String shareTitle;
    final String shareUrl;

    ItemDetailActivity$2(ItemDetailActivity activity, int method, String url, Response.ErrorListener listener, ProgressDialog progressDialog, SharePlatform sharePlatform, String shareTitle, String shareDesc, String shareUrl) {
        super(method, url, listener);
        this.activity = activity;
        this.dialog = progressDialog;
        this.platform = sharePlatform;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareUrl = shareUrl;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        shareBitmap(response);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Payloads under 32768 bytes are decoded directly; larger ones go through
        // BitmapHelper.decodeBitmap with 100 and 100. For example, a 20000-byte image is decoded
        // in full, while a 40000-byte one takes the helper path. decodeByteArray returns null for
        // bytes it cannot decode, and that null is still wrapped as a success. Cache headers are
        // parsed from the same response.
        return Response.success(response.data.length < 32768 ? BitmapFactory.decodeByteArray(response.data, 0, response.data.length) : BitmapHelper.decodeBitmap(response.data, 100, 100), HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void shareBitmap(Bitmap bitmap) {
        // The dialog is dismissed before the switch, so it closes even for a platform with no case
        // here, which shares nothing.
        this.dialog.dismiss();
        switch (this.platform) {
            // wechat and wechat_moments call the same method and differ only in the first
            // argument, false versus true.
            case wechat:
                this.activity.shareToWeChat(false, this.shareTitle, this.shareDesc, this.shareUrl, bitmap);
                return;
            case wechat_moments:
                this.activity.shareToWeChat(true, this.shareTitle, this.shareDesc, this.shareUrl, bitmap);
                return;
            case weibo:
                this.activity.shareToWeibo(this.shareTitle, this.shareDesc, this.shareUrl, bitmap);
                return;
            default:
                return;
        }
    }
}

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

/**
 * Request that fetches the share image. Once the image is decoded it dismisses the progress dialog
 * and shares to the chosen platform with the captured title, description and URL.
 */
class ItemDetailActivity$2 extends Request<Bitmap> {
    final /* synthetic */ ItemDetailActivity this$0;
    final /* synthetic */ ProgressDialog val$dialog;
    final /* synthetic */ SharePlatform val$platform;
    final /* synthetic */ String val$shareDesc;
    final /* synthetic */ String val$shareTitle;
    final /* synthetic */ String val$shareUrl;

    ItemDetailActivity$2(ItemDetailActivity this$0, int method, String url, Response.ErrorListener listener, ProgressDialog progressDialog, SharePlatform sharePlatform, String shareTitle, String shareDesc, String shareUrl) {
        super(method, url, listener);
        this.this$0 = this$0;
        this.val$dialog = progressDialog;
        this.val$platform = sharePlatform;
        this.val$shareTitle = shareTitle;
        this.val$shareDesc = shareDesc;
        this.val$shareUrl = shareUrl;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        shareBitmap(response);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Payloads under 32768 bytes are decoded directly; larger ones go through
        // BitmapHelper.decodeBitmap with 100, 100. If decodeByteArray returns null, the result
        // still counts as success and null reaches the share call.
        return Response.success(response.data.length < 32768 ? BitmapFactory.decodeByteArray(response.data, 0, response.data.length) : BitmapHelper.decodeBitmap(response.data, 100, 100), HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void shareBitmap(Bitmap bitmap) {
        // The dialog is dismissed before the switch, so it also closes for platforms that have no
        // branch.
        this.val$dialog.dismiss();
        switch (this.val$platform) {
            case wechat:
                this.this$0.shareToWeChat(false, this.val$shareTitle, this.val$shareDesc, this.val$shareUrl, bitmap);
                return;
            // This is the same call as wechat, but true selects moments.
            case wechat_moments:
                this.this$0.shareToWeChat(true, this.val$shareTitle, this.val$shareDesc, this.val$shareUrl, bitmap);
                return;
            case weibo:
                this.this$0.shareToWeibo(this.val$shareTitle, this.val$shareDesc, this.val$shareUrl, bitmap);
                return;
            // Any other platform shares nothing here, though the dialog is already gone.
            default:
                return;
        }
    }
}

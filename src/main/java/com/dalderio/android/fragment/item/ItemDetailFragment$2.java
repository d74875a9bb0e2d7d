/*
 * Volley request that downloads an image for sharing. parseNetworkResponse runs on a Volley worker
 * thread and turns the bytes into a Bitmap. deliverResponse then dismisses the progress dialog
 * and, if the fragment is still attached, passes the bitmap with the title, description and link
 * to the share method for the chosen platform. Failures go to the error listener given to the
 * constructor.
 */
package com.dalderio.android.fragment.item;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.helper.BitmapHelper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.share.SharePlatform;

class ItemDetailFragment$2 extends Request<Bitmap> {
    final ItemDetailFragment fragment;
    final ProgressDialog dialog;
    final String shareDesc;
    final String shareLink;
    final SharePlatform shareTo;
    final String title;

    ItemDetailFragment$2(ItemDetailFragment itemDetailFragment, int method, String url, Response.ErrorListener errorListener, ProgressDialog progressDialog, SharePlatform sharePlatform, String title, String shareDesc, String shareLink) {
        super(method, url, errorListener);
        this.fragment = itemDetailFragment;
        this.dialog = progressDialog;
        this.shareTo = sharePlatform;
        this.title = title;
        this.shareDesc = shareDesc;
        this.shareLink = shareLink;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        // Dismissal happens before the isAdded check, so the dialog closes even when the fragment
        // has detached in the meantime.
        this.dialog.dismiss();
        if (this.fragment.isAdded()) {
            // wechat and wechat_moments use one method, told apart by the boolean: false for the
            // first, true for the second. Any other platform reaches default and nothing is
            // shared, although the dialog is already dismissed.
            switch (this.shareTo) {
                case wechat:
                    this.fragment.shareToWechat(false, this.title, this.shareDesc, this.shareLink, response);
                    break;
                case wechat_moments:
                    this.fragment.shareToWechat(true, this.title, this.shareDesc, this.shareLink, response);
                    break;
                case weibo:
                    this.fragment.shareWeiboMessage(this.title, this.shareDesc, this.shareLink, response);
                    break;
                default:
                    break;
            }
        }
    }

    // Small images are decoded directly, larger ones are scaled down
    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // The limit is 32768 bytes: a 20,000-byte body is decoded at full size, while a
        // 40,000-byte body goes through BitmapHelper with 100 and 100. An undecodable body yields
        // a null Bitmap that still counts as success. The response's cache headers are kept for
        // Volley's cache.
        return Response.success(response.data.length < 32768 ? BitmapFactory.decodeByteArray(response.data, 0, response.data.length) : BitmapHelper.decodeBitmap(response.data, 100, 100), HttpHeaderParser.parseCacheHeaders(response));
    }
}

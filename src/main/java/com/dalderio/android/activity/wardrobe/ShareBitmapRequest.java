/*
 * Downloads the image for a share, decodes it into a bitmap and hands it to the activity's share
 * method for the chosen platform. The title, text and link are passed along with it. Volley calls
 * parseNetworkResponse on its worker thread to decode the bytes, then calls deliverResponse on the
 * main thread. deliverResponse routes the bitmap through onBitmapLoaded.
 */
package com.dalderio.android.activity.wardrobe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.helper.BitmapHelper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.share.SharePlatform;

class ShareBitmapRequest extends Request<Bitmap> {
	final WardrobeDetailActivity activity;
	final SharePlatform platform;
	final String title;
	final String text;
	final String link;
	ShareBitmapRequest(WardrobeDetailActivity activity, int method, String url, Response.ErrorListener listener, SharePlatform p, String title, String text, String shareUrl) {
		super(method, url, listener);
		this.activity = activity;
		this.platform = p;
		this.title = title;
		this.text = text;
		this.link = shareUrl;
	}
	@Override protected void deliverResponse(Bitmap response) {
		onBitmapLoaded(response);
	}
	@Override protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
		Bitmap bitmap;
		// small images are decoded as they are, larger ones are scaled down
		if (response.data.length < 32 * 1024) {
			bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
		} else {
			bitmap = BitmapHelper.decodeBitmap(response.data, 100, 100);
		}
		// The cache entry for this url is built from the response headers by VolleyHelper.
		return Response.success(bitmap, android.support.volley.VolleyHelper.parseCacheHeaders(response));
	}
	protected void onBitmapLoaded(Bitmap bitmap) {
		// wechat and wechat_moments call the same activity method and differ only in the boolean
		// flag, which is true for moments. Any other platform value matches no case, so the bitmap
		// is dropped without sharing.
		switch (platform) {
			case wechat:
				activity.shareToWechat(false, title, text, link, bitmap);
				break;
			case wechat_moments:
				activity.shareToWechat(true, title, text, link, bitmap);
				break;
			case weibo:
				activity.shareToWeibo(title, text, link, bitmap);
				break;
		}
	}
}

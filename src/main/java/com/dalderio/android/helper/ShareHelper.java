/*
 * Turns a title, text, link and picture into the request objects of the WeChat and Weibo SDKs and
 * the parameter bundle for QQ, without sending anything. Each target has one builder that does the
 * work; the other public methods only forward to it, some with their arguments in a different
 * order. The WeChat request and the Weibo page are both stamped with the current time in
 * milliseconds.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalderio.android.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Builds the share messages of the older screens for WeChat, Weibo and QQ.
 */
public final class ShareHelper {

    // Keys and values of the QQ SDK's QQShare bundle.
    private static final String QQ_KEY_TYPE = "req_type";
    private static final int QQ_TYPE_DEFAULT = 1;
    private static final String QQ_TITLE = "title";
    private static final String QQ_SUMMARY = "summary";
    private static final String QQ_TARGET_URL = "targetUrl";
    private static final String QQ_IMAGE_URL = "imageUrl";
    private static final String QQ_APP_NAME = "appName";

    private ShareHelper() {
    }

    /** A web page share to a WeChat friend, or to moments. */
    public static SendMessageToWX.Req buildWechatRequest(boolean moments, String title, String content,
                                                         String url, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that tags this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // moments true posts to the timeline; false sends to a single chat session.
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    public static SendMessageToWX.Req wechat(boolean moments, String title, String content, String url, Bitmap thumb) {
        // Forwards unchanged to buildWechatRequest.
        return buildWechatRequest(moments, title, content, url, thumb);
    }

    /** Text with the link, the page and, when given, the picture. */
    public static WeiboMultiMessage buildWeiboMessage(String title, String content, String url, Bitmap image) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        // The link is appended to the text: content "Sale" and url "u" give "Sale u"; null content
        // leaves just the url.
        text.text = content == null ? url : content + " " + url;
        message.textObject = text;
        WebpageObject page = new WebpageObject();
        // The page identifier is the current time in milliseconds.
        page.identify = String.valueOf(System.currentTimeMillis());
        page.title = title;
        page.description = content;
        page.actionUrl = url;
        page.defaultText = title;
        // A bitmap serves twice, as the page thumbnail and as a separate image object; without it
        // the message carries only the text and the page.
        if (image != null) {
            page.setThumbImage(image);
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(image);
            message.imageObject = imageObject;
        }
        message.mediaObject = page;
        return message;
    }

    /** As above, for an image known only by its url: the page is shared without the picture. */
    public static WeiboMultiMessage buildWeiboMessage(String title, String content, String url, String imageUrl) {
        // The cast to Bitmap selects the overload above rather than this one, since a bare null
        // would match both.
        return buildWeiboMessage(title, content, url, (Bitmap) null);
    }

    public static WeiboMultiMessage weibo(String title, String content, String url, Bitmap thumb) {
        return buildWeiboMessage(title, content, url, thumb);
    }

    /** The bundle Tencent.shareToQQ takes for a web page with an image url. */
    public static Bundle buildQqParams(Context context, String title, String summary, String imageUrl, String url) {
        Bundle params = new Bundle();
        params.putInt(QQ_KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(QQ_TITLE, title);
        params.putString(QQ_SUMMARY, summary);
        params.putString(QQ_TARGET_URL, url);
        params.putString(QQ_IMAGE_URL, imageUrl);
        // The app name comes from the app's string resources, so the context must not be null.
        params.putString(QQ_APP_NAME, context.getString(R.string.app_name));
        return params;
    }

    public static Bundle buildQqShareParams(Context context, String title, String summary, String url, String imageUrl) {
        // Takes url before imageUrl and swaps them back into buildQqParams's order.
        return buildQqParams(context, title, summary, imageUrl, url);
    }

    public static Bundle qq(Context context, String title, String summary, String imageUrl, String url) {
        // Same argument order as buildQqParams.
        return buildQqParams(context, title, summary, imageUrl, url);
    }
}

package com.dalderio.android.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalderio.android.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Builds the messages that the legacy screens hand to the QQ, Weibo and WeChat SDKs for a web page
 * share (title, description, page URL and a thumbnail).
 */
public class ShareHelper {

    /**
     * Parameters of a QQ web page share (req_type 1, the default share type).
     */
    public static Bundle buildQqParams(Activity activity, String title, String summary, String imageUrl, String targetUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", activity.getString(R.string.app_name));
        return params;
    }

    public static WeiboMultiMessage buildWeiboMessage(String title, String description, String url, Bitmap thumb) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = description;
        message.textObject = textObject;
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = description;
        webpageObject.actionUrl = url;
        webpageObject.defaultText = description;
        if (thumb != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(thumb);
            message.imageObject = imageObject;
            webpageObject.setThumbImage(thumb);
        }
        message.mediaObject = webpageObject;
        return message;
    }

    /**
     * A web page request to WeChat friends, or to Moments when timeline is true. The transaction
     * is a time stamp; callers that report the share replace it.
     */
    public static SendMessageToWX.Req buildWechatRequest(boolean timeline, String title, String description, String url, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }
}

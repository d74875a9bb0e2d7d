/*
 * Picasso target that, once the share image has loaded, closes the progress dialog and sends the
 * Weibo app a message that combines text, an image and a web page. If Weibo is missing, the
 * request is not sent, or the image fails to load, it finishes the owning activity instead. The
 * activity's shareInfo supplies the text, title and URL, and the same bitmap serves as both the
 * posted image and the page thumbnail. When the request is sent, the activity stays open so its
 * onResponse or onResume can close it later.
 */
package com.dalderio.android.share.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class WeiBoShareRespSkeletonActivity$1 implements Target {
    final WeiBoShareRespSkeletonActivity activity;
    final MomosoProgressDialog dialog;

    WeiBoShareRespSkeletonActivity$1(WeiBoShareRespSkeletonActivity activity, MomosoProgressDialog momosoProgressDialog) {
        this.activity = activity;
        this.dialog = momosoProgressDialog;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The dialog is dismissed first, so it never stays on screen behind the Weibo app or after
        // finish.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        IWeiboShareAPI shareAPI = ShareProvider.getInstance().createWeiboApi(this.activity);
        // Without the Weibo app no request can be sent, so a long toast is shown and the activity
        // closes.
        if (!shareAPI.isWeiboAppInstalled()) {
            ToastUtils.showLong(R.string.share_not_support_ing);
            this.activity.finish();
            return;
        }
        // This alpha-free bitmap is used both as the posted image and as the web page thumbnail
        // below.
        bitmap = UIUtils.removeAlpha(bitmap);
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = this.activity.shareInfo.content;
        multiMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        multiMessage.imageObject = imageObject;
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.title = this.activity.shareInfo.title;
        webpageObject.description = this.activity.shareInfo.content;
        // A fresh GUID identifies the web page object on each share.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.actionUrl = this.activity.shareInfo.shareUrl;
        webpageObject.defaultText = this.activity.shareInfo.content;
        webpageObject.setThumbImage(bitmap);
        multiMessage.mediaObject = webpageObject;
        SendMultiMessageToWeiboRequest weiboRequest = new SendMultiMessageToWeiboRequest();
        weiboRequest.multiMessage = multiMessage;
        // The current time in milliseconds becomes the transaction; the activity's onResponse
        // ignores responses whose transaction is empty.
        weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
        // When sending fails the activity is finished at once; on success it stays open so the
        // result can come back through onNewIntent.
        if (!shareAPI.sendRequest(this.activity, weiboRequest)) {
            this.activity.finish();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // A failed image load aborts the share with a short error toast.
        ToastUtils.showShort(R.string.share_error_ing);
        this.activity.finish();
    }

    /**
     * Nothing to prepare: the progress dialog is already showing from loadShareImage.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

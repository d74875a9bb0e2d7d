/*
 * Shares a web-page link to a WeChat chat session. execute records analytics, then checks that the
 * app is installed and supports the API before loading a 128x128 thumbnail with Picasso. The
 * message is built and sent only when the bitmap arrives in the Picasso target. The request's
 * transaction string carries a SHARE2FRIEND type tag. When a share target and object id are known,
 * it also carries tracking JSON built by WechatHelper. If the thumbnail fails to load, nothing is
 * sent.
 */
package com.dalderio.android.share.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class ShareWeChatCmd implements ViewCommand {

    /**
     * Weak so the command does not pin a context; execute returns early once it has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    String objectId;
    ShareInfoResp shareInfo;
    ShareTarget target;
    /**
     * Picasso holds its targets weakly and no caller keeps the command, so the class keeps the
     * pending one.
     */
    private static Target picassoTarget;

    public ShareWeChatCmd(Context ctx, @NonNull ShareInfoResp info, ShareTarget target, String objectId) {
        this.contextRef = new WeakReference<Context>(ctx);
        this.objectId = objectId;
        this.shareInfo = info;
        this.target = target;
    }

    @Override
    public void execute() {
        DaldeRioAnalytics.actionNamed("Share").put("to", SharePlatform.wechat.name()).send();
        Context ctx = contextRef.get();
        if (ctx == null) {
            return;
        }
        final IWXAPI api = ShareProvider.getInstance().getWechatApi(ctx);
        // Each failed check shows a long centered toast and stops before any image loading starts.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLongCentered(R.string.wechat_not_installed);
            return;
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtils.showLongCentered(R.string.wechat_version_not_supported);
            return;
        }
        // Each call overwrites the static field, so only the most recent pending target is still
        // referenced from here.
        picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Timber.w("share to we chat, share info = %s", shareInfo);
                WXWebpageObject ssend = new WXWebpageObject();
                ssend.webpageUrl = shareInfo.shareUrl;
                WXMediaMessage msg = new WXMediaMessage(ssend);
                msg.title = shareInfo.title;
                msg.description = shareInfo.content;
                msg.setThumbImage(UIUtils.removeAlpha(bitmap));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // WXSceneSession sends the message to a chat conversation rather than to the
                // timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                JSONObject trackJson = new JSONObject();
                // Without a target and a non-empty object id, the transaction still carries the
                // SHARE2FRIEND type, but with an empty JSON object.
                if (target != null && !TextUtils.isEmpty(objectId)) {
                    trackJson = WechatHelper.buildShareJson(target, objectId, SharePlatform.wechat);
                }
                req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, trackJson);
                api.sendReq(req);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        };

        // Uses the server image when present and the bundled share_logo drawable otherwise. Both
        // are scaled to fit within 128x128 with centerInside, which keeps the aspect ratio.
        if (!TextUtils.isEmpty(shareInfo.imageUrl))
            Picasso.with(ctx).load(shareInfo.imageUrl).resize(128, 128).centerInside().into(picassoTarget);
        else
            Picasso.with(ctx).load(R.drawable.share_logo).resize(128, 128).centerInside().into(picassoTarget);
    }

}

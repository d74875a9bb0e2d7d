/*
 * Shares a web link to WeChat Moments. execute logs the attempt, then asks the WeChat API whether
 * the app is installed and supports the API, and shows a toast and stops if either check fails. It
 * then has Picasso load a thumbnail no larger than 128x128. Only the Picasso callback builds and
 * sends the webpage request, so the share is asynchronous and happens only if that image loads.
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

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ShareMomentsCmd implements ViewCommand {
    /**
     * Held weakly so a pending command does not keep a screen alive; execute does nothing once the
     * context has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * These fields are read later by the anonymous Picasso target, after execute has already
     * returned.
     */
    ShareInfoResp info;
    ShareTarget target;
    String source;
    /**
     * Picasso holds its targets weakly and no caller keeps the command, so the class keeps the
     * pending one.
     */
    private static Target targetImp;

    public ShareMomentsCmd(Context context, @NonNull ShareInfoResp info, ShareTarget target, String source) {
        this.contextRef = new WeakReference<Context>(context);
        this.source = source;
        this.info = info;
        this.target = target;
    }

    @Override public void execute() {
        // Analytics is sent before the context and app checks, so an attempt is counted even when
        // it stops below.
        DaldeRioAnalytics.actionNamed("Share").put("to", SharePlatform.wechat_moments.name()).send();
        Context context = contextRef.get();
        if (null != context) {
            final IWXAPI api = ShareProvider.getInstance().getWechatApi(context);
            boolean hasApi = api.isWXAppInstalled();
            if (!hasApi) {
                ToastUtils.showLongCentered(R.string.wechat_install_promote);
                return;
            }
            boolean supportApi = api.isWXAppSupportAPI();
            if (!supportApi) {
                ToastUtils.showLongCentered(R.string.wechat_is_not_supportapi);
                return;
            }
            // Each call to execute replaces whatever target the static field held before.
            targetImp = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    WXWebpageObject webpg = new WXWebpageObject();
                    webpg.webpageUrl = info.shareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpg);
                    msg.title = info.content;
                    msg.description = info.content;
                    // The thumbnail goes through UIUtils.removeAlpha before it is attached to the
                    // message.
                    msg.setThumbImage(UIUtils.removeAlpha(bitmap));

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // moments scene
                    req.scene = 1;

                    JSONObject extInfo = new JSONObject();
                    // Tracking data is added only when a target and a non-empty source were both
                    // given; otherwise an empty JSONObject is wrapped with the SHARE2MOMENTS type.
                    if (null != target && !TextUtils.isEmpty(source)) {
                        extInfo = WechatHelper.buildShareJson(target, source, SharePlatform.wechat_moments);
                    }
                    WechatHelper.Type type = WechatHelper.Type.SHARE2MOMENTS;
                    req.transaction = WechatHelper.buildTypeJson(type, extInfo);
                    api.sendReq(req);
                }

                // When the image fails to load, nothing is sent and the user sees no message.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // With no imageUrl the bundled default icon is loaded instead, so a thumbnail is
            // always requested; centerInside keeps the aspect ratio within the 128x128 box.
            if (!TextUtils.isEmpty(info.imageUrl)) {
                Picasso.with(context).load(info.imageUrl).resize(128, 128).centerInside().into(targetImp);
            } else {
                Picasso.with(context).load(R.drawable.share_default_icon).resize(128, 128).centerInside().into(targetImp);
            }
        }
    }
}

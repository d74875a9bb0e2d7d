/*
 * Starts a QR-code share to WeChat Moments. execute logs the attempt and checks that WeChat is
 * installed and supports the API. It also requires a background URL, and shows a toast and stops
 * at the first failed check. It then hands the work to a ShareQRCodeTask with
 * wechat_moments_qr_code, which sends to the Moments scene.
 */
package com.dalderio.android.share.commands;

import android.content.Context;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public class ShareQRMomentsCmd implements ViewCommand {
    private WeakReference<Context> contextRef;
    private ShareInfoResp info;
    private ShareTarget target;
    private String source;

    public ShareQRMomentsCmd(Context context, ShareInfoResp info, ShareTarget target, String source) {
        this.contextRef = new WeakReference<Context>(context);
        this.source = source;
        this.info = info;
        this.target = target;
    }

    @Override public void execute() {
        DaldeRioAnalytics.actionNamed("Share").put("to", SharePlatform.wechat_moments_qr_code.name()).send();
        // If the context has been collected nothing happens, although analytics has already been
        // sent.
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
                // The unsupported-API case shows wechat_qr_is_not_supportapi here.
                ToastUtils.showLongCentered(R.string.wechat_qr_is_not_supportapi);
                return;
            }
            // Checked up front because the task returns no image without a background, which would
            // leave the user with only a dismissed dialog.
            if (TextUtils.isEmpty(info.QRBackgroundUrl)) {
                ToastUtils.showLongCentered(R.string.qr_background_url_missed);
                return;
            }
            // The task runs asynchronously, so execute returns before anything is sent.
            new ShareQRCodeTask(SharePlatform.wechat_moments_qr_code, context, source, info, target).execute();
        }
    }
}

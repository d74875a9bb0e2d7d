/*
 * Checks that the WeChat client is installed and supports the SDK API, then starts a background
 * task that renders a long share image and sends it. A centered toast is shown and the command
 * stops if either check fails. The context is held weakly, so if it has been collected by the time
 * execute runs, nothing happens.
 */
package com.dalderio.android.share.commands;

import android.content.Context;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public class ShareLongPicCmd implements ViewCommand {
    /**
     * Held weakly so that a queued command does not keep its screen alive; execute reads it once
     * and stops if it is gone.
     */
    private WeakReference<Context> context;
    private ShareInfoResp shareInfo;
    private ShareTarget shareTarget;
    private SharePlatform platform;

    private ItemShow itemShow;

    public ShareLongPicCmd(Context context, ShareInfoResp shareInfo,
                           ShareTarget shareTarget, SharePlatform platform, ItemShow itemShow) {
        this.context = new WeakReference<>(context);
        this.itemShow = itemShow;
        this.shareInfo = shareInfo;
        this.shareTarget = shareTarget;
        this.platform = platform;

    }

    @Override
    public void execute() {
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        // The API object comes from the shared provider, so both checks below run against the same
        // client handle the task later uses.
        IWXAPI wechatApi = ShareProvider.getInstance().getWechatApi(context);

        if (!wechatApi.isWXAppInstalled()) {
            ToastUtils.showLongCentered(R.string.wechat_not_install);
            return;
        }
        if (!wechatApi.isWXAppSupportAPI()) {
            ToastUtils.showLongCentered(R.string.wechat_not_support);
            return;
        }

        // The strong context taken above is passed on; the task wraps it in its own weak
        // reference.
        new ShareLongPicTask(context, shareTarget, platform, shareInfo, itemShow).execute();
    }


}

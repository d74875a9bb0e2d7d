/*
 * Hands a Weibo share off to WeiBoShareRespSkeletonActivity, passing the share info, the optional
 * target and the optional object id. execute only records analytics and then starts that activity,
 * provided the context is still reachable.
 */
package com.dalderio.android.share.commands;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.WeiBoShareRespSkeletonActivity;

import java.lang.ref.WeakReference;

public class ShareWeiBoCmd implements ViewCommand {
    /**
     * Weak reference so that the command does not keep the caller's context alive; execute returns
     * early once the context has been collected.
     */
    private WeakReference<Context> contextRef;
    private ShareInfoResp shareInfo;
    private ShareTarget target;
    private String objectId;

    public ShareWeiBoCmd(Context ctx, @NonNull ShareInfoResp info,
                         @Nullable ShareTarget target, @Nullable String objectId) {
        this.contextRef = new WeakReference<Context>(ctx);
        this.shareInfo = info;
        this.target = target;
        this.objectId = objectId;
    }

    @Override
    public void execute() {
        DaldeRioAnalytics.actionNamed("Share").put("share_target", SharePlatform.weibo.name()).send();
        Context owner = contextRef.get();
        if (owner == null) {
            return;
        }
        // target and objectId may be null and are forwarded as they are.
        WeiBoShareRespSkeletonActivity.start(owner, shareInfo, target, objectId);
    }
}

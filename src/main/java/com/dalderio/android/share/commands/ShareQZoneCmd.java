/*
 * Shares a ShareInfoResp to Qzone through the Tencent SDK. execute records an analytics event and
 * stops if the activity is gone. Otherwise it packs the share fields into a Bundle through
 * buildParams and passes that Bundle to shareToQzone with a listener. On completion the listener
 * reports the share when a target and an object id are both present, and either way posts a
 * ShareActionResultEvent on the default EventBus. An error shows a toast and posts a failed event,
 * while a cancel only logs.
 */
package com.dalderio.android.share.commands;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class ShareQZoneCmd implements ViewCommand {

    /**
     * Held weakly so that a command kept around does not keep a finished activity alive; execute
     * does nothing once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    String objectId;
    ShareTarget target;
    private ShareInfoResp shareInfo;

    public ShareQZoneCmd(Activity activity, @NonNull ShareInfoResp info, ShareTarget target, String objectId) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.objectId = objectId;
        this.shareInfo = info;
        this.target = target;
    }

    @Override
    public void execute() {
        // The analytics event is sent before the activity check, so it is counted even when no
        // share is attempted.
        DaldeRioAnalytics.actionNamed("Share").put("to", SharePlatform.qzone.name()).send();
        Activity ctx = activityRef.get();
        if (ctx == null) {
            return;
        }
        final Bundle params = buildParams();
        Tencent api = ShareProvider.getInstance().getTencent(ctx);
        api.shareToQzone(ctx, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Timber.w("qq share done with: %s", String.valueOf(response));
                // Reporting needs both a non-null target and a non-empty object id; the result
                // event below is posted in every case.
                if (target != null && !TextUtils.isEmpty(objectId)) {
                    ShareProvider.getInstance().reportShare(target, objectId, SharePlatform.qzone);
                }
                EventBus.getDefault().post(new ShareActionResultEvent(true, objectId, target, SharePlatform.qq));
            }

            @Override
            public void onError(UiError error) {
                Timber.w("qq share error: %s, error = %d", String.valueOf(error.errorMessage), error.errorCode);
                // The error message from the SDK is shown to the user as a short centered toast.
                ToastUtils.showShortCentered(String.valueOf(error.errorMessage));
                EventBus.getDefault().post(new ShareActionResultEvent(false, objectId, target, SharePlatform.qq));

            }

            @Override
            public void onCancel() {
                Timber.w("qq share cancel...");
            }
        });
    }

    /**
     * Builds the request with req_type 1, the title (which falls back to the content when empty),
     * the summary, the target URL and a one-element image list.
     */
    private Bundle buildParams() {
        Bundle params = new Bundle();
        // The fallback is written into the ShareInfoResp passed to the constructor, so any later
        // reader of that same object sees the replaced URL.
        if (TextUtils.isEmpty(shareInfo.imageUrl)) {
            shareInfo.imageUrl = "http://www.";
        }
        // The image goes under the imageUrl key as a string list, so the single URL is wrapped in
        // a list with capacity 1.
        ArrayList<String> imageList = new ArrayList<String>(1);
        imageList.add(shareInfo.imageUrl);
        params.putInt("req_type", 1);
        params.putString("title", TextUtils.isEmpty(shareInfo.title) ? shareInfo.content : shareInfo.title);
        params.putString("summary", shareInfo.content);
        params.putString("targetUrl", shareInfo.shareUrl);
        params.putStringArrayList("imageUrl", imageList);
        return params;
    }

}

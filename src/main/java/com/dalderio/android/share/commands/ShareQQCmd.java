/*
 * Shares to QQ. execute logs the attempt and builds a Bundle of share fields from the
 * ShareInfoResp, then passes it to the Tencent API together with a listener. On completion the
 * listener reports the share to ShareProvider when a target and source exist, and posts a success
 * ShareActionResultEvent on EventBus. On error it shows the message as a toast and posts a failure
 * event; a cancel is only logged.
 */
package com.dalderio.android.share.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class ShareQQCmd implements ViewCommand {
    private WeakReference<Activity> activityRef;
    private ShareInfoResp info;
    ShareTarget target;
    String source;

    public ShareQQCmd(Activity activity, @NonNull ShareInfoResp info, ShareTarget target, String source) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.source = source;
        this.info = info;
        this.target = target;
    }

    @Override public void execute() {
        DaldeRioAnalytics.actionNamed("Share").put("to", SharePlatform.qq.name()).send();
        // If the activity has been collected nothing is shared, although the analytics event has
        // already gone out.
        Activity activity = activityRef.get();
        if (null != activity) {
            Bundle bundle = buildBundle(activity);
            ShareProvider.getInstance().getTencent(activity).shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Timber.d("qq share done with: %s", String.valueOf(response));

                    // Reporting needs both a target and a non-empty source, but the success event
                    // is posted in every case.
                    if (null != target && !TextUtils.isEmpty(source)) {
                        ShareProvider.getInstance().reportShare(target, source, SharePlatform.qq);
                    }
                    EventBus.getDefault().post(new ShareActionResultEvent(true, source, target, SharePlatform.qq));
                }

                @Override
                public void onError(UiError error) {
                    Timber.d("qq share error: %s, error = %d", String.valueOf(error.errorMessage), error.errorCode);
                    // The raw error message is shown; String.valueOf turns a null message into the
                    // text "null".
                    ToastUtils.showShortCentered(String.valueOf(error.errorMessage));
                    EventBus.getDefault().post(new ShareActionResultEvent(false, source, target, SharePlatform.qq));
                }

                @Override
                public void onCancel() {
                    // No event is posted on cancel, so EventBus subscribers get no result for this
                    // attempt.
                    Timber.d("qq share cancel...");
                }
            });
        }
    }

    /**
     * Builds the share fields from info; the context is used only to look up the app name.
     */
    private Bundle buildBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // An empty title falls back to the content, so a share without a title still shows text.
        String title = TextUtils.isEmpty(info.title) ? info.content : info.title;
        bundle.putString("title", title);
        bundle.putString("summary", info.content);
        bundle.putString("targetUrl", info.shareUrl);
        bundle.putString("imageUrl", info.imageUrl);
        bundle.putString("appName", context.getString(R.string.app_name));
        bundle.putInt("cflag", 2);
        Timber.d("share to qq, bundle = %s", bundle.toString());
        return bundle;
    }
}

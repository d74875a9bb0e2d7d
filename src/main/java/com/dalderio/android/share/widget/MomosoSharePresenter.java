/*
 * Drives the share screen for one MomosoShareActivity: loadShareData reads the target, object id
 * and info from the activity's intent, shows the items at once when info was passed in, and
 * otherwise hides the content and fetches info from the share API. A click on an item runs the
 * command the item factory builds for it, fetching info first when it is still missing and a
 * target is known. Weibo results are reported to the share provider on success. release clears the
 * activity reference, and every network callback checks isReleased before touching the activity.
 */
package com.dalderio.android.share.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.sina.weibo.sdk.api.share.BaseResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomosoSharePresenter {

    ShareInfoResp shareInfo;
    /**
     * Cleared by release in the activity's onDestroy; volatile so the cleared value is seen by any
     * thread that reads it.
     */
    volatile MomosoShareActivity activity;
    private ShareTarget shareTarget;
    private String objectId;

    public MomosoSharePresenter(MomosoShareActivity activity) {
        this.activity = activity;
    }

    /**
     * With neither info nor a target nothing is loaded and the content is left as is; the start
     * event is sent whenever a target and a non-empty id are both present.
     */
    void loadShareData() {
        shareTarget = activity.getShareTarget();
        objectId = activity.getObjectId();
        shareInfo = activity.getShareInfo();

        if (shareInfo != null) {
            activity.getItemFactory().setPlatformNames(shareInfo.sharePlatforms);
            activity.populateItems(activity.getItemFactory().getShareItems());
            activity.applyInfo(shareInfo);
        } else if (shareTarget != null) {
            activity.setContentVisible(false);
            requestShareInfo(null);
        }

        if (!TextUtils.isEmpty(objectId) && shareTarget != null) {
            DaldeRioAnalytics.sourceFor("Share", "Start")
                    .put("type", shareTarget.name())
                    .put("id", objectId)
                    .send();
            AnalyticsProxy.newEvent()
                          .setCategory("Share")
                          .setAction("Start")
                          .addLabel(shareTarget.name())
                          .addLabel(objectId)
                          .track();
        }
    }

    public void handleWeiboResponse(BaseResponse baseResponse) {
        // Only errCode 0 is handled, and the share is reported only when the target and object id
        // are both known; all other codes are ignored.
        switch (baseResponse.errCode) {
            // share succeeded
            case 0:
                if (shareTarget != null && !TextUtils.isEmpty(objectId)) {
                    ShareProvider.getInstance().reportShare(shareTarget, objectId,
                                                            SharePlatform.weibo);
                }
                break;
        }
    }

    /**
     * Dereferences shareTarget, so callers call this only when the target is non-null, as both
     * call sites check; item is the click to replay after loading, or null when none is pending.
     */
    private void requestShareInfo(final ShareDisplayItem item) {
        ShareProvider.getInstance().getShareApi().getShareInfo(
                shareTarget.name(), objectId, new MomosoApiCallback<ShareInfoResp>(activity) {
                    @Override
                    public void onSuccess(
                            @NonNull ShareInfoResp shareInfoResp, Response response) {
                        onInfoLoaded(shareInfoResp, response);
                    }

                    @Override
                    public void onFailed(@NonNull ShareInfoResp shareInfoResp, Response response) {
                        onInfoFailed(shareInfoResp, response);
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (!isReleased()) {
                            ToastUtils.showLongCentered(R.string.network_error);
                            activity.finish();
                        }
                    }

                    public void onInfoLoaded(
                            @NonNull ShareInfoResp shareInfoResp, Response response) {
                        // A non-ok response changes nothing here; only an ok one is stored, fills
                        // the grid and binds the info before the pending click runs.
                        if (!isReleased()) {
                            if (shareInfoResp.isOk()) {
                                shareInfo = shareInfoResp;
                                activity.getItemFactory()
                                        .setPlatformNames(shareInfo.sharePlatforms);
                                activity.populateItems(activity.getItemFactory().getShareItems());
                                activity.applyInfo(shareInfo);

                                if (item != null) {
                                    // Runs after shareInfo is assigned so the command is built
                                    // with the loaded info.
                                    executeItemCommand(item);
                                }
                            }
                        }
                    }

                    public void onInfoFailed(
                            @NonNull ShareInfoResp shareInfoResp, Response response) {
                        if (!isReleased()) {
                            ToastUtils.showShort(shareInfoResp.getErrorOrMessage());
                            activity.finish();
                        }
                    }
                });
    }

    public void onItemClick(ShareDisplayItem item) {
        // With no info and no target there is nothing to fetch, so the command is built with null
        // info.
        if (shareInfo == null && shareTarget != null) {
            requestShareInfo(item);
        } else {
            executeItemCommand(item);
        }
    }

    protected void executeItemCommand(ShareDisplayItem item) {
        // The factory may return null for an item, in which case the click does nothing.
        ViewCommand command = activity.getItemFactory()
                                      .createCommand(shareInfo, item, shareTarget, objectId);
        if (command != null) {
            //noinspection ConstantConditions
            command.execute();
        }
    }

    void release() {
        activity = null;
    }

    boolean isReleased() {
        return activity == null;
    }
}

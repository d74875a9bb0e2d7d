/*
 * Handles the reply to the share-info request made after a post is published or updated. With that
 * info it starts a WeChat Moments long-picture share, a Weibo share or both, as the flags ask, and
 * then shows the success notification. A failed request shows the upload-failed notification and
 * finishes the current post.
 */
package com.dalderio.android.itemshow.post;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.resp.ItemShowResp;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.commands.ShareLongPicCmd;
import com.dalderio.android.share.commands.ShareWeiBoCmd;
import com.dalderio.android.share.data.ShareInfoResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ShareInfoCallback extends MomosoApiCallback {

    final PostUploadService service;
    /**
     * Flags copied from the post's builder; when both are true, both shares run.
     */
    final boolean shareWechat;
    /**
     * The publish or update reply; its item show is what gets shared.
     */
    final ItemShowResp resp;
    final boolean shareWeibo;

    ShareInfoCallback(PostUploadService service,
                      boolean shareWechat,
                      ItemShowResp resp,
                      boolean shareWeibo) {
        this.service = service;
        this.shareWechat = shareWechat;
        this.resp = resp;
        this.shareWeibo = shareWeibo;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        handleFailure((ShareInfoResp) baseResponse, response);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        handleSuccess((ShareInfoResp) baseResponse, response);
    }

    public void handleSuccess(@NonNull ShareInfoResp shareInfoResp,
                              Response response) {

        // The two shares are independent of each other, and each command is built and executed in
        // place.
        if (shareWechat) {
            PostUploadService.log("onSuccess", "share to wechat");

            new ShareLongPicCmd(service, shareInfoResp, ShareTarget.itemshow,
                    SharePlatform.wechat_moments_qr_code, resp.itemshow).execute();
        }

        if (shareWeibo) {
            PostUploadService.log("onSuccess", "share to weibo");

            new ShareWeiBoCmd(service,
                    shareInfoResp,
                    ShareTarget.itemshow_post,
                    resp.itemshow.id)
                    .execute();
        }

        // Success is shown whichever shares ran, and its delayed cleanup then finishes the post.
        service.showSuccessNotification();
    }

    public void handleFailure(@NonNull ShareInfoResp shareInfoResp, Response response) {
        PostUploadService.log("successMyAss", "share info my ass");
        // Unlike the publish and update failures, no server message is shown here; the generic
        // upload-failed text is used instead.
        service.showUploadFailedNotification();
        service.finishCurrentPost();
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        PostUploadService.log("onFailure", "share info failed");
        service.showUploadFailedNotification();
        service.finishCurrentPost();
    }
}

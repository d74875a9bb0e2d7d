/*
 * Handles the server's reply to updating an existing post. Success leads to sharing or to the
 * success notification, whose delayed cleanup finishes the post. Failure shows an error
 * notification with resend data and finishes the post at once.
 */
package com.dalderio.android.itemshow.post;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.data.UploadItemShow;
import com.dalderio.android.itemshow.data.UploadItemShow$Builder;
import com.dalderio.android.itemshow.resp.ItemShowResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

class UpdateCallback extends MomosoApiCallback {

    final PostUploadService service;
    final UploadItemShow$Builder builder;

    UpdateCallback(PostUploadService service, UploadItemShow$Builder builder) {
        this.service = service;
        this.builder = builder;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        handleFailure((ItemShowResp) baseResponse, response);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        handleSuccess((ItemShowResp) baseResponse, response);
    }

    public void handleSuccess(@NonNull ItemShowResp resp,
                              Response response) {
        // Unlike PublishCallback, this posts no bus events; the share flags alone decide between
        // sharing and the success notification.
        if (builder.isShareWechat() || builder.isShareWeibo()) {
            service.shareItemShow(resp, builder.isShareWechat(), builder.isShareWeibo());
        } else {
            service.showSuccessNotification();
        }
    }

    public void handleFailure(@NonNull ItemShowResp baseResponse, Response response) {
        PostUploadService.log("successMyAss", "update my ass");
        // Shows the reply's message field rather than getErrorOrMessage. It must run before
        // finishCurrentPost so the resend data still comes from this post.
        service.showErrorNotification("上传图片失败", baseResponse.message);
        service.finishCurrentPost();
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        PostUploadService.log("onFailure", "update failed");
        service.showUploadFailedNotification();
        service.finishCurrentPost();
    }
}

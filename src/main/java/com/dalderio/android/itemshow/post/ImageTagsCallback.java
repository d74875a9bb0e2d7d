/*
 * Handles the server's reply to one image's tag upload and decides when the post may move on.
 * PostUploadService creates one of these per uploaded image, stamped with the running count of
 * images uploaded so far. The reply whose count reaches the builder's image count sends the post
 * to an update when the builder holds an item show id, or to a new publish otherwise. Failures
 * show a resend notification and end the current post.
 */
package com.dalderio.android.itemshow.post;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.data.UploadItemShow;
import com.dalderio.android.itemshow.data.UploadItemShow$Builder;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ImageTagsCallback extends MomosoApiCallback<BaseResponse> {

    final PostUploadService service;
    final UploadItemShow$Builder builder;
    /**
     * 1-based count of this post's images already uploaded when this callback was made; with 3
     * images, the third completed upload gets 3.
     */
    final int index;

    ImageTagsCallback(PostUploadService service,
                      UploadItemShow$Builder builder,
                      int currentUploadedCount) {
        this.service = service;
        this.builder = builder;
        this.index = currentUploadedCount;
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        // Callbacks of a post that has already ended are ignored.
        if (builder != service.currentBuilder()) return;
        final int totalUploadCount = builder.getUploadImageCount();

        if (index >= totalUploadCount) {
            if (builder.hasItemShowId()) {
                service.updatePost();
            } else {
                service.sendPost();
            }
        } else {
            PostUploadService.log("onSuccess", "Current uploaded count: " + index
                    + ", total size: " + totalUploadCount);
        }
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        if (builder != service.currentBuilder()) return;
        PostUploadService.log("successMyAss", "upload image tags my ass");
        // The error notification reads the current builder for its resend data, so it must run
        // before finishCurrentPost drops that builder from the queue.
        service.showErrorNotification("上传图片失败", baseResponse.getErrorOrMessage());
        service.finishCurrentPost();
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (builder != service.currentBuilder()) return;
        PostUploadService.log("onFailure", "upload image tags failed");
        service.showUploadFailedNotification();
        service.finishCurrentPost();
    }
}

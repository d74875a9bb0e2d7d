/*
 * Handles the server's reply to publishing a new post. On success it announces the new item show
 * and the post's image ids on the event bus. It then either requests share info or shows the
 * success notification, whose delayed cleanup finishes the post. On failure it shows an error
 * notification with resend data and finishes the post at once.
 */
package com.dalderio.android.itemshow.post;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.data.UploadItemShow;
import com.dalderio.android.itemshow.data.UploadItemShow$Builder;
import com.dalderio.android.itemshow.event.ImagePostEvent;
import com.dalderio.android.itemshow.resp.ItemShowResp;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

class PublishCallback extends MomosoApiCallback {

    final PostUploadService service;
    final UploadItemShow$Builder builder;

    PublishCallback(PostUploadService service, UploadItemShow$Builder builder) {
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
        ItemShowPostSuccessEvent event = new ItemShowPostSuccessEvent(resp.itemshow);
        EventBus.getDefault().post(event);
        ImagePostEvent postEvent = new ImagePostEvent(true, builder.getImageIdList());
        EventBus.getDefault().post(postEvent);

        // With either share flag set, the success notification is left to ShareInfoCallback, which
        // shows it after starting the shares.
        if (builder.isShareWechat() || builder.isShareWeibo()) {
            service.shareItemShow(resp, builder.isShareWechat(), builder.isShareWeibo());
        } else {
            service.showSuccessNotification();
        }
    }

    public void handleFailure(@NonNull ItemShowResp resp, Response response) {
        PostUploadService.log("successMyAss", "publish my ass");
        // Must run before finishCurrentPost, which removes the builder the resend intent is built
        // from.
        service.showErrorNotification("上传图片失败", resp.getErrorOrMessage());
        service.finishCurrentPost();
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        PostUploadService.log("onFailure", "publish failed");
        service.showUploadFailedNotification();
        service.finishCurrentPost();
    }
}

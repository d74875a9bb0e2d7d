/*
 * Handles the reply to the upload-token request. The token and per-image keys go straight to
 * PostUploadService.uploadImages, which checks them against the current post. A server or network
 * failure shows a resend notification and finishes the current post.
 */
package com.dalderio.android.itemshow.post;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.resp.QiNiuUploadTokenResp;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

class TokenCallback extends MomosoApiCallback {

    final PostUploadService service;

    TokenCallback(PostUploadService service) {
        this.service = service;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        handleFailure((QiNiuUploadTokenResp) baseResponse, response);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        handleSuccess((QiNiuUploadTokenResp) baseResponse, response);
    }

    public void handleSuccess(@NonNull QiNiuUploadTokenResp qiNiuUploadTokenResp,
                              Response response) {
        // Empty or mismatched values are not checked here; uploadImages fails the post for them.
        final String token = qiNiuUploadTokenResp.token;
        final ArrayList<String> keys = qiNiuUploadTokenResp.keys;
        service.uploadImages(token, keys);
    }

    public void handleFailure(@NonNull QiNiuUploadTokenResp resp, Response response) {
        PostUploadService.log("successMyAss", "request token my ass");
        // Shows the server's error text. It must come before finishCurrentPost, which drops the
        // builder the resend data comes from.
        service.showErrorNotification("上传图片失败", resp.getErrorOrMessage());
        service.finishCurrentPost();
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        PostUploadService.log("onFailure", "request token failed");
        service.showUploadFailedNotification();
        service.finishCurrentPost();
    }
}

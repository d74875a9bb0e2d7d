/*
 * Receives the all-albums reply for AlbumChoosePresenter. On success, the returned albums go to
 * the presenter's display. On a server failure, the response's error text shows as a long toast,
 * and on a network failure, a fixed network error message shows. Every path first checks that the
 * presenter is not destroyed, so a reply that arrives after teardown does nothing.
 */
package com.dalderio.android.favors;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.favors.data.AlbumCoverResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class AlbumChoosePresenter$1 extends MomosoApiCallback {
    final AlbumChoosePresenter presenter;

    AlbumChoosePresenter$1(AlbumChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response rawResponse) {
        // Both outcomes cast the reply to AlbumCoverResponse; a BaseResponse of another class
        // would throw ClassCastException here.
        handleError((AlbumCoverResponse) baseResponse, rawResponse);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response rawResponse) {
        handleAlbums((AlbumCoverResponse) baseResponse, rawResponse);
    }

    public void handleAlbums(@NonNull AlbumCoverResponse respose, Response rawResponse) {
        if (!presenter.isDestroyed()) {
            // response.albums is handed over unchanged, null included.
            presenter.display.setAlbums(respose.albums);
        }
    }

    public void handleError(@NonNull AlbumCoverResponse response, Response rawResponse) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showLong(response.getErrorOrMessage());
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError retrofitError) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showLong(R.string.network_exception);
        }
    }
}

/*
 * Handles the all-albums reply for AlbumDialogPresenter. On success, the albums go to the
 * activity's showAlbums, which passes them to the grid adapter. A server failure shows the
 * response's error text as a long toast, and a network failure shows a fixed network error toast.
 * Every path is skipped once the presenter is destroyed.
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

class AlbumDialogPresenter$1 extends MomosoApiCallback {
    final AlbumDialogPresenter presenter;

    AlbumDialogPresenter$1(AlbumDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response rawResponse) {
        // The failure reply is cast to AlbumCoverResponse, the same type the success path expects;
        // any other subtype would throw ClassCastException.
        showError((AlbumCoverResponse) baseResponse, rawResponse);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response rawResponse) {
        showAlbums((AlbumCoverResponse) baseResponse, rawResponse);
    }

    public void showAlbums(@NonNull AlbumCoverResponse response, Response rawResponse) {
        if (!presenter.isDestroyed()) {
            // response.albums is passed unchanged, null included, and showAlbums forwards it to
            // the adapter's setAlbums.
            presenter.display.showAlbums(response.albums);
        }
    }

    public void showError(@NonNull AlbumCoverResponse response, Response rawResponse) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showLong(response.getErrorOrMessage());
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError retrofitError) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showLong(R.string.toast_network_error);
        }
    }
}

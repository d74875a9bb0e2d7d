/*
 * Handles the reply to creating a new album for AlbumDialogPresenter, keeping the item id to add
 * afterwards. Every outcome first hides the input dialog. A created album is then passed to
 * addToAlbum, which chains the second request, while failures show a long toast. A destroyed
 * presenter skips all of this.
 */
package com.dalderio.android.favors;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.favors.data.AlbumResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class AlbumDialogPresenter$3 extends MomosoApiCallback {
    final AlbumDialogPresenter presenter;
    final String itemId;

    AlbumDialogPresenter$3(AlbumDialogPresenter presenter, String itemId) {
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response rawResponse) {
        // The reply is cast to AlbumResponse on both outcomes; another subtype would throw
        // ClassCastException.
        onCreateError((AlbumResponse) baseResponse, rawResponse);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response rawResponse) {
        onAlbumCreated((AlbumResponse) baseResponse, rawResponse);
    }

    public void onAlbumCreated(@NonNull AlbumResponse response, Response rawResponse) {
        if (!presenter.isDestroyed()) {
            // The dialog is hidden before the chained add request starts.
            presenter.display.hideInputDialog();
            // A successful reply with no album ends the flow quietly: the dialog is hidden, and no
            // add request is sent.
            if (response.album != null) {
                presenter.addToAlbum(itemId, response.album);
            }
        }
    }

    public void onCreateError(@NonNull AlbumResponse response, Response rawResponse) {
        if (!presenter.isDestroyed()) {
            presenter.display.hideInputDialog();
            ToastUtils.showLong(response.getErrorOrMessage());
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError retrofitError) {
        if (!presenter.isDestroyed()) {
            presenter.display.hideInputDialog();
            ToastUtils.showLong(R.string.toast_network_error);
        }
    }
}

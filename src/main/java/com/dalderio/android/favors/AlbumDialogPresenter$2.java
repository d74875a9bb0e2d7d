/*
 * Completes the add-to-album flow once the server accepts adding the item. The album is returned
 * to the caller as the activity result, a sticky FavEvent carrying the album id is posted on the
 * default EventBus, and the dialog activity closes. Failures only show a short toast. The album is
 * the one captured when the request was made, not one read from the response.
 */
package com.dalderio.android.favors;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.event.FavEvent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

class AlbumDialogPresenter$2 extends MomosoApiCallback<BaseResponse> {
    final Album album;
    final AlbumDialogPresenter presenter;

    AlbumDialogPresenter$2(AlbumDialogPresenter presenter, Album album) {
        this.presenter = presenter;
        this.album = album;
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        if (!presenter.isDestroyed()) {
            // putExtra requires Album to be Serializable or Parcelable. The result is set before
            // finish so the caller receives it.
            Intent intent = new Intent();
            intent.putExtra("album", album);
            presenter.display.setResult(Activity.RESULT_OK, intent);
            // A sticky post keeps the event on the bus, so subscribers that register after the
            // activity has closed still receive the latest FavEvent.
            EventBus.getDefault().postSticky(new FavEvent(album.id));
            presenter.display.finish();
        }
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        if (!presenter.isDestroyed()) {
            // Unlike the list and create callbacks, these toasts are short, and the activity stays
            // open.
            ToastUtils.showShort(baseResponse.getErrorOrMessage());
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError retrofitError) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showShort(R.string.toast_network_error);
        }
    }
}

/*
 * Sends album edit and delete requests for AlbumEditActivity through the favors API repository.
 * Each callback first checks isDestroyed, so a response that arrives after teardown does nothing.
 * On success it posts a sticky event carrying the change and finishes the activity, and on a
 * server or network failure it shows a toast while the screen stays open.
 */
package com.dalderio.android.favors;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.favors.data.FavorsAPI;
import com.dalderio.android.favors.event.AlbumDeleteEvent;
import com.dalderio.android.favors.event.AlbumModifyEvent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumEditPresenter extends ActivityPresenter<AlbumEditActivity, RetrofitRepoWrapper<FavorsAPI>> {

  public AlbumEditPresenter(AlbumEditActivity activity) {
    super(activity, MomosoApiService.createRepository(FavorsAPI.class, "AlbumEditPresenter"));
  }

  void editAlbum(final String albumId, final String title, final String desc) {
    // Validation runs before any request: a missing id gives a generic error, an empty title a
    // longer hint, and the description may be empty.
    if (TextUtils.isEmpty(albumId)) {
      ToastUtils.showShort(R.string.error);
    } else if (TextUtils.isEmpty(title)) {
      ToastUtils.showLong(R.string.new_album_name_exception);
    } else {
      repository.getWrapped().editAlbum(albumId, title, desc, new MomosoApiCallback<BaseResponse>() {
        @Override public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
          if (!isDestroyed()) {
            // Sticky, so a screen that registers with EventBus after this activity finishes still
            // receives the new title and description.
            EventBus.getDefault().postSticky(new AlbumModifyEvent(albumId, title, desc));
            display.finish();
          }
        }

        @Override public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
          if (!isDestroyed()) {
            ToastUtils.showLong(baseResponse.getErrorOrMessage());
          }
        }

        @Override public void onNetworkFailure(RetrofitError error) {
          if (!isDestroyed()) {
            ToastUtils.showLong(R.string.network_exception);
          }
        }
      });
    }
  }

  /**
   * Unlike editAlbum, sends the id without an emptiness check; the same destroyed-guard and
   * outcomes apply, with AlbumDeleteEvent posted on success.
   */
  void deleteAlbum(final String albumId) {
    repository.getWrapped().deleteAlbum(albumId, new MomosoApiCallback<BaseResponse>() {
      @Override public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        if (!isDestroyed()) {
          EventBus.getDefault().postSticky(new AlbumDeleteEvent(albumId));
          display.finish();
        }
      }

      @Override public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        if (!isDestroyed()) {
          ToastUtils.showLong(baseResponse.getErrorOrMessage());
        }
      }

      @Override public void onNetworkFailure(RetrofitError error) {
        if (!isDestroyed()) {
          ToastUtils.showLong(R.string.network_exception);
        }
      }
    });
  }
}

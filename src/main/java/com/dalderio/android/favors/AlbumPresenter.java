/*
 * Opens the share screen for a favorites album, fetching its share info from ShareProvider's share
 * API the first time and reusing it afterwards. shareInfo and shareInfoAlbumId together act as a
 * one-entry cache, and a call for a different album replaces both once its fetch succeeds.
 * Failures show a toast and leave the cache unchanged.
 */
package com.dalderio.android.favors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.share.DefaultShareItemFactory;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumPresenter extends ActivityPresenter<AlbumActivity, RetrofitRepoWrapper<ShareAPI>> {

	/**
	 * Filled after the first successful fetch and reused by later calls for the same albumId.
	 */
	ShareInfoResp shareInfo;
	/**
	 * Album id that shareInfo belongs to; shareAlbum compares it to decide whether the stored info
	 * can be reused.
	 */
	String shareInfoAlbumId;

	public AlbumPresenter(AlbumActivity activity,
				RetrofitRepoWrapper<ShareAPI> repositoryWrapper) {
		super(activity, repositoryWrapper);
	}

	void shareAlbum(final Context ctx, final String albumId) {
		// Example: after a successful call for "a1", another call for "a1" takes the else branch,
		// while a call for "a2" fetches again and then replaces the cache.
		if (shareInfo == null || !TextUtils.equals(albumId, shareInfoAlbumId)) {
			// First call for an album: fetch share info for favor_album, then open the share screen from
			// the callback.
			ShareProvider.getInstance().getShareApi().getShareInfo(ShareTarget.favor_album.name(), albumId,
						new MomosoApiCallback(ctx) {
					@Override public void onSuccess(@NonNull BaseResponse resp, Response response) {
						// The callback is raw-typed, so responses arrive as BaseResponse and are
						// cast to ShareInfoResp here and in onFailed before reaching the handlers
						// below.
						this.onShareInfo((ShareInfoResp) resp, response);
					}

					@Override public void onFailed(@NonNull BaseResponse resp, Response response) {
						this.onShareInfoError((ShareInfoResp) resp, response);
					}

					public void onShareInfo(@NonNull ShareInfoResp resp, Response response) {
						if (!isDestroyed()) {
							// Cached before starting the share screen, so the next call for the same
							// album skips the request.
							AlbumPresenter.this.shareInfo = resp;
							AlbumPresenter.this.shareInfoAlbumId = albumId;
							// shareInfo here is the presenter field assigned just above, so it is
							// the same object as resp.
							display.startActivity(MomosoShareActivity.createIntent(
									ctx, ShareTarget.favor_album, albumId,
									shareInfo, DefaultShareItemFactory.class, null
							));
						}
					}

					public void onShareInfoError(@NonNull ShareInfoResp resp, Response response) {
						if (!isDestroyed()) {
							ToastUtils.showLong(resp.getErrorOrMessage());
						}
					}

					@Override public void onNetworkFailure(RetrofitError error) {
						if (!isDestroyed()) {
							ToastUtils.showLong(R.string.toast_network_error);
						}
					}
			});
		} else {
			// Cache hit: no request is made, and the stored info goes straight to the share
			// screen.
			display.startActivity(MomosoShareActivity.createIntent(
					ctx, ShareTarget.favor_album, albumId,
					shareInfo, DefaultShareItemFactory.class, null
			));
		}
	}
}

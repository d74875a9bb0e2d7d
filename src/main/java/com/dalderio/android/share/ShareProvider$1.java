/*
 * Retrofit callback for reporting a successful share to the server. A failure is only logged. On
 * success it logs the server's message and posts a ShareNotifyServerResultEvent with true, the
 * target and the platform on the default EventBus, so subscribers learn that the report went
 * through.
 */
package com.dalderio.android.share;

import com.dalderio.android.data.BaseResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class ShareProvider$1 implements Callback<BaseResponse> {
  final ShareProvider provider;
  final SharePlatform platform;
  final ShareTarget target;

  ShareProvider$1(ShareProvider provider, ShareTarget target, SharePlatform platform) {
    this.provider = provider;
    this.target = target;
    this.platform = platform;
  }

  @Override public void failure(RetrofitError error) {
    Timber.d(error, "mark share success failed.");
  }

  @Override public void success(BaseResponse result, Response response) {
    onShareMarked(result, response);
  }

  public void onShareMarked(BaseResponse result, Response response) {
    Timber.d("mark share success. msg: %s", result.getMessage());
    EventBus.getDefault().post(new ShareNotifyServerResultEvent(true, target, platform));
  }
}

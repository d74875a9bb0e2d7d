/*
 * Gives MomosoApiCallback empty handlers for success, failure and network failure, so a caller
 * overrides only what it needs. The Context constructor also shows a cancelable progress dialog
 * through the base class.
 */
package com.dalderio.android.data;

import android.content.Context;
import android.support.annotation.NonNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DefaultMomosoApiCallback<T extends BaseResponse> extends MomosoApiCallback<T> {

  public DefaultMomosoApiCallback() {
    super();
  }

  public DefaultMomosoApiCallback(Context context) {
    super(context, true);
  }

  @Override public void onSuccess(@NonNull T response, Response httpResponse) {

  }

  @Override public void onFailed(@NonNull T response, Response httpResponse) {

  }

  @Override public void onNetworkFailure(RetrofitError error) {

  }
}

/*
 * Handles the reply to a mall request: on success it casts the response to a MallResponse and, if
 * the presenter is still alive, shows its mall. A reply without a mall changes nothing.
 */
package com.dalderio.android.item;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.mall.MallResponse;

import retrofit.client.Response;

class ItemDetailPresenter$7 extends DefaultMomosoApiCallback
{
  /**
   * Must be set before the request completes, because the success path reads it first.
   */
  ItemDetailPresenter presenter;

  @Override
  public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
  {
    onMallLoaded((MallResponse) baseResponse, response);
  }

  public void onMallLoaded(@NonNull MallResponse resp, Response response)
  {
    if (presenter.isDestroyed()) return;
    if (resp.mall != null) {
      presenter.display.showMall(resp.mall);
    }
  }
}

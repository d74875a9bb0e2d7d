/*
 * Handles the reply to a request that unsubscribes the user from a brand, the reverse of the
 * subscribe callback. On success it removes the brand from MallSubscriber and restores the icon's
 * unliked state. Failures show a toast. Every path returns early once the presenter is destroyed.
 */
package com.dalderio.android.item;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.mall.MallSubscriber;
import com.dalderio.android.mall.MallSubscriptionsResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ItemDetailPresenter$9 extends MomosoApiCallback
{
  ItemDetailPresenter presenter;
  String brand;
  ImageView icon;

  @Override
  public void onFailed(@NonNull BaseResponse baseResponse, Response response)
  {
    onUnsubscribeFailed((MallSubscriptionsResponse) baseResponse, response);
  }

  @Override
  public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
  {
    onUnsubscribed((MallSubscriptionsResponse) baseResponse, response);
  }

  @Override
  public void onNetworkFailure(RetrofitError error)
  {
    if (presenter.isDestroyed()) return;
    ToastUtils.showShort(R.string.error_network);
  }

  public void onUnsubscribed(@NonNull MallSubscriptionsResponse resp, Response response)
  {
    if (presenter.isDestroyed()) return;
    // Removes the brand from the stored subscriptions.
    MallSubscriber.removeSubscription(brand);
    if (icon != null) {
      // A false tag pairs with the unliked drawable, the reverse of the subscribe callback.
      icon.setTag(false);
      icon.setImageResource(R.drawable.widget_product_icon_shop_like);
    }
  }

  public void onUnsubscribeFailed(@NonNull MallSubscriptionsResponse resp, Response response)
  {
    if (presenter.isDestroyed()) return;
    // Shows the server's error or its message, with no local fallback string.
    ToastUtils.showShort(resp.getErrorOrMessage());
  }
}

/*
 * Handles the reply to a request that subscribes the user to a brand. On success it records the
 * brand in MallSubscriber and switches the icon to its liked state. Failures show a toast. Each
 * path first checks that the presenter is still alive, so late replies are dropped.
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

class ItemDetailPresenter$8 extends MomosoApiCallback
{
  ItemDetailPresenter presenter;
  /**
   * Brand recorded in MallSubscriber when the subscription succeeds.
   */
  String brand;
  /**
   * Optional; when null, only the stored subscription state changes.
   */
  ImageView icon;

  @Override
  public void onFailed(@NonNull BaseResponse baseResponse, Response response)
  {
    onSubscribeFailed((MallSubscriptionsResponse) baseResponse, response);
  }

  @Override
  public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
  {
    onSubscribed((MallSubscriptionsResponse) baseResponse, response);
  }

  @Override
  public void onNetworkFailure(RetrofitError error)
  {
    if (presenter.isDestroyed()) return;
    ToastUtils.showShort(R.string.error_network);
  }

  public void onSubscribed(@NonNull MallSubscriptionsResponse resp, Response response)
  {
    if (presenter.isDestroyed()) return;
    // Checked before addSubscription, so the one-time hint appears only when this is the user's
    // first subscription.
    if (MallSubscriber.neverSubscribed()) {
      ToastUtils.showLong(R.string.hint_never_subscribe_success);
    }
    MallSubscriber.addSubscription(brand);
    if (icon != null) {
      // The tag holds the liked state for later reads of the icon; true matches the liked
      // drawable.
      icon.setTag(true);
      icon.setImageResource(R.drawable.widget_product_icon_shop_liked);
    }
  }

  public void onSubscribeFailed(@NonNull MallSubscriptionsResponse resp, Response response)
  {
    if (presenter.isDestroyed()) return;
    // Falls back to a generic no-network string when the server sent no error text.
    String error = resp.hasError() ? resp.getError() : presenter.display.getString(R.string.error_network_none);
    ToastUtils.showShort(error);
  }
}

/*
 * Receives the result of an unsubscribe request for brandId. It does nothing once the presenter is
 * destroyed, and shows a toast on error or a non-ok response. On success it switches the button
 * back to the unsubscribed state and announces the removal through SubscriptionChangedEvent.
 */
package com.dalderio.android.brand;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;

import rx.Subscriber;

class BrandPagerPresenter$3
  extends Subscriber<BaseResponse>
{
  final BrandPagerPresenter presenter;
  final String brandId;

  BrandPagerPresenter$3(BrandPagerPresenter presenter, String brandId)
  {
    this.presenter = presenter;
    this.brandId = brandId;
  }
  
  @Override
  public void onCompleted() {}
  
  @Override
  public void onError(Throwable e)
  {
    if (!this.presenter.isDestroyed()) {
      ToastUtils.showShort(R.string.toast_unsubscribe_failed);
    }
  }
  
  @Override
  public void onNext(BaseResponse response)
  {
    if (!this.presenter.isDestroyed())
    {
      if (!response.isOk())
      {
        ToastUtils.showShort(R.string.toast_network_error);
      }
      else
      {
        this.presenter.display.updateSubscribeButton(false);
        // Passes along the brand id captured when the request was made, so the removal is
        // announced for that brand.
        SubscriptionChangedEvent.unsubscribeBrand(this.brandId);
      }
    }
  }
}

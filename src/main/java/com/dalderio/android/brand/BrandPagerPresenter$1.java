/*
 * Receives the brand-info response on the main thread. When the presenter is not destroyed, it
 * shows an error toast on failure or a non-ok response. Otherwise it hands the brand and its
 * subscription state to the display.
 */
package com.dalderio.android.brand;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;

import rx.Subscriber;

class BrandPagerPresenter$1
  extends Subscriber<BrandInfoResponse>
{
  final BrandPagerPresenter presenter;

  BrandPagerPresenter$1(BrandPagerPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void onCompleted() {}
  
  @Override
  public void onError(Throwable e)
  {
    if (!this.presenter.isDestroyed()) {
      ToastUtils.showShort(R.string.toast_brand_info_failed);
    }
  }
  
  @Override
  public void onNext(BrandInfoResponse response)
  {
    if (!this.presenter.isDestroyed())
    {
      if (!response.isOk())
      {
        ToastUtils.showShort(R.string.toast_network_error);
      }
      else
      {
        this.presenter.display.showBrand(response.brand);
        // The subscription state and count arrive in the same response, so the button is set up
        // together with the header.
        this.presenter.display.showSubscribeCount(response.isSubscribed, response.subscribeCount);
      }
    }
  }
}

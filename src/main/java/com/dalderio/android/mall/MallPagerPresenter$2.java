/*
 * Shows a toast when the subscribe request fails, and skips it once the presenter is destroyed.
 * The presenter field must be assigned before any event arrives.
 */
package com.dalderio.android.mall;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;

import rx.Subscriber;

class MallPagerPresenter$2 extends Subscriber<MallSubscriptionsResponse> {
   MallPagerPresenter presenter;


   public void onCompleted() {
   }

   public void onError(Throwable e) {
      if(!this.presenter.isDestroyed()) {
         ToastUtils.showShort(R.string.toast_subscribe_failed);
      }

   }

   public void onNext(MallSubscriptionsResponse mallSubscriptionsResponse) {
      if(!this.presenter.isDestroyed()) {
         ;
      }
   }
}

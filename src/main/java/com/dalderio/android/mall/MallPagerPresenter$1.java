/*
 * Handles the result of the mall info request. An error, or a response that is not ok, shows a
 * toast unless the presenter has been destroyed in the meantime. The presenter field must be set
 * before any event arrives.
 */
package com.dalderio.android.mall;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;

import rx.Subscriber;

class MallPagerPresenter$1 extends Subscriber<MallResponse> {
   MallPagerPresenter presenter;


   public void onCompleted() {
   }

   public void onError(Throwable e) {
      if(!this.presenter.isDestroyed()) {
         ToastUtils.showShort(R.string.toast_mall_info_failed);
      }

   }

   public void onNext(MallResponse mallResponse) {
      if(!this.presenter.isDestroyed()) {
         if(!mallResponse.isOk()) {
            ToastUtils.showShort(R.string.toast_network_error);
         }

      }
   }
}

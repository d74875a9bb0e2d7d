/*
 * Handles the result of the unsubscribe request. An error shows the unsubscribe-failed toast, and
 * a response that is not ok shows the network error toast. Both toasts are skipped once the
 * presenter is destroyed.
 */
package com.dalderio.android.mall;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;

import rx.Subscriber;

class MallPagerPresenter$3 extends Subscriber<MallSubscriptionsResponse> {
   MallPagerPresenter presenter;


   public void onCompleted() {
   }

   public void onError(Throwable e) {
      if(!this.presenter.isDestroyed()) {
         ToastUtils.showShort(R.string.toast_unsubscribe_failed);
      }

   }

   public void onNext(MallSubscriptionsResponse mallSubscriptionsResponse) {
      if(!this.presenter.isDestroyed()) {
         if(!mallSubscriptionsResponse.isOk()) {
            ToastUtils.showShort(R.string.toast_network_error);
         }

      }
   }
}

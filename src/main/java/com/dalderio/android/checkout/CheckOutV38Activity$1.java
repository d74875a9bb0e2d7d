/*
 * Timer callback for the checkout expiry countdown. Ticks are ignored; when the time runs out,
 * onFinish asks the activity's presenter, cast to CheckOutV38Presenter, to recalculate the price.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.mall.preferential.PreferentialCountDownView;

class CheckOutV38Activity$1 implements PreferentialCountDownView.OnCountDownListener {
  final com.dalderio.android.checkout.CheckOutV38Activity activity;

  CheckOutV38Activity$1(com.dalderio.android.checkout.CheckOutV38Activity activity) {
    this.activity = activity;
  }

  @Override public void onTick(long millisUntilFinished) {
  }

  @Override public void onFinish() {
    ((com.dalderio.android.checkout.CheckOutV38Presenter) activity.presenter).calculatePrice();
  }
}

/*
 * Handles the reply to a send-code request. Both failure paths stop the countdown, then hide the
 * progress dialog and toast, but only while the presenter is not destroyed. Success leaves the
 * countdown running and hides the dialog under the same condition.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ResetPasswordPresenter$1 extends MomosoApiCallback<BaseResponse> {
  final ResetPasswordPresenter presenter;

  ResetPasswordPresenter$1(ResetPasswordPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onNetworkFailure(RetrofitError error)
  {
    // Cancelled before the destroyed check, so the timer stops even after the presenter is torn
    // down.
    this.presenter.cancelCountDown();
    if (!this.presenter.isDestroyed())
    {
      this.presenter.display.hideProgress();
      ToastUtils.showLong(R.string.toast_sendcode_failed);
    }
  }

  @Override
  public void onFailed(@NonNull BaseResponse baseResponse, Response response)
  {
    this.presenter.cancelCountDown();
    if (!this.presenter.isDestroyed())
    {
      this.presenter.display.hideProgress();
      // Shows the server's error or message text instead of a fixed string.
      ToastUtils.showLong(baseResponse.getErrorOrMessage());
    }
  }

  @Override
  public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
  {
    // Unlike the failure paths, this toast is shown even when the presenter is destroyed.
    ToastUtils.showLong(R.string.toast_sendcode_success);
    if (!this.presenter.isDestroyed())
      this.presenter.display.hideProgress();
  }
}

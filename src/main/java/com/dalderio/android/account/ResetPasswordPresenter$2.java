/*
 * Handles the reply to a code-validation request for the phone captured at construction. On
 * success it hides progress and moves the flow to the completion step, passing that phone and the
 * returned token. A failed response toasts the server's message, and a network error toasts a
 * fixed string. Every path does nothing once the presenter is destroyed.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.user.resp.TokenResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ResetPasswordPresenter$2 extends MomosoApiCallback<TokenResponse> {
  final ResetPasswordPresenter presenter;
  /**
   * Kept here so the completion step receives exactly the phone that was validated, even if the
   * field is edited while the request is pending.
   */
  final String phone;

  ResetPasswordPresenter$2(ResetPasswordPresenter presenter, String phone)
  {
    this.presenter = presenter;
    this.phone = phone;
  }

  @Override
  public void onFailed(@NonNull TokenResponse tokenResponse, Response response)
  {
    onValidationFailed(tokenResponse, response);
  }

  @Override
  public void onNetworkFailure(RetrofitError error)
  {
    if (!this.presenter.isDestroyed())
    {
      this.presenter.display.hideProgress();
      ToastUtils.showLong(R.string.toast_validatecode_failed);
    }
  }

  @Override
  public void onSuccess(@NonNull TokenResponse tokenResponse, Response response)
  {
    onTokenReceived(tokenResponse, response);
  }

  public void onTokenReceived(@NonNull TokenResponse tokenResponse, Response response)
  {
    if (!this.presenter.isDestroyed())
    {
      this.presenter.display.hideProgress();
      // replaceFragment puts this step on the back stack, so Back returns to code validation.
      this.presenter.display.replaceFragment(ResetPwdCompletionFragment.newInstance(this.phone, tokenResponse.token));
    }
  }

  public void onValidationFailed(@NonNull TokenResponse tokenResponse, Response response)
  {
    if (!this.presenter.isDestroyed())
    {
      this.presenter.display.hideProgress();
      ToastUtils.showLong(tokenResponse.getErrorOrMessage());
    }
  }
}

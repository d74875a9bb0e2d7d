/*
 * Forwards taps on the send-code button to the fragment's onSendCodeClicked. Butter Knife's
 * DebouncingOnClickListener handles the raw click and calls doClick, filtering out rapid repeated
 * taps.
 */
package com.dalderio.android.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordActivity$CodeValidationFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector;
  final ResetPasswordActivity$CodeValidationFragment fragment;

  ResetPasswordActivity$CodeValidationFragment$$ViewInjector$2(ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector, ResetPasswordActivity$CodeValidationFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.onSendCodeClicked(view);
  }
}

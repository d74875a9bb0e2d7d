/*
 * Forwards taps on the next button to the fragment's onNextClicked. Debouncing in the Butter Knife
 * base class filters out rapid repeated taps before doClick runs.
 */
package com.dalderio.android.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordActivity$CodeValidationFragment$$ViewInjector$5 extends DebouncingOnClickListener {
  final ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector;
  final ResetPasswordActivity$CodeValidationFragment fragment;

  ResetPasswordActivity$CodeValidationFragment$$ViewInjector$5(ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector, ResetPasswordActivity$CodeValidationFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.onNextClicked(view);
  }
}

/*
 * Listens to text edits in the code field, which the injector wires it to. After each edit it
 * sends control to the fragment's validateInput, which rechecks both fields and enables or
 * disables the buttons. The before and during callbacks do nothing.
 */
package com.dalderio.android.account;

import android.text.Editable;
import android.text.TextWatcher;

class ResetPasswordActivity$CodeValidationFragment$$ViewInjector$4 implements TextWatcher {
  final ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector;
  final ResetPasswordActivity$CodeValidationFragment fragment;

  ResetPasswordActivity$CodeValidationFragment$$ViewInjector$4(ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector, ResetPasswordActivity$CodeValidationFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    // validateInput reads both fields directly, so an edit to the code field also rechecks the
    // phone. That keeps the next button's state in line with both inputs.
    this.fragment.validateInput(editable);
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
  }
}

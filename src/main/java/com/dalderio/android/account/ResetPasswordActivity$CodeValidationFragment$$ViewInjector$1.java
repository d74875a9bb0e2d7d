/*
 * Listens to text edits in the phone field, which the injector wires it to. After each edit it
 * hands control to the fragment's validateInput, which rechecks both fields and the button states.
 * The before and during callbacks do nothing.
 */
package com.dalderio.android.account;

import android.text.Editable;
import android.text.TextWatcher;

class ResetPasswordActivity$CodeValidationFragment$$ViewInjector$1 implements TextWatcher {
  final ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector;
  final ResetPasswordActivity$CodeValidationFragment fragment;

  ResetPasswordActivity$CodeValidationFragment$$ViewInjector$1(ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector, ResetPasswordActivity$CodeValidationFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    // This runs once the edit is applied. validateInput ignores the editable it is given and reads
    // both fields itself, so it sees the new phone text.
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

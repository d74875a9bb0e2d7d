/*
 * Passes keyboard editor actions from the code field to the fragment's onCodeEditorAction. Only
 * the action id is passed on; the view and the key event are dropped.
 */
package com.dalderio.android.account;

import android.view.KeyEvent;
import android.widget.TextView;

class ResetPasswordActivity$CodeValidationFragment$$ViewInjector$3
  implements TextView.OnEditorActionListener
{
  final ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector;
  final ResetPasswordActivity$CodeValidationFragment fragment;

  ResetPasswordActivity$CodeValidationFragment$$ViewInjector$3(ResetPasswordActivity$CodeValidationFragment$$ViewInjector injector, ResetPasswordActivity$CodeValidationFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // The boolean returned tells the TextView whether the action was consumed. True stops the
    // platform's default handling of that action.
    return this.fragment.onCodeEditorAction(actionId);
  }
}

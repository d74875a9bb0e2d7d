/*
 * Binds the four views of the code-validation layout into the fragment's fields and attaches the
 * listener objects that route their events back to fragment methods. Each view is looked up by id,
 * cast into its field, then given its listeners. The code field gets two listeners: one for editor
 * actions and one for text changes. reset clears the fields again.
 */
package com.dalderio.android.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ResetPasswordActivity$CodeValidationFragment$$ViewInjector<T extends ResetPasswordActivity$CodeValidationFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T fragment, Object source)
  {
    // findRequiredView fails when the id is absent from source. The description string only serves
    // to name the field and method in that error.
    View phoneView = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'afterTextChanged'");
    fragment.edtPhone = finder.castView(phoneView, R.id.edt_phone, "field 'edtPhone'");
    ((TextView)phoneView).addTextChangedListener(new ResetPasswordActivity$CodeValidationFragment$$ViewInjector$1(this, fragment));
    View sendCodeView = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onSendCodeClicked'");
    fragment.btnSendCode = finder.castView(sendCodeView, R.id.btn_send_code, "field 'btnSendCode'");
    sendCodeView.setOnClickListener(new ResetPasswordActivity$CodeValidationFragment$$ViewInjector$2(this, fragment));
    // The code view's two listeners work on their own. Keyboard actions reach onCodeEditorAction,
    // and text edits reach validateInput.
    View codeView = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode', method 'onCodeAction', and method 'afterTextChanged'");
    fragment.edtCode = finder.castView(codeView, R.id.edt_code, "field 'edtCode'");
    ((TextView)codeView).setOnEditorActionListener(new ResetPasswordActivity$CodeValidationFragment$$ViewInjector$3(this, fragment));
    ((TextView)codeView).addTextChangedListener(new ResetPasswordActivity$CodeValidationFragment$$ViewInjector$4(this, fragment));
    View nextView = finder.findRequiredView(source, R.id.next, "field 'btnNext' and method 'onNext'");
    fragment.btnNext = finder.castView(nextView, R.id.next, "field 'btnNext'");
    nextView.setOnClickListener(new ResetPasswordActivity$CodeValidationFragment$$ViewInjector$5(this, fragment));
  }

  @Override
  public void reset(T fragment)
  {
    // Only the field references are cleared. The listeners stay attached to the views and still
    // hold the fragment.
    fragment.edtPhone = null;
    fragment.btnSendCode = null;
    fragment.edtCode = null;
    fragment.btnNext = null;
  }
}

/*
 * Attaches six widgets of the validation screen to the fragment by resource id and wires two
 * clicks: the countdown text asks for a new code and the finish button submits the signup.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class BindWechatValidationFragment$$ViewInjector implements ButterKnife.Injector<BindWechatValidationFragment> {
  @Override public void inject(ButterKnife.Finder finder, final BindWechatValidationFragment target, Object source) {
    target.validationHint = finder.findRequiredView(source, R.id.validation_hint, "field 'mValidationHint'");
    target.validationCode = finder.findRequiredView(source, R.id.validation_code, "field 'mValidationCode'");
    View view;
    view = finder.findRequiredView(source, R.id.count_down, "field 'mCountDown' and method 'resent'");
    target.countDown = (TextView) view;
    // ButterKnife's debouncing listener keeps a burst of taps from each sending a resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.requestResend();
      }
    });
    target.createPassword = finder.findRequiredView(source, R.id.create_password, "field 'mCreatePassword'");
    target.confirmPassword = finder.findRequiredView(source, R.id.confirm_password, "field 'mConfirmPassword'");
    view = finder.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'finish'");
    target.finishButton = (Button) view;
    // Wraps the click in the same debouncing listener so fast double taps don't call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submit();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(BindWechatValidationFragment target) {
    target.validationHint = null;
    target.validationCode = null;
    target.countDown = null;
    target.createPassword = null;
    target.confirmPassword = null;
    target.finishButton = null;
  }
}

/*
 * Binds the seven views of ValidatePhoneActivity's layout to its fields by resource id and
 * connects its two buttons to its onClick method. inject looks each view up in source, casts it to
 * the field's type and stores it on target. Both buttons forward to the same method, so the
 * activity tells them apart by view id. reset clears every field that inject set, so the target
 * holds no views after it is reset.
 */
package com.dalderio.android.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class ValidatePhoneActivity$$ViewInjector<T extends ValidatePhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // label names the field in that error.
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.txt_validate_hint, "field 'txtValidateHint'");
    target.txtValidateHint = finder.castView(view, R.id.txt_validate_hint, "field 'txtValidateHint'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhoneNum'");
    target.edtPhoneNum = finder.castView(view, R.id.edt_phone, "field 'edtPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtValidationCode'");
    target.edtValidationCode = finder.castView(view, R.id.edt_code, "field 'edtValidationCode'");
    // The fetched view is both the field and the click source, so the listener is attached to it
    // before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.btn_send_validation_code, "field 'btnSendValidation' and method 'onClick'");
    target.btnSendValidation = finder.castView(view, R.id.btn_send_validation_code, "field 'btnSendValidation'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession and forwards
    // the rest through doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_hint_code_send, "field 'txtHintCodeSend'");
    target.txtHintCodeSend = finder.castView(view, R.id.txt_hint_code_send, "field 'txtHintCodeSend'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mainContainer = null;
    target.txtValidateHint = null;
    target.edtPhoneNum = null;
    target.edtValidationCode = null;
    target.btnSendValidation = null;
    target.txtHintCodeSend = null;
    target.btnConfirm = null;
  }
}

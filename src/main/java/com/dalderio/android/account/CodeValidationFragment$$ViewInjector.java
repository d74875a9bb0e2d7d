/*
 * Binds CodeValidationFragment's four view fields to views from the inflated layout, and wires the
 * resend and next buttons to the fragment's click handlers. inject looks up each id, failing if a
 * view is missing, then casts the view to the field's type and stores it. reset clears the same
 * four fields, so the fragment must not touch them between reset and the next inject.
 */
package com.dalderio.android.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class CodeValidationFragment$$ViewInjector<T extends CodeValidationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txv_phone_number, "field 'txvPhoneNumber'");
    target.txvPhoneNumber = finder.castView(view, R.id.txv_phone_number, "field 'txvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onResend'");
    target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
    // The debouncing listener filters out clicks that arrive in quick succession, so a burst of
    // taps yields one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResendClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.txvPhoneNumber = null;
    target.edtCode = null;
    target.btnResend = null;
    target.btnNext = null;
  }
}

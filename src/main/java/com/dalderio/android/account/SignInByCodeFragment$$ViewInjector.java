/*
 * Binds the five views of the code sign-in layout into the fragment and wires their listeners.
 * Both text fields report each finished edit to onInputChanged, the send-code and sign-in buttons
 * call their handlers through debouncing listeners, and the code field's keyboard action goes to
 * onCodeAction. The switch button is only stored, because the fragment attaches its click listener
 * itself. reset clears the fields but leaves the listeners on the views.
 */
package com.dalderio.android.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class SignInByCodeFragment$$ViewInjector<T extends SignInByCodeFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The found view is held in view because both the field assignment and the listener setup need
    // it.
    view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone' and method 'afterTextChanged'");
    target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence text, int start, int before, int count
        ) {
        }

        @Override public void beforeTextChanged(
          CharSequence text, int start, int count, int after
        ) {
        }

        // Only afterTextChanged forwards; the Editable is passed on so the fragment can tell which
        // field changed by comparing it with edtPhone's text.
        @Override public void afterTextChanged(
          Editable editable
        ) {
          target.onInputChanged(editable);
        }
      });
    view = finder.findRequiredView(source, R.id.btnVerificationCode, "field 'btnSendCode' and method 'onSendCodeClicked'");
    target.btnSendCode = finder.castView(view, R.id.btnVerificationCode, "field 'btnSendCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onSendCodeClicked(clicked);
        }
      });
    // The code field gets two listeners, one for the keyboard action and one for text changes.
    view = finder.findRequiredView(source, R.id.edtCode, "field 'edtCode', method 'onCodeAction', and method 'afterTextChanged'");
    target.edtCode = finder.castView(view, R.id.edtCode, "field 'edtCode'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView textView, int actionId, KeyEvent event
        ) {
          // The handler's boolean goes straight back to the TextView: true consumes the action,
          // and false lets the default editor handling run.
          return target.onCodeAction(actionId);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence text, int start, int before, int count
        ) {
        }

        @Override public void beforeTextChanged(
          CharSequence text, int start, int count, int after
        ) {
        }

        @Override public void afterTextChanged(
          Editable editable
        ) {
          target.onInputChanged(editable);
        }
      });
    // No listener is attached here; onViewCreated in the fragment sets the switch listener when
    // one was supplied.
    view = finder.findRequiredView(source, R.id.btnSwitch, "field 'btnSwitch'");
    target.btnSwitch = finder.castView(view, R.id.btnSwitch, "field 'btnSwitch'");
    view = finder.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'onSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btnSignIn, "field 'btnSignIn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onSignInClicked(clicked);
        }
      });
  }

  /**
   * Only the references are dropped; the text watchers and click listeners remain registered on
   * the views.
   */
  @Override public void reset(T target) {
    target.edtPhone = null;
    target.btnSendCode = null;
    target.edtCode = null;
    target.btnSwitch = null;
    target.btnSignIn = null;
  }
}

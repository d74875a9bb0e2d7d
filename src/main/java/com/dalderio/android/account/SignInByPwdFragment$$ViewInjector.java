/*
 * Binds the password sign-in fragment's views and listeners. inject looks up each required view in
 * the source, stores it in the target's matching field and attaches listeners that forward to the
 * target's handler methods. reset clears the stored view fields again. inject has to run before
 * the target reads those fields.
 */
package com.dalderio.android.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class SignInByPwdFragment$$ViewInjector<T extends SignInByPwdFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view stops the binding right here.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'afterTextChanged'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only the after-change callback forwards. The other two are empty because TextWatcher
      // requires all three.
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    });
    // The password field gets both an editor-action listener and a text watcher. Both text fields
    // feed the same afterTextChanged, so an edit in either one recomputes the sign-in button
    // state.
    view = finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword', method 'onPasswordAction', and method 'afterTextChanged'");
    target.edtPassword = finder.castView(view, R.id.edtPassword, "field 'edtPassword'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Only the action id is passed on. The boolean returned tells the TextView whether the
          // action was consumed.
          return target.onPasswordAction(p1);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    view = finder.findRequiredView(source, R.id.imb_password_state, "field 'imbPasswordState' and method 'onPasswordStateChanged'");
    target.imbPasswordState = finder.castView(view, R.id.imb_password_state, "field 'imbPasswordState'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap toggles the password
    // state once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPasswordStateChanged(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sign_in_2, "field 'btnSignIn' and method 'onSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in_2, "field 'btnSignIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSignIn(p0);
        }
      });
    // The forget-password view is not kept in a field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.forget_pwd_btn, "method 'onForgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onForgetPwd(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled. Listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.edtPhone = null;
    target.edtPassword = null;
    target.btnSwitch = null;
    target.imbPasswordState = null;
    target.btnSignIn = null;
  }
}

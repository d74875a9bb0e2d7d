/*
 * Binds LoginActivity's two input fields and three buttons to views found by id. It gives each
 * button its own debounced listener that calls onClick. inject needs the content view to be set
 * already, and reset clears the fields again.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class LoginActivity$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.LoginActivity> {

  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.activity.LoginActivity target, Object source) {
    target.phoneNumber = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.password = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onClick'");
    // The cast throws ClassCastException if the view with this id is not a TextView.
    // findRequiredView fails before that if the id is absent.
    target.loginButton = (TextView) view;
    view.setOnClickListener(new LoginActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'onClick'");
    target.resetPasswordButton = (TextView) view;
    view.setOnClickListener(new LoginActivity$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.wechat_login, "field 'mWechatLogin' and method 'onClick'");
    target.wechatLoginButton = (TextView) view;
    view.setOnClickListener(new LoginActivity$$ViewInjector$3(target));
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(com.dalderio.android.activity.LoginActivity target) {
    target.phoneNumber = null;
    target.password = null;
    target.loginButton = null;
    target.resetPasswordButton = null;
    target.wechatLoginButton = null;
  }
}

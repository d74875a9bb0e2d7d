/*
 * Click listener for the WeChat login button that hands each debounced click to
 * LoginActivity.onClick, which picks the action by view id.
 */
package com.dalderio.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Holds the activity passed in by the view binder and forwards every accepted click to its onClick
 * method.
 */
final class LoginActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final com.dalderio.android.activity.LoginActivity activity;
  LoginActivity$$ViewInjector$3(com.dalderio.android.activity.LoginActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}

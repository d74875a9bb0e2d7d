/*
 * Binds the set-password activity's container, its two password fields and its confirm button from
 * a view source onto the target. Clicks on the confirm button go to target.onClick through a
 * debouncing listener, and reset nulls those four fields. The activity's onCreate relies on
 * mainContainer already being bound when it builds the toolbar.
 */
package com.dalderio.android.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class SetPwdActivity$$ViewInjector<T extends SetPwdActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.main_view, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.edt_input_pwd, "field 'edtInputPwd'");
    target.edtInputPwd = finder.castView(view, R.id.edt_input_pwd, "field 'edtInputPwd'");
    view = finder.findRequiredView(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'");
    target.edtConfirmPwd = finder.castView(view, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap sends only one password update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls exactly the four fields that inject assigned, so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.mainContainer = null;
    target.edtInputPwd = null;
    target.edtConfirmPwd = null;
    target.btnConfirm = null;
  }
}

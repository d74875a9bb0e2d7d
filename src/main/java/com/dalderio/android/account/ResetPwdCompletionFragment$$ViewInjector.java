/*
 * Binds the reset-password completion fragment's two password fields and its complete button from
 * a view source onto the target. Clicks on the button go to target.onCompleteClick through a
 * debouncing listener, and reset clears the same three fields so the target stops holding views.
 */
package com.dalderio.android.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class ResetPwdCompletionFragment$$ViewInjector<T extends ResetPwdCompletionFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edtPassword, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.edtConfirm, "field 'edtConfirm'");
    target.edtConfirm = finder.castView(view, R.id.edtConfirm, "field 'edtConfirm'");
    view = finder.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btnComplete, "field 'btnComplete'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap gives only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCompleteClick(view);
      }
    });
  }

  /**
   * Nulls exactly the fields that inject set; call it once the fragment's view is gone.
   */
  @Override public void reset(T target) {
    target.edtPassword = null;
    target.edtConfirm = null;
    target.btnComplete = null;
  }
}

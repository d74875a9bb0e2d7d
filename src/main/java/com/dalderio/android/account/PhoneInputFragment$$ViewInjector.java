/*
 * Binds PhoneInputFragment's phone field and next button from the inflated layout, failing on a
 * missing id. Next-button clicks are routed through a debouncing listener to onNextClick, and
 * reset clears both fields again.
 */
package com.dalderio.android.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class PhoneInputFragment$$ViewInjector<T extends PhoneInputFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.edtPhone = null;
    target.btnNext = null;
  }
}

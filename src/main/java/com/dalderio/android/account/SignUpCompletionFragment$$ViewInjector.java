/*
 * Binds SignUpCompletionFragment's view fields from an inflated layout and wires its complete
 * button. inject looks up each id in source through finder as a required view, casts it to the
 * field's type and stores it on target. reset clears those same fields afterwards.
 */
package com.dalderio.android.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class SignUpCompletionFragment$$ViewInjector<T extends SignUpCompletionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txvPhoneNumber, "field 'txvPhoneNumber'");
    target.txvPhoneNumber = finder.castView(view, R.id.txvPhoneNumber, "field 'txvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edtPassword, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.edtConfirm, "field 'edtConfirm'");
    target.edtConfirm = finder.castView(view, R.id.edtConfirm, "field 'edtConfirm'");
    view = finder.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btnComplete, "field 'btnComplete'");
    // The listener goes on the complete button found just above, before view is reused;
    // DebouncingOnClickListener drops rapid repeat taps, so onClick is not run several times in a
    // burst.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.agreement_check, "field 'mAgreementCheckBox'");
    target.mAgreementCheckBox = finder.castView(view, R.id.agreement_check, "field 'mAgreementCheckBox'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'mAgreement'");
    target.mAgreement = finder.castView(view, R.id.agreement, "field 'mAgreement'");
  }

  /**
   * Nulls every field set in inject so the fragment keeps no view references after its view is
   * torn down; the click listener set in inject is not removed here.
   */
  @Override public void reset(T target) {
    target.txvPhoneNumber = null;
    target.edtPassword = null;
    target.edtConfirm = null;
    target.btnComplete = null;
    target.mAgreementCheckBox = null;
    target.mAgreement = null;
  }
}

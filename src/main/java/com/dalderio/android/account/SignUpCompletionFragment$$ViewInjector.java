package com.dalderio.android.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SignUpCompletionFragment$$ViewInjector<T extends SignUpCompletionFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up from source, then again on the result with the same id and description
   * string.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689820, "field 'txvPhoneNumber'");
    target.txvPhoneNumber = finder.castView(view, 2131689820, "field 'txvPhoneNumber'");
    view = finder.findRequiredView(source, 2131689901, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, 2131689901, "field 'edtPassword'");
    view = finder.findRequiredView(source, 2131690058, "field 'edtConfirm'");
    target.edtConfirm = finder.castView(view, 2131690058, "field 'edtConfirm'");
    view = finder.findRequiredView(source, 2131690059, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, 2131690059, "field 'btnComplete'");
    // The button's clicks reach the fragment's onClick, which is why that method switches on
    // R.id.btnComplete.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, 2131690060, "field 'mAgreementCheckBox'");
    target.mAgreementCheckBox = finder.castView(view, 2131690060, "field 'mAgreementCheckBox'");
    view = finder.findRequiredView(source, 2131690061, "field 'mAgreement'");
    target.mAgreement = finder.castView(view, 2131690061, "field 'mAgreement'");
  }

  /**
   * Nulls every field set in inject; a field added to one method needs the matching line in the
   * other.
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

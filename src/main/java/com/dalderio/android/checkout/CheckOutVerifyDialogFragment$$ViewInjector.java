package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

public class CheckOutVerifyDialogFragment$$ViewInjector<T extends CheckOutVerifyDialogFragment> implements ButterKnife.Injector<T> {

    public CheckOutVerifyDialogFragment$$ViewInjector() {
    }
    
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each view is looked up and cast using the same id. The description string names the
        // field in any failure message.
        target.mPhoneNum = finder.castView((View)finder.findRequiredView(source, 2131689820, "field 'mPhoneNum'"), 2131689820, "field 'mPhoneNum'");
        target.mValidationCode = finder.castView((View)finder.findRequiredView(source, 2131689821, "field 'mValidationCode'"), 2131689821, "field 'mValidationCode'");
        // Views that also have click handlers are kept in a local variable so the listener can be
        // attached after the field is assigned.
        View countDownView = finder.findRequiredView(source, 2131689900, "field 'mCountDown' and method 'onCountDownClick'");
        target.mCountDown = finder.castView(countDownView, 2131689900, "field 'mCountDown'");
        countDownView.setOnClickListener(new CheckOutVerifyDialogFragment$$ViewInjector$1(this, target));
        View confirmView = finder.findRequiredView(source, 2131689809, "field 'mConfirm' and method 'onConfirm'");
        target.mConfirm = finder.castView(confirmView, 2131689809, "field 'mConfirm'");
        confirmView.setOnClickListener(new CheckOutVerifyDialogFragment$$ViewInjector$2(this, target));
        target.mDialogDesc = finder.castView((View)finder.findRequiredView(source, 2131689632, "field 'mDialogDesc'"), 2131689632, "field 'mDialogDesc'");
        target.mPassword = finder.castView((View)finder.findRequiredView(source, 2131689901, "field 'mPassword'"), 2131689901, "field 'mPassword'");
        View inputAgainView = finder.findRequiredView(source, 2131689902, "field 'mInputAgain' and method 'onInputAgain'");
        target.mInputAgain = finder.castView(inputAgainView, 2131689902, "field 'mInputAgain'");
        inputAgainView.setOnClickListener(new CheckOutVerifyDialogFragment$$ViewInjector$3(this, target));
    }
    
    @Override
    public void reset(T target) {
        target.mPhoneNum = null;
        target.mValidationCode = null;
        target.mCountDown = null;
        target.mConfirm = null;
        target.mDialogDesc = null;
        target.mPassword = null;
        target.mInputAgain = null;
    }
}

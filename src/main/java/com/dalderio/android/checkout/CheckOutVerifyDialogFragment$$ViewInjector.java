/*
 * Binds the verify dialog's views to the fragment's fields and wires three click handlers when
 * ButterKnife.inject runs for the fragment and its dialog. inject finds each view by id in the
 * source, casts it to the field's type and stores it. For the count-down, confirm and input-again
 * views it also attaches one of the three forwarding listeners. reset clears the seven fields
 * again.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CheckOutVerifyDialogFragment$$ViewInjector<T extends CheckOutVerifyDialogFragment> implements ButterKnife.Injector<T> {

    public CheckOutVerifyDialogFragment$$ViewInjector() {
    }
    
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every bound view must exist in the dialog's layout.
        target.mPhoneNum = finder.castView(finder.findRequiredView(source, R.id.txvPhoneNumber, "field 'mPhoneNum'"), R.id.txvPhoneNumber, "field 'mPhoneNum'");
        target.mValidationCode = finder.castView(finder.findRequiredView(source, R.id.validation_code, "field 'mValidationCode'"), R.id.validation_code, "field 'mValidationCode'");
        // The view is looked up once and used for both the field and the listener, so the
        // description names the field and the click method together for the error message.
        View countDownView = finder.findRequiredView(source, R.id.count_down, "field 'mCountDown' and method 'onCountDownClick'");
        target.mCountDown = finder.castView(countDownView, R.id.count_down, "field 'mCountDown'");
        countDownView.setOnClickListener(new CheckOutVerifyDialogFragment$$ViewInjector$1(this, target));
        View confirmView = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm' and method 'onConfirm'");
        target.mConfirm = finder.castView(confirmView, R.id.btn_confirm, "field 'mConfirm'");
        confirmView.setOnClickListener(new CheckOutVerifyDialogFragment$$ViewInjector$2(this, target));
        target.mDialogDesc = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'mDialogDesc'"), R.id.desc, "field 'mDialogDesc'");
        target.mPassword = finder.castView(finder.findRequiredView(source, R.id.edtPassword, "field 'mPassword'"), R.id.edtPassword, "field 'mPassword'");
        View inputAgainView = finder.findRequiredView(source, R.id.input_again, "field 'mInputAgain' and method 'onInputAgain'");
        target.mInputAgain = finder.castView(inputAgainView, R.id.input_again, "field 'mInputAgain'");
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

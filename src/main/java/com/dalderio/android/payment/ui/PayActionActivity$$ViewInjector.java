/*
 * Binds a PayActionActivity's views from the source by resource id into its four fields and
 * attaches the confirm-pay click listener; reset sets those fields back to null. Each lookup is
 * required, so a layout missing one of these ids fails during inject with the field name in the
 * message.
 */
package com.dalderio.android.payment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class PayActionActivity$$ViewInjector<T extends PayActionActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        target.mTxtFinalPay = finder.castView(finder.findRequiredView(source, R.id.txt_final_pay, "field 'mTxtFinalPay'"), R.id.txt_final_pay, "field 'mTxtFinalPay'");
        // The view is kept in a local so that the same instance is cast into the field and also
        // given the click listener.
        View view = finder.findRequiredView(source, R.id.txt_confirm_pay, "field 'mTxtConfirmPay' and method 'onConfirmPayClick'");
        target.mTxtConfirmPay = finder.castView(view, R.id.txt_confirm_pay, "field 'mTxtConfirmPay'");
        view.setOnClickListener(new PayActionActivity$$ViewInjector$1(this, target));
        target.mRecycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'");
    }

    @Override
    public void reset(T target) {
        target.mContainer = null;
        target.mTxtFinalPay = null;
        target.mTxtConfirmPay = null;
        target.mRecycler = null;
    }
}

/*
 * During ButterKnife.inject, binds PayActionActivity's txt_final_pay and txt_confirm_pay text
 * views and its recycler by id, failing if any of them is missing from the layout. reset nulls all
 * three fields, so the activity keeps no views afterwards.
 */
package com.dalderio.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class PayActionActivity$$ViewInjector<T extends PayActionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_final_pay, "field 'mTxtFinalPay'");
    target.mTxtFinalPay = finder.castView(view, R.id.txt_final_pay, "field 'mTxtFinalPay'");
    view = finder.findRequiredView(source, R.id.txt_confirm_pay, "field 'mTxtConfirmPay'");
    target.mTxtConfirmPay = finder.castView(view, R.id.txt_confirm_pay, "field 'mTxtConfirmPay'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
  }

  @Override public void reset(T target) {
    target.mTxtFinalPay = null;
    target.mTxtConfirmPay = null;
    target.mRecycler = null;
  }
}

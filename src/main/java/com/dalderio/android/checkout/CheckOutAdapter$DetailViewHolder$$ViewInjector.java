/*
 * Fills the detail row holder's freight, commission and tax text views from the layout by id and
 * nulls them on reset. A layout lacking any of the three ids makes inject fail with a message
 * naming that field, before the holder can bind a mall.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Injector for CheckOutAdapter.DetailViewHolder
public class CheckOutAdapter$DetailViewHolder$$ViewInjector<T extends CheckOutAdapter.DetailViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.freight, "field 'mFreight'");
    target.mFreight = finder.castView(view, R.id.freight, "field 'mFreight'");
    view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
    target.mCommission = finder.castView(view, R.id.commission, "field 'mCommission'");
    view = finder.findRequiredView(source, R.id.tax, "field 'mTax'");
    target.mTax = finder.castView(view, R.id.tax, "field 'mTax'");
  }

  @Override public void reset(T target) {
    target.mFreight = null;
    target.mCommission = null;
    target.mTax = null;
  }
}

/*
 * Fills the header holder's weight text and coin-left fields from the inflated header row, and
 * nulls them on reset. CLHeaderViewHolder's constructor runs this through ButterKnife.inject, so
 * bindHeader can rely on both views being present.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ChooseLogisticActivity$CLHeaderViewHolder$$ViewInjector<T extends ChooseLogisticActivity.CLHeaderViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weight_text, "field 'weightText'");
    target.weightText = finder.castView(view, R.id.weight_text, "field 'weightText'");
    view = finder.findRequiredView(source, R.id.coin_left, "field 'coinLeft'");
    target.coinLeft = finder.castView(view, R.id.coin_left, "field 'coinLeft'");
  }

  @Override
  public void reset(T target) {
    target.weightText = null;
    target.coinLeft = null;
  }
}

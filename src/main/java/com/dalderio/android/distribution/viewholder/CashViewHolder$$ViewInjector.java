/*
 * Binds the two count TextViews of CashViewHolder for ButterKnife. inject fails on a source
 * missing either id, and reset nulls both fields again.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CashViewHolder$$ViewInjector<T extends CashViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent. castView reports a type mismatch using the given
   * field description.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_number_view, "field 'fansNumberView'");
    target.fansNumberView = finder.castView(view, R.id.fans_number_view, "field 'fansNumberView'");
    view = finder.findRequiredView(source, R.id.fans_money_view, "field 'fansMoneyView'");
    target.fansMoneyView = finder.castView(view, R.id.fans_money_view, "field 'fansMoneyView'");
  }

  @Override public void reset(T target) {
    target.fansNumberView = null;
    target.fansMoneyView = null;
  }
}

package com.dalderio.android.cash.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Both views are required, so a layout missing either id makes inject throw. reset nulls them so
 * no stale views are kept.
 */
public class CashSumaryViewHolder$$ViewInjector<T extends CashSumaryViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690134, "field 'cashView'");
    target.cashView = finder.castView(view, 2131690134, "field 'cashView'");
    view = finder.findRequiredView(source, 2131690243, "field 'questionView'");
    target.questionView = finder.castView(view, 2131690243, "field 'questionView'");
  }

  @Override
  public void reset(T target) {
    target.cashView = null;
    target.questionView = null;
  }
}

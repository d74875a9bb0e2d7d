/*
 * Binds a summary row's title text view and question image from ids cash_title and cash_question;
 * both are required, so a layout lacking either fails on inject.
 */
package com.dalderio.android.cash.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CashSumaryViewHolder$$ViewInjector<T extends CashSumaryViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cash_title, "field 'cashView'");
    target.cashView = finder.castView(view, R.id.cash_title, "field 'cashView'");
    view = finder.findRequiredView(source, R.id.cash_question, "field 'questionView'");
    target.questionView = finder.castView(view, R.id.cash_question, "field 'questionView'");
  }

  @Override
  public void reset(T target) {
    // Both references are dropped so the holder keeps no views.
    target.cashView = null;
    target.questionView = null;
  }
}

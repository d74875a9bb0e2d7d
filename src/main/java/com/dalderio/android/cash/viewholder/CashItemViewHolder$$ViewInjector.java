package com.dalderio.android.cash.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Ids 2131690436, 2131690442 and 2131690439 are also bound by RecordItemViewHolder, to different
 * fields. Each holder must be bound only to its own layout.
 */
public class CashItemViewHolder$$ViewInjector<T extends CashItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All four views are required. A missing id makes inject throw.
    view = finder.findRequiredView(source, 2131690436, "field 'idView'");
    target.idView = finder.castView(view, 2131690436, "field 'idView'");
    view = finder.findRequiredView(source, 2131690442, "field 'timeView'");
    target.timeView = finder.castView(view, 2131690442, "field 'timeView'");
    view = finder.findRequiredView(source, 2131690439, "field 'moneyView'");
    target.moneyView = finder.castView(view, 2131690439, "field 'moneyView'");
    view = finder.findRequiredView(source, 2131690440, "field 'statusView'");
    target.statusView = finder.castView(view, 2131690440, "field 'statusView'");
  }

  @Override
  public void reset(T target) {
    // Drops the view references so the holder keeps none after reset.
    target.idView = null;
    target.timeView = null;
    target.moneyView = null;
    target.statusView = null;
  }
}

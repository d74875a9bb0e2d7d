/*
 * Fills the four TextView fields of a CashItemViewHolder from a row view, looking up each required
 * id in turn and casting it to the field's type.
 */
package com.dalderio.android.cash.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

/**
 * Ids tv_id, iv_img and tv_cash are also bound by RecordItemViewHolder, to different
 * fields. Each holder must be bound only to its own layout.
 */
public class CashItemViewHolder$$ViewInjector<T extends CashItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, and the first missing or mistyped view throws, leaving the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.tv_id, "field 'idView'");
    target.idView = finder.castView(view, R.id.tv_id, "field 'idView'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.iv_img, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'moneyView'");
    target.moneyView = finder.castView(view, R.id.tv_cash, "field 'moneyView'");
    view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.status_view, "field 'statusView'");
  }

  @Override
  public void reset(T target) {
    // Clearing all four references lets a reset holder drop the views of its old row.
    target.idView = null;
    target.timeView = null;
    target.moneyView = null;
    target.statusView = null;
  }
}

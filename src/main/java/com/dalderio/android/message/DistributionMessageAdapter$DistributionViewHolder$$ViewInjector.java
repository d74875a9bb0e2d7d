/*
 * Binds and unbinds the four views of a distribution message row. inject looks up each view by id
 * in the source and casts it into the matching holder field, and reset sets the same four fields
 * back to null.
 */
package com.dalderio.android.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class DistributionMessageAdapter$DistributionViewHolder$$ViewInjector<T extends com.dalderio.android.message.DistributionMessageAdapter.DistributionViewHolder> implements Injector<T> {
  /**
   * Every lookup is required, so a row layout that lacks one of these ids fails here with the
   * field name in the message instead of leaving that field null.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.cash, "field 'cash'");
    target.cash = finder.castView(view, R.id.cash, "field 'cash'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.desc = null;
    target.date = null;
    target.cash = null;
  }
}

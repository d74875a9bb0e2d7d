/*
 * Looks up the four views of a history row (image, description, date, pay button) by id for
 * ButterKnife, casting each to its field's type, and reset nulls them again. Every lookup is
 * required, so a layout missing any of the four ids makes inject throw rather than leave a field
 * null.
 */
package com.dalderio.android.order;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LogisticsViewAdapter$HistoryViewHolder$$ViewInjector<T extends LogisticsViewAdapter$HistoryViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.desc = null;
    target.date = null;
    target.pay = null;
  }
}

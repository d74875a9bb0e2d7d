/*
 * Binds the help holder's single text view by id for ButterKnife, throwing if the id is absent or
 * the view has the wrong type; reset clears it back to null.
 */
package com.dalderio.android.order;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LogisticsViewAdapter$HelpViewHolder$$ViewInjector<T extends LogisticsViewAdapter$HelpViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help, "field 'help'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
  }

  @Override public void reset(T target) {
    target.help = null;
  }
}

package com.dalderio.android.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

// Generated code from Butter Knife. Do not modify!
public class SearchHomeAdapter$ToAllViewHolder$$ViewInjector<T extends SearchHomeAdapter.ToAllViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131689919, "field 'textView'"), 2131689919, "field 'textView'");
    target.textView = (TextView) view;
  }

  /**
   * After reset, ToAllViewHolder.bind throws NullPointerException on textView until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.textView = null;
  }
}

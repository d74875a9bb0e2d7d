package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ItemShowNestedRecyclerHolder$$ViewInjector<T extends com.dalderio.android.activity.itemdetail.ItemShowNestedRecyclerHolder> implements ButterKnife.Injector<T> {
  /**
   * Finds each view by resource id and assigns it to the matching holder field. The string names
   * that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690633, "field 'toMore'"), 2131690633, "field 'toMore'");
    target.toMore = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690634, "field 'itemshowTitle'"), 2131690634, "field 'itemshowTitle'");
    target.itemshowTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690049, "field 'recyclerView'"), 2131690049, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls the bound views so the holder keeps no references to them.
   */
  @Override public void reset(T target) {
    target.toMore = null;
    target.itemshowTitle = null;
    target.recyclerView = null;
  }
}

package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;

public class OrderCommentAdapter$EntryViewHolder$$ViewInjector<T extends OrderCommentAdapter.EntryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689587, "field 'image'");
    target.image = finder.castView(view, 2131689587, "field 'image'");
    view = finder.findRequiredView(source, 2131689837, "field 'name'");
    target.name = finder.castView(view, 2131689837, "field 'name'");
    view = finder.findRequiredView(source, 2131690116, "field 'button'");
    target.button = finder.castView(view, 2131690116, "field 'button'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
    target.button = null;
  }
}

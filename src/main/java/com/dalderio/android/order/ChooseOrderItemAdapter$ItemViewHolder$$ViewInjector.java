package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds a row holder's image and name by id. reset nulls both again.
 */
public class ChooseOrderItemAdapter$ItemViewHolder$$ViewInjector<T extends ChooseOrderItemAdapter$ItemViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689587, "field 'image'");
    // castView converts the view to the field's type, and the string names the field in error
    // messages.
    target.image = finder.castView(view, 2131689587, "field 'image'");
    view = finder.findRequiredView(source, 2131689837, "field 'name'");
    target.name = finder.castView(view, 2131689837, "field 'name'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
  }
}

/*
 * Binds GridItemViewHolder's image, price and title fields from the inflated cell by id, and reset
 * nulls them again so the holder drops its view references.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class GridItemViewHolder$$ViewInjector<T extends com.dalderio.android.itemshow.detail.viewholders.GridItemViewHolder> implements ButterKnife.Injector<T> {
  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the field text names the target in that
    // failure.
    view = finder.findRequiredView(source, R.id.item_img, "field 'img'");
    target.img = finder.castView(view, R.id.item_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'price'");
    target.price = finder.castView(view, R.id.item_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_title, "field 'title'");
  }

  @Override  public void reset(T target) {
    target.img = null;
    target.price = null;
    target.title = null;
  }
}

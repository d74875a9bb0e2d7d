/*
 * Binds RecommendItemRecyclerViewHolder's four required views by id and sends clicks on the
 * container to the holder's onClick. reset nulls the fields again.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RecommendItemRecyclerViewHolder$$ViewInjector<T extends com.dalderio.android.item.viewholder.RecommendItemRecyclerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.dalderio.android.R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, com.dalderio.android.R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.price, "field 'price'");
    target.price = finder.castView(view, com.dalderio.android.R.id.price, "field 'price'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.container, "field 'container' and method 'onClick'");
    target.container = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, so a quick repeated tap is
    // dropped. target is final so that the anonymous listener can call the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dalderio.android.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.dalderio.android.R.id.title, "field 'title'");
  }

  /**
   * Only the holder's references are cleared here, and the click listener stays on the container
   * view.
   */
  @Override public void reset(T target) {
    target.itemImg = null;
    target.price = null;
    target.container = null;
    target.title = null;
  }
}

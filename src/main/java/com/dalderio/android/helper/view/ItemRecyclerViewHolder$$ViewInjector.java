package com.dalderio.android.helper.view;

import android.view.View;

// Looked up by name by ButterKnife to bind the holder's views.
public class ItemRecyclerViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<ItemRecyclerViewHolder> {

  /**
   * The thumb, title and discount ids match those bound for ItemViewHolder, so layouts used by
   * either holder must keep the same ids.
   */
  @Override public void inject(butterknife.ButterKnife.Finder finder, final ItemRecyclerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689842, "field 'mThumb'");
    target.thumb = (com.dalderio.android.widget.view.ForegroundImageView) view;
    view = finder.findRequiredView(source, 2131690066, "field 'mSoldOut'");
    target.soldOut = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131690500, "field 'mTitle'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131690534, "field 'mPrice'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131690533, "field 'mDiscount'");
    target.discount = (android.widget.TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer holds the views.
   */
  @Override public void reset(ItemRecyclerViewHolder target) {
    target.thumb = null;
    target.soldOut = null;
    target.title = null;
    target.price = null;
    target.discount = null;
  }
}

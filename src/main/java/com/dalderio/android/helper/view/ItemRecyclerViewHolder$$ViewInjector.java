/*
 * Binds five view fields of an ItemRecyclerViewHolder by resource id and nulls them in reset. Each
 * lookup is required and cast to the field's declared type. The descriptions handed to the Finder
 * use m-prefixed names that differ from the real field names.
 */
package com.dalderio.android.helper.view;

import android.view.View;
import com.dalderio.android.R;

// Looked up by name by ButterKnife to bind the holder's views.
public class ItemRecyclerViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<ItemRecyclerViewHolder> {

  @Override public void inject(butterknife.ButterKnife.Finder finder, final ItemRecyclerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'mThumb'");
    // thumb is cast to ForegroundImageView, so the view under R.id.thumb in any layout bound here
    // must be of that class, or the cast throws.
    target.thumb = (com.dalderio.android.widget.view.ForegroundImageView) view;
    view = finder.findRequiredView(source, R.id.sold_out, "field 'mSoldOut'");
    target.soldOut = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.discount = (android.widget.TextView) view;
  }

  @Override public void reset(ItemRecyclerViewHolder target) {
    target.thumb = null;
    target.soldOut = null;
    target.title = null;
    target.price = null;
    target.discount = null;
  }
}

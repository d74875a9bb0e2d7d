/*
 * Binds the five views of a card grid cell to a CardItemGridAdapter$ViewHolder. inject looks up
 * each one as a required view in source and casts it to the field's type, and reset sets all five
 * fields back to null.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CardItemGridAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CardItemGridAdapter$ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final CardItemGridAdapter$ViewHolder target, Object source) {
    View view;
    // Each lookup fails if its id is absent, so list_item_card_grid_item must contain all five
    // ids.
    view = finder.findRequiredView(source, R.id.thumb, "field 'mThumb'");
    target.thumb = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.sold_out, "field 'mSoldOut'");
    target.soldOut = (ImageView) view;
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.discount = (TextView) view;
  }

  @Override public void reset(CardItemGridAdapter$ViewHolder target) {
    target.thumb = null;
    target.title = null;
    target.price = null;
    target.soldOut = null;
    target.discount = null;
  }
}

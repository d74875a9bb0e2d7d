package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the five card views by id. All of them are required, so the card layout must contain every
 * id or binding throws.
 */
public class CardItemGridAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CardItemGridAdapter$ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final CardItemGridAdapter$ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689842, "field 'mThumb'");
    target.thumb = (ImageView) view;
    view = finder.findRequiredView(source, 2131690500, "field 'mTitle'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, 2131690534, "field 'mPrice'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, 2131690066, "field 'mSoldOut'");
    target.soldOut = (ImageView) view;
    view = finder.findRequiredView(source, 2131690533, "field 'mDiscount'");
    target.discount = (TextView) view;
  }

  /**
   * Clears every bound view so the holder keeps no views alive.
   */
  @Override public void reset(CardItemGridAdapter$ViewHolder target) {
    target.thumb = null;
    target.title = null;
    target.price = null;
    target.soldOut = null;
    target.discount = null;
  }
}

/*
 * Fills the seven view fields of a special-card item holder from the card layout, and clears them
 * again. inject resolves each id within source through the finder and casts it to the field's
 * type, so a view of another class at one of these ids fails at the cast. reset sets all seven
 * fields to null.
 */
package com.dalderio.android.fragment.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class SpecialCardsFragment$SpecialCardsAdapter$ItemViewHolder$$ViewInjector implements ButterKnife.Injector<SpecialCardsFragment.SpecialCardsAdapter.ItemViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final SpecialCardsFragment.SpecialCardsAdapter.ItemViewHolder target, Object source) {
    View view;
    // The finder requires every view; an absent id fails with the quoted field name rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.thumb, "field 'mThumb'");
    target.mThumb = (ImageView) view;
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.price1, "field 'mPrice1'");
    target.mPrice1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.price2, "field 'mPrice2'");
    target.mPrice2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.mDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.mSource = (TextView) view;
  }

  /**
   * After this the fields are null and must not be read until inject runs again.
   */
  @Override public void reset(SpecialCardsFragment.SpecialCardsAdapter.ItemViewHolder target) {
    target.mThumb = null;
    target.mLabel = null;
    target.mTitle = null;
    target.mPrice1 = null;
    target.mPrice2 = null;
    target.mDiscount = null;
    target.mSource = null;
  }
}

package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the five text views of the selector holder by resource id.
 */
public class ItemDetailFragment$SelectorViewHolder$$ViewInjector<T extends ItemDetailFragment$SelectorViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A missing id fails at once with the quoted field name in the
    // message.
    view = (View) finder.findRequiredView(source, 2131690564, "field 'mWeight'");
    target.weight = (TextView) finder.castView(view, 2131690564, "field 'mWeight'");
    view = (View) finder.findRequiredView(source, 2131690591, "field 'mCountry'");
    target.country = (TextView) finder.castView(view, 2131690591, "field 'mCountry'");
    view = (View) finder.findRequiredView(source, 2131690594, "field 'mSourceLink'");
    target.sourceLink = (TextView) finder.castView(view, 2131690594, "field 'mSourceLink'");
    view = (View) finder.findRequiredView(source, 2131690572, "field 'mMall'");
    target.mall = (TextView) finder.castView(view, 2131690572, "field 'mMall'");
    view = (View) finder.findRequiredView(source, 2131690595, "field 'mAttrSelector'");
    target.attrSelector = (TextView) finder.castView(view, 2131690595, "field 'mAttrSelector'");
  }

  /**
   * Clears every binding so the holder keeps no views after it is reset.
   */
  @Override public void reset(T target) {
    target.weight = null;
    target.country = null;
    target.sourceLink = null;
    target.mall = null;
    target.attrSelector = null;
  }
}

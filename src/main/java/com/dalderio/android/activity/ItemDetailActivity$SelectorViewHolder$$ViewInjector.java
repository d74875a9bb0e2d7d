/*
 * Fills the selector row's weight, country, source link, mall and attribute selector fields from
 * views found by id under source, each required, and nulls them in reset.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ItemDetailActivity$SelectorViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$SelectorViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity$SelectorViewHolder target, Object source) {
        // A missing id here makes inject fail with the quoted field name instead of leaving the
        // field null.
        target.weight = finder.findRequiredView(source, R.id.weight, "field 'mWeight'");
        target.country = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
        target.sourceLink = finder.findRequiredView(source, R.id.source_link, "field 'mSourceLink'");
        target.mall = finder.findRequiredView(source, R.id.mall, "field 'mMall'");
        target.attrSelector = finder.findRequiredView(source, R.id.attr_selector, "field 'mAttrSelector'");
    }

    @Override public void reset(ItemDetailActivity$SelectorViewHolder target) {
        target.weight = null;
        target.country = null;
        target.sourceLink = null;
        target.mall = null;
        target.attrSelector = null;
    }
}

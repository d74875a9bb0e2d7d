/*
 * Attaches five views of a selector row (weight, country, source link, mall and attribute
 * selector) to the holder by resource id, casting each to its field's type. reset nulls the same
 * five.
 */
package com.dalderio.android.activity.itemdetail;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemDetailActivity$SelectorViewHolder$$ViewInjector<T extends ItemDetailActivity$SelectorViewHolder> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup is required: a missing id or a mismatched view type throws, naming the field
		// in the message.
		target.weight = finder.castView(finder.findRequiredView(source, R.id.weight, "field 'mWeight'"), R.id.weight, "field 'mWeight'");
		target.country = finder.castView(finder.findRequiredView(source, R.id.country, "field 'mCountry'"), R.id.country, "field 'mCountry'");
		target.sourceLink = finder.castView(finder.findRequiredView(source, R.id.source_link, "field 'mSourceLink'"), R.id.source_link, "field 'mSourceLink'");
		target.mall = finder.castView(finder.findRequiredView(source, R.id.mall, "field 'mMall'"), R.id.mall, "field 'mMall'");
		target.attrSelector = finder.castView(finder.findRequiredView(source, R.id.attr_selector, "field 'mAttrSelector'"), R.id.attr_selector, "field 'mAttrSelector'");
	}

	@Override public void reset(T target) {
		target.weight = null;
		target.country = null;
		target.sourceLink = null;
		target.mall = null;
		target.attrSelector = null;
	}
}

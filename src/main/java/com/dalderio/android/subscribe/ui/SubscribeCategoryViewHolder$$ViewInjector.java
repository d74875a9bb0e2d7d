/*
 * Binds a category row's views into SubscribeCategoryViewHolder. inject finds each of five ids in
 * source and casts each view into its field, keeping container as a plain View; reset nulls all
 * five fields. findRequiredView fails with the quoted description when an id is missing, so the
 * row layout must contain all five.
 */
package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class SubscribeCategoryViewHolder$$ViewInjector<T extends SubscribeCategoryViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.cat_logo, "field 'catLogo'");
		target.catLogo = finder.castView(view, R.id.cat_logo, "field 'catLogo'");
		// subBtn is filled from R.id.subscribe_tv.
		view = finder.findRequiredView(source, R.id.subscribe_tv, "field 'subBtn'");
		target.subBtn = finder.castView(view, R.id.subscribe_tv, "field 'subBtn'");
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
		target.desc = finder.castView(view, R.id.desc, "field 'desc'");
		view = finder.findRequiredView(source, R.id.container, "field 'container'");
		target.container = view;
	}

	@Override public void reset(T target) {
		target.catLogo = null;
		target.subBtn = null;
		target.name = null;
		target.desc = null;
		target.container = null;
	}
}

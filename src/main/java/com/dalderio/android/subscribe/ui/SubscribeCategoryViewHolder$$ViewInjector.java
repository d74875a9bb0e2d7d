package com.dalderio.android.subscribe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Looks up the five row views by id. The container is stored as a plain View without a cast.
 */
public class SubscribeCategoryViewHolder$$ViewInjector<T extends SubscribeCategoryViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, 2131690396, "field 'catLogo'");
		target.catLogo = (ImageView) finder.castView(view, 2131690396, "field 'catLogo'");
		view = (View) finder.findRequiredView(source, 2131689651, "field 'subBtn'");
		target.subBtn = (TextView) finder.castView(view, 2131689651, "field 'subBtn'");
		view = (View) finder.findRequiredView(source, 2131689837, "field 'name'");
		target.name = (TextView) finder.castView(view, 2131689837, "field 'name'");
		view = (View) finder.findRequiredView(source, 2131689632, "field 'desc'");
		target.desc = (TextView) finder.castView(view, 2131689632, "field 'desc'");
		view = (View) finder.findRequiredView(source, 2131689635, "field 'container'");
		target.container = view;
	}

	/**
	 * Clears every injected field so the holder drops its view references.
	 */
	@Override public void reset(T target) {
		target.catLogo = null;
		target.subBtn = null;
		target.name = null;
		target.desc = null;
		target.container = null;
	}
}

/*
 * Attaches the size spinner and chart layout as optional views, so no exception arises when either
 * id is absent. reset nulls both.
 */
package com.dalderio.android.activity.itemdetail;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemDetailActivity$SizeChartViewHolder$$ViewInjector<T extends ItemDetailActivity$SizeChartViewHolder> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findOptionalView returns null for a missing id, and castView passes that null through,
		// leaving the field null.
		view = finder.findOptionalView(source, R.id.size_spinner, null);
		target.spinner = finder.castView(view, R.id.size_spinner, "field 'mSpinner'");
		view = finder.findOptionalView(source, R.id.size_chart, null);
		target.sizeChart = finder.castView(view, R.id.size_chart, "field 'mSizeChart'");
	}

	@Override public void reset(T target) {
		target.spinner = null;
		target.sizeChart = null;
	}
}

/*
 * Binds four views of the fragment layout onto CashLogFragment's fields, including the platform's
 * android.R.id.empty as the empty view, and nulls them in reset. The fragment calls inject from
 * onViewCreated and reset from onDestroyView.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;

import com.dalderio.android.R;

// Injector for CashLogFragment

public class CashLogFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.CashLogFragment> {

	@Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.CashLogFragment target, Object source) {

		// findRequiredView throws when the id is absent, so the layout must hold all four views;
		// the quoted text only labels the field in that error.
		target.progressBar = finder.findRequiredView(source, R.id.pb, "field 'mProgress'");

		target.refreshLayout = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");

		target.recyclerView = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");

		target.emptyView = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
	}

	@Override public void reset(com.dalderio.android.fragment.featrue.CashLogFragment target) {

		target.progressBar = null;

		target.refreshLayout = null;

		target.recyclerView = null;

		target.emptyView = null;
	}
}

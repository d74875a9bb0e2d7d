/*
 * Wires the address management screen's views into its fields and hooks the create-address button
 * to newAddress, then clears those fields again on reset. inject must run before the activity
 * touches any of these fields, since they stay null until then.
 */
package com.dalderio.android.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

/**
 * View injector & reset for AddressManagementActivity
 */
public class AddressManagementActivity$$ViewInjector<T extends AddressManagementActivity> implements ButterKnife.Injector<T> {

	/**
	 * Each lookup is required: a missing view, or one of the wrong type, fails here with the
	 * quoted field description in the error, instead of leaving a null field.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
		target.mRefreshLayout =  finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mRefreshLayout'"), R.id.swipe_container, "field 'mRefreshLayout'");
		target.mListView = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'mListView'"), android.R.id.list, "field 'mListView'");
		target.newAddrView = finder.findRequiredView(source, R.id.btn_create_address, "field 'newAddrView' and method 'newAddress'");
		// DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks starts
		// newAddress only once.
		target.newAddrView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
        target.newAddress(view);
      }
		});
		target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'"), R.id.loading, "field 'mLoadingView'");
		target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'"), R.id.empty_layout, "field 'mEmptyView'");
		target.mErrorView = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView'"), R.id.error_layout, "field 'mErrorView'");
		target.mFootHint = finder.castView(finder.findRequiredView(source, R.id.footer, "field 'mFootHint'"), R.id.footer, "field 'mFootHint'");
	}

	/**
	 * Nulls every field set in inject, so the activity holds no view references after the views
	 * are released.
	 */
	@Override public void reset(T target) {
		target.container = null;
		target.mRefreshLayout = null;
		target.mListView = null;
		target.newAddrView = null;
		target.mLoadingView = null;
		target.mEmptyView = null;
		target.mErrorView = null;
		target.mFootHint = null;
	}
}

/*
 * Click listener that the activity's view injector sets on the skip button. It differs from the
 * finish-button listener only in which view it is attached to, and it forwards each debounced
 * click to the activity's onClick.
 */
package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecommendSubscribeActivity$$ViewInjector$2 extends DebouncingOnClickListener {
	final  RecommendSubscribeActivity$$ViewInjector injector;
	final  RecommendSubscribeActivity activity;

	RecommendSubscribeActivity$$ViewInjector$2(RecommendSubscribeActivity$$ViewInjector injector, RecommendSubscribeActivity activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClick(view);
	}
}

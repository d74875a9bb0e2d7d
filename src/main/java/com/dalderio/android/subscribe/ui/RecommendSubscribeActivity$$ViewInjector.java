/*
 * Binds the recommend-subscribe screen's views to the activity. inject looks up each view by id in
 * source, stores the finish button and the list in the activity's fields, and wires both buttons
 * to debounced listeners that call onClick. reset clears the two stored fields.
 */
package com.dalderio.android.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class RecommendSubscribeActivity$$ViewInjector<T extends RecommendSubscribeActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T activity, Object source) {
		View view;
		// findRequiredView fails with the quoted description when an id is absent, so the layout
		// must hold all three ids.
		view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
		activity.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
		view.setOnClickListener(new RecommendSubscribeActivity$$ViewInjector$1(this, activity));
		view = finder.findRequiredView(source, R.id.list_2, "field 'recyclerView'");
		activity.recyclerView = finder.castView(view, R.id.list_2, "field 'recyclerView'");
		// The skip button gets a listener but no field; only onClick's switch on the view id tells
		// it apart from the finish button.
		view = finder.findRequiredView(source, R.id.button_skip, "method 'onClick'");
		view.setOnClickListener(new RecommendSubscribeActivity$$ViewInjector$2(this, activity));
	}

	@Override public void reset(T target) {
		target.btnFinish = null;
		target.recyclerView = null;
	}
}

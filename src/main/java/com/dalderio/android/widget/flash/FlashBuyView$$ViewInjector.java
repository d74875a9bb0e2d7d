package com.dalderio.android.widget.flash;

import android.view.View;

import butterknife.ButterKnife;

public class FlashBuyView$$ViewInjector<T extends FlashBuyView> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131690027, "field 'mContentImage'");
		target.mContentImage = finder.castView(view, 2131690027, "field 'mContentImage'");
		view = finder.findRequiredView(source, 2131690030, "field 'mCountDownView'");
		target.mCountDownView = finder.castView(view, 2131690030, "field 'mCountDownView'");
		view = finder.findRequiredView(source, 2131690028, "field 'mMask'");
		target.mMask = view;
		view = finder.findRequiredView(source, 2131690029, "field 'mSubscribe'");
		target.mSubscribe = finder.castView(view, 2131690029, "field 'mSubscribe'");
		view = finder.findRequiredView(source, 2131689804, "field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, 2131689804, "field 'mProgressBar'");
	}

	/**
	 * Nulls every injected field.
	 */
	@Override public void reset(T target) {
		target.mContentImage = null;
		target.mCountDownView = null;
		target.mMask = null;
		target.mSubscribe = null;
		target.mProgressBar = null;
	}
}

/*
 * Looks up the five child views of a FlashBuyView by resource id in the given source and assigns
 * them to the view's fields. findRequiredView takes a description naming the field, which it uses
 * when a view is missing. mMask is assigned without a cast because its field is a plain View.
 * reset sets all five fields back to null, releasing the views.
 */
package com.dalderio.android.widget.flash;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class FlashBuyView$$ViewInjector<T extends FlashBuyView> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.content_image, "field 'mContentImage'");
		target.mContentImage = finder.castView(view, R.id.content_image, "field 'mContentImage'");
		view = finder.findRequiredView(source, R.id.count_down_view, "field 'mCountDownView'");
		target.mCountDownView = finder.castView(view, R.id.count_down_view, "field 'mCountDownView'");
		view = finder.findRequiredView(source, R.id.flash_mask, "field 'mMask'");
		target.mMask = view;
		view = finder.findRequiredView(source, R.id.subscribe, "field 'mSubscribe'");
		target.mSubscribe = finder.castView(view, R.id.subscribe, "field 'mSubscribe'");
		view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
	}

	@Override public void reset(T target) {
		target.mContentImage = null;
		target.mCountDownView = null;
		target.mMask = null;
		target.mSubscribe = null;
		target.mProgressBar = null;
	}
}

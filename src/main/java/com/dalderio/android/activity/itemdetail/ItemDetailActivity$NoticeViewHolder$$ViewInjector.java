/*
 * Attaches a notice row's tag layout, placeholder and notice text to the holder by resource id,
 * throwing if any is missing. reset nulls all three.
 */
package com.dalderio.android.activity.itemdetail;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemDetailActivity$NoticeViewHolder$$ViewInjector<T extends ItemDetailActivity$NoticeViewHolder> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		target.tags = finder.castView(finder.findRequiredView(source, R.id.tags, "field 'mTags'"), R.id.tags, "field 'mTags'");
		// placeHolder is a plain View, so the space view is stored uncast.
		target.placeHolder = finder.findRequiredView(source, R.id.space, "field 'mPlaceHolder'");
		target.noticeContent = finder.castView(finder.findRequiredView(source, R.id.notice_content, "field 'mNotice_content'"), R.id.notice_content, "field 'mNotice_content'");
	}

	@Override public void reset(T target) {
		target.tags = null;
		target.placeHolder = null;
		target.noticeContent = null;
	}
}

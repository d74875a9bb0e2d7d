/*
 * Fills the notice row's tag layout, placeholder and notice text from views found by id under
 * source, each one required, and nulls them in reset.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ItemDetailActivity$NoticeViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$NoticeViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity$NoticeViewHolder target, Object source) {
        target.tags = finder.findRequiredView(source, R.id.tags, "field 'mTags'");
        target.placeHolder = finder.findRequiredView(source, R.id.place_holder, "field 'mPlaceHolder'");
        target.noticeContent = finder.findRequiredView(source, R.id.notice_content, "field 'mNotice_content'");
    }

    /**
     * Clears the references so the holder stops holding the row's views.
     */
    @Override public void reset(ItemDetailActivity$NoticeViewHolder target) {
        target.tags = null;
        target.placeHolder = null;
        target.noticeContent = null;
    }
}

/*
 * Binds a BoardsViewHolder's pager and page indicator. inject looks up each required view by id,
 * casts it to the field's type and assigns it. reset clears both fields so the holder drops its
 * view references.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class BoardsViewHolder$$ViewInjector<T extends BoardsViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager_2, "field 'mBoardsPager'");
        target.mBoardsPager = finder.castView(view, R.id.pager_2, "field 'mBoardsPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'mPageIndicator'");
        target.mPageIndicator = finder.castView(view, R.id.indicator, "field 'mPageIndicator'");
    }

    @Override
    public void reset(T target) {
        target.mBoardsPager = null;
        target.mPageIndicator = null;
    }
}

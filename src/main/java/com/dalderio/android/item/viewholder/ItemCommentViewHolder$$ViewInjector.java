/*
 * Looks up the five comment-section views by id and assigns them, cast, to an
 * ItemCommentViewHolder. Clicks on the more view are routed to the holder's onMoreClick through a
 * debouncing listener. reset nulls the same fields.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class ItemCommentViewHolder$$ViewInjector<T extends ItemCommentViewHolder> implements Injector<T> {
  /**
   * Every id is required, so a layout lacking one fails during inject.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_container, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.tv_comment_title, "field 'mCommentTitle'");
    target.mCommentTitle = finder.castView(view, R.id.tv_comment_title, "field 'mCommentTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_size, "field 'mSizeComment'");
    target.mSizeComment = finder.castView(view, R.id.tv_item_size, "field 'mSizeComment'");
    view = finder.findRequiredView(source, R.id.img_comment_right, "field 'mCommentRightImage'");
    target.mCommentRightImage = finder.castView(view, R.id.img_comment_right, "field 'mCommentRightImage'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMore' and method 'onClick'");
    target.mMore = finder.castView(view, R.id.tv_more, "field 'mMore'");
    // The debouncing wrapper collapses rapid repeated taps, so a burst of taps triggers
    // onMoreClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    target.mMainContainer = null;
    target.mCommentTitle = null;
    target.mSizeComment = null;
    target.mCommentRightImage = null;
    target.mMore = null;
  }
}

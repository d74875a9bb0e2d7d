/*
 * Binds the activity's view fields from its layout, wires four of those views to the activity's
 * onClick, and clears the fields again on reset. inject looks up each id through the finder, which
 * fails for a missing required view, then casts the view to the field's type and stores it.
 * mHongbao, mAddPic, mWechatView and mWeiboView also get a debouncing listener that forwards to
 * target.onClick. reset nulls the same thirteen fields but leaves those click listeners on the
 * views.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class ItemCommentActivity$$ViewInjector<T extends ItemCommentActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string in each call names the field, and sometimes the method, that the view
   * is for; ButterKnife puts it in the exception message when a required view is missing or has
   * the wrong type. The one view local is reused for every lookup, so each listener must be
   * attached before the next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.img, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.rating_view, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, R.id.rating_view, "field 'mRatingView'");
    view = finder.findRequiredView(source, R.id.size_layout, "field 'mSizeLayout'");
    target.mSizeLayout = finder.castView(view, R.id.size_layout, "field 'mSizeLayout'");
    view = finder.findRequiredView(source, R.id.et, "field 'mItemDesc'");
    target.mItemDesc = finder.castView(view, R.id.et, "field 'mItemDesc'");
    // This view is both stored and given a click listener, so its lookup text names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.hongbao, "field 'mHongbao' and method 'onClick'");
    target.mHongbao = finder.castView(view, R.id.hongbao, "field 'mHongbao'");
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick once. All four listeners call the same onClick, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.add_more_top_icon, "field 'mTriangle'");
    target.mTriangle = finder.castView(view, R.id.add_more_top_icon, "field 'mTriangle'");
    view = finder.findRequiredView(source, R.id.add_pic, "field 'mAddPic' and method 'onClick'");
    target.mAddPic = finder.castView(view, R.id.add_pic, "field 'mAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.add_pic_layout, "field 'mAddPicLayout'");
    target.mAddPicLayout = finder.castView(view, R.id.add_pic_layout, "field 'mAddPicLayout'");
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'mWechatView' and method 'onClick'");
    target.mWechatView = finder.castView(view, R.id.iv_wechat, "field 'mWechatView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weibo, "field 'mWeiboView' and method 'onClick'");
    target.mWeiboView = finder.castView(view, R.id.iv_weibo, "field 'mWeiboView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_layout, "field 'mShareLayout'");
    target.mShareLayout = finder.castView(view, R.id.ll_share_layout, "field 'mShareLayout'");
    view = finder.findRequiredView(source, R.id.itemshow_image_group, "field 'mImageGroup'");
    target.mImageGroup = finder.castView(view, R.id.itemshow_image_group, "field 'mImageGroup'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_view, "field 'mMainContainer'");
  }

  /**
   * After reset the fields stay null until inject runs again, so code that touches them in between
   * must check for null.
   */
  @Override public void reset(T target) {
    target.mImage = null;
    target.mRatingView = null;
    target.mSizeLayout = null;
    target.mItemDesc = null;
    target.mHongbao = null;
    target.mTriangle = null;
    target.mAddPic = null;
    target.mAddPicLayout = null;
    target.mWechatView = null;
    target.mWeiboView = null;
    target.mShareLayout = null;
    target.mImageGroup = null;
    target.mMainContainer = null;
  }
}

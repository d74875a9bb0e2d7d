package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Fills the view fields of ItemCommentActivity and routes clicks on four of them to its onClick
 * method.
 */
public class ItemCommentActivity$$ViewInjector<T extends ItemCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two finder calls with the same id. The quoted text names the field that
    // lookup fills.
    view = finder.findRequiredView(source, 2131689587, "field 'mImage'");
    target.mImage = finder.castView(view, 2131689587, "field 'mImage'");
    view = finder.findRequiredView(source, 2131689679, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, 2131689679, "field 'mRatingView'");
    view = finder.findRequiredView(source, 2131689680, "field 'mSizeLayout'");
    target.mSizeLayout = finder.castView(view, 2131689680, "field 'mSizeLayout'");
    view = finder.findRequiredView(source, 2131689681, "field 'mItemDesc'");
    target.mItemDesc = finder.castView(view, 2131689681, "field 'mItemDesc'");
    view = finder.findRequiredView(source, 2131689685, "field 'mHongbao' and method 'onClick'");
    target.mHongbao = finder.castView(view, 2131689685, "field 'mHongbao'");
    // Debouncing collapses rapid repeat taps into one onClick call. The same wiring repeats for
    // add_pic, wechat and weibo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131689580, "field 'mTriangle'");
    target.mTriangle = finder.castView(view, 2131689580, "field 'mTriangle'");
    view = finder.findRequiredView(source, 2131689684, "field 'mAddPic' and method 'onClick'");
    target.mAddPic = finder.castView(view, 2131689684, "field 'mAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131689683, "field 'mAddPicLayout'");
    target.mAddPicLayout = finder.castView(view, 2131689683, "field 'mAddPicLayout'");
    view = finder.findRequiredView(source, 2131689687, "field 'mWechatView' and method 'onClick'");
    target.mWechatView = finder.castView(view, 2131689687, "field 'mWechatView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131689688, "field 'mWeiboView' and method 'onClick'");
    target.mWeiboView = finder.castView(view, 2131689688, "field 'mWeiboView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131689686, "field 'mShareLayout'");
    target.mShareLayout = finder.castView(view, 2131689686, "field 'mShareLayout'");
    view = finder.findRequiredView(source, 2131689682, "field 'mImageGroup'");
    target.mImageGroup = finder.castView(view, 2131689682, "field 'mImageGroup'");
    view = finder.findRequiredView(source, 2131689629, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, 2131689629, "field 'mMainContainer'");
  }

  /**
   * Nulls every field filled by inject, so view code that may run after reset has to null-check,
   * as the share-layout methods do.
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

package com.dalderio.android.camera;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class PhotoEditShowActivity$$ViewInjector<T extends PhotoEditShowActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.back_image, "field 'mBackView'");
    target.mBackView = finder.a(view, R.id.back_image, "field 'mBackView'");
    view = finder.a(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = finder.a(view, R.id.top_layout, "field 'mTopLayout'");
    view = finder.a(source, R.id.sticker_edit_view, "field 'mStickerEditView'");
    target.mStickerEditView = finder.a(view, R.id.sticker_edit_view, "field 'mStickerEditView'");
    view = finder.a(source, R.id.tag_container, "field 'mTagContainer'");
    target.mTagContainer = finder.a(view, R.id.tag_container, "field 'mTagContainer'");
    view = finder.a(source, R.id.tag_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.a(view, R.id.tag_layout, "field 'mTagLayout'");
    view = finder.a(source, R.id.finish_btn, "field 'mFinishBtn'");
    target.mFinishBtn = finder.a(view, R.id.finish_btn, "field 'mFinishBtn'");
    view = finder.a(source, R.id.gpu_img_view, "field 'mGPUImageView'");
    target.mGPUImageView = finder.a(view, R.id.gpu_img_view, "field 'mGPUImageView'");
    // All four tabs share the handler clickBottomView, which tells them apart by view id. Clicks
    // go through ButterKnife's DebouncingOnClickListener, which ignores a click that follows
    // another click too closely.
    view = finder.a(source, R.id.filter_tab, "field 'mFilterTabTextView' and method 'clickBottomView'");
    target.mFilterTabTextView = finder.a(view, R.id.filter_tab, "field 'mFilterTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void a(View clicked) {
          target.clickBottomView(clicked);
        }
      });
    view = finder.a(source, R.id.sticker_tab, "field 'mStickerTabTextView' and method 'clickBottomView'");
    target.mStickerTabTextView = finder.a(view, R.id.sticker_tab, "field 'mStickerTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void a(View clicked) {
          target.clickBottomView(clicked);
        }
      });
    view = finder.a(source, R.id.tag_tab, "field 'mTagTabTextView' and method 'clickBottomView'");
    target.mTagTabTextView = finder.a(view, R.id.tag_tab, "field 'mTagTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void a(View clicked) {
          target.clickBottomView(clicked);
        }
      });
    view = finder.a(source, R.id.edit_tab, "field 'mEditTabTextView' and method 'clickBottomView'");
    target.mEditTabTextView = finder.a(view, R.id.edit_tab, "field 'mEditTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void a(View clicked) {
          target.clickBottomView(clicked);
        }
      });
  }

  /**
   * Clears every field assigned in inject, so the activity keeps no references to views. This list
   * must match the fields assigned in inject.
   */
  @Override public void reset(T target) {
    target.mBackView = null;
    target.mTopLayout = null;
    target.mStickerEditView = null;
    target.mTagContainer = null;
    target.mTagLayout = null;
    target.mFinishBtn = null;
    target.mGPUImageView = null;
    target.mFilterTabTextView = null;
    target.mStickerTabTextView = null;
    target.mTagTabTextView = null;
    target.mEditTabTextView = null;
  }
}

/*
 * Binds PhotoShowActivity's views to its fields and wires the bottom tab clicks. inject looks up
 * each id in the given source, casts it to the field's type and stores it; the four tab text views
 * also forward clicks to clickBottomView. reset sets the same twelve fields back to null.
 */
package com.dalderio.android.camera;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

/**
 * Binds each layout id of PhotoShowActivity to its field; the four bottom tabs also call
 * clickBottomView. Every view is required.
 */
public class PhotoShowActivity$$ViewInjector<T extends com.dalderio.android.camera.PhotoShowActivity> implements Injector<T> {
  /**
   * findRequiredView fails, instead of returning null, when an id is not in the layout. The string
   * names the field, so the error shows which binding broke.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoshow_back, "field 'mBackView'");
    target.mBackView = finder.castView(view, R.id.photoshow_back, "field 'mBackView'");
    view = finder.findRequiredView(source, R.id.top_camera_layout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.top_camera_layout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.photoshow_sticker_view, "field 'mStickerEditView'");
    target.mStickerEditView = finder.castView(view, R.id.photoshow_sticker_view, "field 'mStickerEditView'");
    view = finder.findRequiredView(source, R.id.photoshow_tag_container, "field 'mTagContainer'");
    target.mTagContainer = finder.castView(view, R.id.photoshow_tag_container, "field 'mTagContainer'");
    view = finder.findRequiredView(source, R.id.photoshow_add_tag_btn, "field 'mAddTagBtn'");
    target.mAddTagBtn = finder.castView(view, R.id.photoshow_add_tag_btn, "field 'mAddTagBtn'");
    view = finder.findRequiredView(source, R.id.photoshow_item_show_tag_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.photoshow_item_show_tag_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.top_finish_button, "field 'mFinishBtn'");
    target.mFinishBtn = finder.castView(view, R.id.top_finish_button, "field 'mFinishBtn'");
    view = finder.findRequiredView(source, R.id.photoshow_gpuimage_view, "field 'mGPUImageView'");
    target.mGPUImageView = finder.castView(view, R.id.photoshow_gpuimage_view, "field 'mGPUImageView'");
    view = finder.findRequiredView(source, R.id.photoshow_tab_text_filter, "field 'mFilterTabTextView' and method 'clickBottomView'");
    target.mFilterTabTextView = finder.castView(view, R.id.photoshow_tab_text_filter, "field 'mFilterTabTextView'");
    // The debouncing listener drops repeated clicks that arrive in quick succession. The view that
    // was clicked is passed on so clickBottomView can tell the four tabs apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottomView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photoshow_tab_text_sticker, "field 'mStickerTabTextView' and method 'clickBottomView'");
    target.mStickerTabTextView = finder.castView(view, R.id.photoshow_tab_text_sticker, "field 'mStickerTabTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottomView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photoshow_tab_text_tag, "field 'mTagTabTextView' and method 'clickBottomView'");
    target.mTagTabTextView = finder.castView(view, R.id.photoshow_tab_text_tag, "field 'mTagTabTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottomView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photoshow_tab_text_edit, "field 'mEditTabTextView' and method 'clickBottomView'");
    target.mEditTabTextView = finder.castView(view, R.id.photoshow_tab_text_edit, "field 'mEditTabTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottomView(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mBackView = null;
    target.mTopLayout = null;
    target.mStickerEditView = null;
    target.mTagContainer = null;
    target.mAddTagBtn = null;
    target.mTagLayout = null;
    target.mFinishBtn = null;
    target.mGPUImageView = null;
    target.mFilterTabTextView = null;
    target.mStickerTabTextView = null;
    target.mTagTabTextView = null;
    target.mEditTabTextView = null;
  }
}

/*
 * Binds the activity's view fields and tab click handlers for ButterKnife. inject looks up each
 * required view by resource ID in the source, casts it to the field's declared type and stores it
 * on the target. The filter, sticker, tag and edit tabs also get a click listener that forwards to
 * the target's clickBottomView. reset undoes the field bindings by clearing every field that
 * inject set.
 */
package com.dalderio.android.camera;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class PhotoEditShowActivity$$ViewInjector<T extends PhotoEditShowActivity> implements Injector<T> {
  /**
   * Each lookup fails with an error naming the quoted field if the ID is missing from the source
   * layout, so the layout must contain all eleven IDs; the single local view is reused for every
   * lookup.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only text for that failure message, which is why it repeats the
    // field name.
    view = finder.findRequiredView(source, R.id.back_image, "field 'mBackView'");
    target.mBackView = finder.castView(view, R.id.back_image, "field 'mBackView'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.sticker_edit_view, "field 'mStickerEditView'");
    target.mStickerEditView = finder.castView(view, R.id.sticker_edit_view, "field 'mStickerEditView'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'mTagContainer'");
    target.mTagContainer = finder.castView(view, R.id.tag_container, "field 'mTagContainer'");
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.tag_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn'");
    target.mFinishBtn = finder.castView(view, R.id.finish_btn, "field 'mFinishBtn'");
    view = finder.findRequiredView(source, R.id.gpu_img_view, "field 'mGPUImageView'");
    target.mGPUImageView = finder.castView(view, R.id.gpu_img_view, "field 'mGPUImageView'");
    // The description names both the field and the handler because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.filter_tab, "field 'mFilterTabTextView' and method 'clickBottomView'");
    target.mFilterTabTextView = finder.castView(view, R.id.filter_tab, "field 'mFilterTabTextView'");
    // DebouncingOnClickListener drops clicks that come too quickly after an earlier one, so a fast
    // double tap on a tab reaches clickBottomView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.clickBottomView(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.sticker_tab, "field 'mStickerTabTextView' and method 'clickBottomView'");
    target.mStickerTabTextView = finder.castView(view, R.id.sticker_tab, "field 'mStickerTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.clickBottomView(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_tab, "field 'mTagTabTextView' and method 'clickBottomView'");
    target.mTagTabTextView = finder.castView(view, R.id.tag_tab, "field 'mTagTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.clickBottomView(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_tab, "field 'mEditTabTextView' and method 'clickBottomView'");
    target.mEditTabTextView = finder.castView(view, R.id.edit_tab, "field 'mEditTabTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.clickBottomView(clicked);
        }
      });
  }

  /**
   * Nulls the same eleven fields inject sets; the click listeners stay attached to the views
   * themselves.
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

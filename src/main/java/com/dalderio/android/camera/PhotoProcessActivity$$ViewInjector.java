/*
 * Connects a PhotoProcessActivity to its layout through Butter Knife's Injector contract. inject
 * looks up each view by resource id and stores it in the matching field, cast to that field's
 * declared type. It also hooks four click handlers through debouncing listeners. reset later
 * clears the stored fields, so inject must run before any field is read and reset only after. Each
 * lookup and cast carries a readable description that names the field or method involved.
 */
package com.dalderio.android.camera;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class PhotoProcessActivity$$ViewInjector<T extends com.dalderio.android.camera.PhotoProcessActivity> implements Injector<T> {
  /**
   * Builds the whole binding in one pass, reusing the single local view for each lookup. Every
   * binding is required: if any id is missing from source, findRequiredView fails instead of
   * leaving a field null.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message when the view is absent or of the wrong
    // type. castView converts the found View to the field's type, here LinearLayout.
    view = finder.findRequiredView(source, R.id.item_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.item_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.item_image_view, "field 'mGPUImageView'");
    target.mGPUImageView = finder.castView(view, R.id.item_image_view, "field 'mGPUImageView'");
    view = finder.findRequiredView(source, R.id.item_glyph_view, "field 'mStickerEditView'");
    target.mStickerEditView = finder.castView(view, R.id.item_glyph_view, "field 'mStickerEditView'");
    view = finder.findRequiredView(source, R.id.item_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.item_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.item_type_container, "field 'mTypeContainer'");
    target.mTypeContainer = finder.castView(view, R.id.item_type_container, "field 'mTypeContainer'");
    view = finder.findRequiredView(source, R.id.item_effect_list, "field 'mEffectRecyclerView'");
    target.mEffectRecyclerView = finder.castView(view, R.id.item_effect_list, "field 'mEffectRecyclerView'");
    view = finder.findRequiredView(source, R.id.item_tag_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.item_tag_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.item_tag_container, "field 'mTagContainer'");
    target.mTagContainer = finder.castView(view, R.id.item_tag_container, "field 'mTagContainer'");
    // No cast is needed here because the field is declared as plain View. The same view is both
    // stored and given the onAddItem click handler.
    view = finder.findRequiredView(source, R.id.item_add_item, "field 'mAddItemButton' and method 'onAddItem'");
    target.mAddItemButton = view;
    // Butter Knife's debouncing listener collapses rapid repeat taps, so onAddItem is not run
    // twice for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_selected_photo, "field 'mSelectedImageView'");
    target.mSelectedImageView = finder.castView(view, R.id.item_selected_photo, "field 'mSelectedImageView'");
    view = finder.findRequiredView(source, R.id.item_remove_item, "field 'mRemoveSelectedImageView' and method 'onRemoveItem'");
    target.mRemoveSelectedImageView = finder.castView(view, R.id.item_remove_item, "field 'mRemoveSelectedImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_filter_tab, "field 'mFilterTabTextView'");
    target.mFilterTabTextView = finder.castView(view, R.id.item_filter_tab, "field 'mFilterTabTextView'");
    view = finder.findRequiredView(source, R.id.item_sticker_tab, "field 'mStickerTabTextView'");
    target.mStickerTabTextView = finder.castView(view, R.id.item_sticker_tab, "field 'mStickerTabTextView'");
    view = finder.findRequiredView(source, R.id.item_tag_tab, "field 'mTagTabTextView'");
    target.mTagTabTextView = finder.castView(view, R.id.item_tag_tab, "field 'mTagTabTextView'");
    view = finder.findRequiredView(source, R.id.item_edit_tab, "field 'mEditTabTextView'");
    target.mEditTabTextView = finder.castView(view, R.id.item_edit_tab, "field 'mEditTabTextView'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = view;
    view = finder.findRequiredView(source, R.id.item_tag_input, "field 'mAddInputTagView'");
    target.mAddInputTagView = finder.castView(view, R.id.item_tag_input, "field 'mAddInputTagView'");
    view = finder.findRequiredView(source, R.id.item_add_item_circle, "field 'mAddItemCircle'");
    target.mAddItemCircle = view;
    view = finder.findRequiredView(source, R.id.item_add_item_finger, "field 'mAddItemFinger'");
    target.mAddItemFinger = view;
    // The two navigation views get only click handlers and are never stored in a field, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.item_nav_left, "method 'onNavBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNavBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_nav_right, "method 'onNavNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNavNext(p0);
      }
    });
  }

  /**
   * Nulls the nineteen fields set by inject so the activity stops holding its views. The click
   * listeners attached in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mGPUImageView = null;
    target.mStickerEditView = null;
    target.mScrollView = null;
    target.mTypeContainer = null;
    target.mEffectRecyclerView = null;
    target.mTagLayout = null;
    target.mTagContainer = null;
    target.mAddItemButton = null;
    target.mSelectedImageView = null;
    target.mRemoveSelectedImageView = null;
    target.mFilterTabTextView = null;
    target.mStickerTabTextView = null;
    target.mTagTabTextView = null;
    target.mEditTabTextView = null;
    target.mMainContainer = null;
    target.mAddInputTagView = null;
    target.mAddItemCircle = null;
    target.mAddItemFinger = null;
  }
}

/*
 * Binds the eleven annotated view fields of an item-description holder to views looked up by
 * resource id in a source view, and clears them again. inject must run before any field is used.
 * Every lookup is required, so a layout lacking one of these ids stops injection with the quoted
 * field name rather than leaving a null field. The two placeholder fields are plain View and are
 * assigned directly; every other found view is cast to its field's declared type.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemDescViewHolder$$ViewInjector<T extends ItemDescViewHolder>
  implements Injector<T> {
  /**
   * One local view variable is reused for each lookup, and each string argument names the target
   * field so a missing or mistyped id can be traced to it.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_desc_textview, "field 'mItemDesc'");
    target.mItemDesc = finder.castView(view, R.id.item_desc_textview, "field 'mItemDesc'");
    view = finder.findRequiredView(source, R.id.item_desc_grid, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.item_desc_grid, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.translate_title, "field 'mTranslateTitle'");
    target.mTranslateTitle = finder.castView(view, R.id.translate_title, "field 'mTranslateTitle'");
    view = finder.findRequiredView(source, R.id.translate_button, "field 'mTranslateButton'");
    target.mTranslateButton = finder.castView(view, R.id.translate_button, "field 'mTranslateButton'");
    view = finder.findRequiredView(source, R.id.translated_by, "field 'mTranslatedBy'");
    target.mTranslatedBy = finder.castView(view, R.id.translated_by, "field 'mTranslatedBy'");
    view = finder.findRequiredView(source, R.id.desc_en, "field 'mDescEn'");
    target.mDescEn = finder.castView(view, R.id.desc_en, "field 'mDescEn'");
    view = finder.findRequiredView(source, R.id.desc_cn, "field 'mDescCn'");
    target.mDescCn = finder.castView(view, R.id.desc_cn, "field 'mDescCn'");
    view = finder.findRequiredView(source, R.id.container_buy, "field 'mExplainBuy'");
    target.mExplainBuy = finder.castView(view, R.id.container_buy, "field 'mExplainBuy'");
    // No cast here because mPlaceView1, like mPlaceView10, is declared as a plain View.
    view = finder.findRequiredView(source, R.id.place_view_1, "field 'mPlaceView1'");
    target.mPlaceView1 = view;
    view = finder.findRequiredView(source, R.id.place_view_1_0, "field 'mPlaceView10'");
    target.mPlaceView10 = view;
    view = finder.findRequiredView(source, R.id.container_post, "field 'mExplainPost'");
    target.mExplainPost = finder.castView(view, R.id.container_post, "field 'mExplainPost'");
  }

  /**
   * Nulls every field set in inject, so the target holds no view references after it is reset.
   */
  @Override public void reset(T target) {
    target.mItemDesc = null;
    target.mGridLayout = null;
    target.mTranslateTitle = null;
    target.mTranslateButton = null;
    target.mTranslatedBy = null;
    target.mDescEn = null;
    target.mDescCn = null;
    target.mExplainBuy = null;
    target.mPlaceView1 = null;
    target.mPlaceView10 = null;
    target.mExplainPost = null;
  }
}

/*
 * Binds the seven views of a shared-entry row (image, time, type, reward count, title, order count
 * and click count) by id from the inflated item layout, and nulls them on reset.
 * SharedItemViewHolder's constructor runs inject on its item view, so every field is set before
 * the adapter binds data.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

public class ShareItemsFragment$ShareItemsAdapter$SharedItemViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.ShareItemsFragment.ShareItemsAdapter.SharedItemViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.ShareItemsFragment.ShareItemsAdapter.SharedItemViewHolder target, Object source) {
    // Each id must be present in the item_shared_item layout; a missing one makes findRequiredView
    // fail with the quoted label in its message.
    target.image = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_item_img, "field 'mImg'");
    target.time = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_promotion_time, "field 'mTime'");
    target.type = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_share_type, "field 'mType'");
    target.count = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_share_count, "field 'mCount'");
    target.title = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_promotion_title, "field 'mTitle'");
    target.buyCount = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_share_buy_count, "field 'mBuyCount'");
    target.clickCount = finder.findRequiredView(source, com.dalderio.android.R.id.item_detail_share_click_count, "field 'mClickCount'");
  }

  /**
   * Clears every injected reference so the holder no longer points at views after reset.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.ShareItemsFragment.ShareItemsAdapter.SharedItemViewHolder target) {
    target.image = null;
    target.time = null;
    target.type = null;
    target.count = null;
    target.title = null;
    target.buyCount = null;
    target.clickCount = null;
  }
}

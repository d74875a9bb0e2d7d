/*
 * Binds the hash tag screen's eight views from layout ids into HashTagActivity's fields, and reset
 * nulls the same eight so the activity keeps no view references after destroy. HashTagActivity
 * runs inject right after setContentView, so every id must exist in that layout.
 */
package com.dalderio.android.activity.wardrobe;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class HashTagActivity$$ViewInjector implements ButterKnife.Injector<HashTagActivity> {
  @Override public void inject(ButterKnife.Finder finder, HashTagActivity target, Object source) {
    target.hashContainer = finder.findRequiredView(source, R.id.text_hash_container, "field 'mHashContainer'");
    target.hashTagText = finder.findRequiredView(source, R.id.text_hash_tag, "field 'mHashTagTxt'");
    target.hashImage = finder.findRequiredView(source, R.id.image_hash, "field 'mHashImg'");
    target.likedUsers = finder.findRequiredView(source, R.id.layout_liked_users, "field 'mLikedUsers'");
    target.tabs = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.pager = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.hintView = finder.findRequiredView(source, R.id.internet_hint, "field 'hintView'");
    // The information page's scroll wrapper switches this layout between touch modes.
    target.dragTopLayout = finder.findRequiredView(source, R.id.drag_view, "field 'mDragTopView'");
  }

  @Override public void reset(HashTagActivity target) {
    target.hashContainer = null;
    target.hashTagText = null;
    target.hashImage = null;
    target.likedUsers = null;
    target.tabs = null;
    target.pager = null;
    target.hintView = null;
    target.dragTopLayout = null;
  }
}

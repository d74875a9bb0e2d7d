/*
 * Binds and unbinds the views of ItemShowFragment. inject looks up each view by resource id in the
 * given source and assigns it to the matching package-visible field. reset sets the same nine
 * fields back to null.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ItemShowFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.ItemShowFragment> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.featrue.ItemShowFragment target, Object source) {
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field in that failure message.
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.author = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.publish = finder.findRequiredView(source, R.id.publish, "field 'publish'");
    target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
    target.content = finder.findRequiredView(source, R.id.item_show_content, "field 'content'");
    target.imgs = finder.findRequiredView(source, R.id.item_show_imgs, "field 'imgs'");
    target.items = finder.findRequiredView(source, R.id.item_show_items, "field 'items'");
    target.recommendItemsTitle = finder.findRequiredView(source, R.id.recommend_items_title, "field 'recommend_items_title'");
    target.gridLayout = finder.findRequiredView(source, R.id.gridLayout, "field 'gridLayout'");
  }

  /**
   * Clearing the fields lets the fragment drop its view references once its view is destroyed;
   * ItemShowFragment reaches this through ButterKnife.reset in onDestroyView.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.ItemShowFragment target) {
    target.avatar = null;
    target.author = null;
    target.publish = null;
    target.title = null;
    target.content = null;
    target.imgs = null;
    target.items = null;
    target.recommendItemsTitle = null;
    target.gridLayout = null;
  }
}

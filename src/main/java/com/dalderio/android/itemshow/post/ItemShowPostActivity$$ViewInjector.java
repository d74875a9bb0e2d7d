/*
 * Assigns the seven view fields of an ItemShowPostActivity from `source` by resource id, and each
 * one is required to exist. Six fields go through `castView` to their declared widget types. The
 * add-image field is a plain View, so it takes the found view as is. `reset` nulls the same seven
 * fields.
 */
package com.dalderio.android.itemshow.post;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

/**
 * Binds the views of activity_item_show_post.
 */
public class ItemShowPostActivity$$ViewInjector<T extends ItemShowPostActivity> implements Injector<T> {
  /**
   * Each lookup reuses the local `view` and then assigns exactly one target field.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.post_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.post_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.post_images, "field 'imagesContainer'");
    target.imagesContainer = finder.castView(view, R.id.post_images, "field 'imagesContainer'");
    view = finder.findRequiredView(source, R.id.post_add_image, "field 'addImageView'");
    // No cast is needed because the field's type is View.
    target.addImageView = view;
    view = finder.findRequiredView(source, R.id.post_tag_item, "field 'tagItemView'");
    target.tagItemView = finder.castView(view, R.id.post_tag_item, "field 'tagItemView'");
    view = finder.findRequiredView(source, R.id.post_share_wechat, "field 'wechatView'");
    target.wechatView = finder.castView(view, R.id.post_share_wechat, "field 'wechatView'");
    view = finder.findRequiredView(source, R.id.post_share_weibo, "field 'weiboView'");
    target.weiboView = finder.castView(view, R.id.post_share_weibo, "field 'weiboView'");
  }

  /**
   * After this, the activity holds no reference to the old views.
   */
  @Override public void reset(T target) {
    target.mainContainer = null;
    target.contentView = null;
    target.imagesContainer = null;
    target.addImageView = null;
    target.tagItemView = null;
    target.wechatView = null;
    target.weiboView = null;
  }
}

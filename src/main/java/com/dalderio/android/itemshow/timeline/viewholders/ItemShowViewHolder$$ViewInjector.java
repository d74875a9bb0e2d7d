/*
 * Attaches each view field of an ItemShowViewHolder to the matching child of the source view by
 * resource id, and later detaches them. inject looks up every id through the Finder and casts the
 * result to the field's declared type. reset sets the same twenty fields back to null so the
 * holder stops holding those views. inject has to run before the holder reads any of these fields;
 * ItemShowViewHolder's constructor does this through ButterKnife.inject, right after inflating its
 * layout.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemShowViewHolder$$ViewInjector<T extends ItemShowViewHolder> implements Injector<T> {
    /**
     * For each field, findRequiredView fails when the id is absent from the source view, and
     * castView fails when the found view does not match the field's type. The quoted field
     * description passed to both calls only serves to name the field in that failure message.
     */
    @Override public void inject(Finder finder, final T target, Object source) {
      // Each field is looked up independently, so the order of these assignments does not matter.
      // A wrong id or type stops injection at the first failing field.
      target.posterContainer = finder.castView(finder.findRequiredView(source, R.id.img_layout, "field 'posterContainer'"), R.id.img_layout, "field 'posterContainer'");
      target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
      target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
      target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
      target.follow = finder.castView(finder.findRequiredView(source, R.id.follow, "field 'follow'"), R.id.follow, "field 'follow'");
      target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
      target.wardrobe = finder.castView(finder.findRequiredView(source, R.id.wardrobe_layout, "field 'wardrobe'"), R.id.wardrobe_layout, "field 'wardrobe'");
      target.likeAvatars = finder.castView(finder.findRequiredView(source, R.id.like_avatars, "field 'likeAvatars'"), R.id.like_avatars, "field 'likeAvatars'");
      target.likeIt = finder.castView(finder.findRequiredView(source, R.id.likeit, "field 'likeIt'"), R.id.likeit, "field 'likeIt'");
      target.comment = finder.castView(finder.findRequiredView(source, R.id.comment, "field 'comment'"), R.id.comment, "field 'comment'");
      target.comments = finder.castView(finder.findRequiredView(source, R.id.comments, "field 'comments'"), R.id.comments, "field 'comments'");
      target.share = finder.castView(finder.findRequiredView(source, R.id.share, "field 'share'"), R.id.share, "field 'share'");
      target.postAt = finder.castView(finder.findRequiredView(source, R.id.post_at, "field 'postAt'"), R.id.post_at, "field 'postAt'");
      target.editorSelected = finder.castView(finder.findRequiredView(source, R.id.editor_selected, "field 'editorSelected'"), R.id.editor_selected, "field 'editorSelected'");
      target.typeIcon = finder.castView(finder.findRequiredView(source, R.id.type_icon, "field 'typeIcon'"), R.id.type_icon, "field 'typeIcon'");
      target.itemContainer = finder.castView(finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'"), R.id.item_container, "field 'itemContainer'");
      // contentContainer is declared as a plain View, so the found view is assigned without a
      // castView step; commentDividerView below is handled the same way.
      target.contentContainer = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
      target.goodsTagLayout = finder.castView(finder.findRequiredView(source, R.id.goods_layout, "field 'goodsTagLayout'"), R.id.goods_layout, "field 'goodsTagLayout'");
      target.itemLayout = finder.castView(finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'"), R.id.item_layout, "field 'itemLayout'");
      target.commentDividerView = finder.findRequiredView(source, R.id.comment_dividerline, "field 'commentDividerView'");
    }

    /**
     * Clears exactly the fields that inject assigns. A field added to inject should be cleared
     * here too, otherwise the holder keeps a reference to a view it no longer owns.
     */
    @Override public void reset(T target) {
      target.posterContainer = null;
      target.avatar = null;
      target.name = null;
      target.content = null;
      target.follow = null;
      target.date = null;
      target.wardrobe = null;
      target.likeAvatars = null;
      target.likeIt = null;
      target.comment = null;
      target.comments = null;
      target.share = null;
      target.postAt = null;
      target.editorSelected = null;
      target.typeIcon = null;
      target.itemContainer = null;
      target.contentContainer = null;
      target.goodsTagLayout = null;
      target.itemLayout = null;
      target.commentDividerView = null;
    }
  }

/*
 * Binds and unbinds the eight views of BroadCastViewHolder for ButterKnife. inject looks up each
 * required view by id in the source and casts it into the matching holder field, top-row views
 * first and then bottom-row views. reset sets the same eight fields back to null.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class BroadCastViewHolder$$ViewInjector<T extends BroadCastViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a source missing any of the eight ids throws here
   * instead of leaving a null field. The quoted description names the field in that error, and
   * castView checks the view against the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_view_1, "field 'nameView_1'");
    target.nameView_1 = finder.castView(view, R.id.name_view_1, "field 'nameView_1'");
    view = finder.findRequiredView(source, R.id.content_1, "field 'contentView_1'");
    target.contentView_1 = finder.castView(view, R.id.content_1, "field 'contentView_1'");
    view = finder.findRequiredView(source, R.id.avatar_1, "field 'avatarView_1'");
    target.avatarView_1 = finder.castView(view, R.id.avatar_1, "field 'avatarView_1'");
    view = finder.findRequiredView(source, R.id.anim_view_1, "field 'animView_1'");
    target.animView_1 = finder.castView(view, R.id.anim_view_1, "field 'animView_1'");
    view = finder.findRequiredView(source, R.id.name_view_2, "field 'nameView_2'");
    target.nameView_2 = finder.castView(view, R.id.name_view_2, "field 'nameView_2'");
    view = finder.findRequiredView(source, R.id.content_2, "field 'contentView_2'");
    target.contentView_2 = finder.castView(view, R.id.content_2, "field 'contentView_2'");
    view = finder.findRequiredView(source, R.id.avatar_2, "field 'avatarView_2'");
    target.avatarView_2 = finder.castView(view, R.id.avatar_2, "field 'avatarView_2'");
    view = finder.findRequiredView(source, R.id.anim_view_2, "field 'animView_2'");
    target.animView_2 = finder.castView(view, R.id.anim_view_2, "field 'animView_2'");
  }

  /**
   * Clears exactly the fields inject set, so the holder drops every reference into the old view
   * tree.
   */
  @Override public void reset(T target) {
    target.nameView_1 = null;
    target.contentView_1 = null;
    target.avatarView_1 = null;
    target.animView_1 = null;
    target.nameView_2 = null;
    target.contentView_2 = null;
    target.avatarView_2 = null;
    target.animView_2 = null;
  }
}

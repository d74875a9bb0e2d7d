/*
 * Binds ItemShowPosterViewHolder's six views (avatar, name, type icon, date, follow action and
 * editor badge) from the inflated header by id. Each lookup uses findRequiredView, so a missing id
 * fails injection instead of leaving a null field, and castView converts each view to the field's
 * declared type. reset clears all six fields.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ItemShowPosterViewHolder$$ViewInjector<T extends com.dalderio.android.itemshow.detail.viewholders.ItemShowPosterViewHolder> implements ButterKnife.Injector<T> {
  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names differ, e.g. R.id.feeds_type fills typeIcon and R.id.follow_action fills
    // follow, so a layout id rename must be matched in the holder's annotations.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.user_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username_text_view, "field 'name'");
    target.name = finder.castView(view, R.id.username_text_view, "field 'name'");
    view = finder.findRequiredView(source, R.id.feeds_type, "field 'typeIcon'");
    target.typeIcon = finder.castView(view, R.id.feeds_type, "field 'typeIcon'");
    view = finder.findRequiredView(source, R.id.item_show_date, "field 'date'");
    target.date = finder.castView(view, R.id.item_show_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.follow_action, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow_action, "field 'follow'");
    view = finder.findRequiredView(source, R.id.editor_selected, "field 'editorSelected'");
    target.editorSelected = finder.castView(view, R.id.editor_selected, "field 'editorSelected'");
  }

  @Override  public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.typeIcon = null;
    target.date = null;
    target.follow = null;
    target.editorSelected = null;
  }
}

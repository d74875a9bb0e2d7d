/*
 * Fills the six header views of the poster row holder from their layout ids, and reset clears all
 * six. Three fields are bound to ids with different names: nameTxt to name, dateTxt to date and
 * followStatus to follow.
 */
package com.dalderio.android.activity.wardrobe;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder$$ViewInjector implements ButterKnife.Injector<WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder target, Object source) {
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.nameTxt = finder.findRequiredView(source, R.id.name, "field 'nameTxt'");
    target.dateTxt = finder.findRequiredView(source, R.id.date, "field 'dateTxt'");
    target.followStatus = finder.findRequiredView(source, R.id.follow, "field 'followStatus'");
    target.editorSelect = finder.findRequiredView(source, R.id.editor_select, "field 'editorSelect'");
    target.typeIcon = finder.findRequiredView(source, R.id.show_type_icon, "field 'typeIcon'");
  }

  /**
   * Nulling each field drops the holder's references to the row's views.
   */
  @Override public void reset(WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder target) {
    target.avatar = null;
    target.nameTxt = null;
    target.dateTxt = null;
    target.followStatus = null;
    target.editorSelect = null;
    target.typeIcon = null;
  }
}

/*
 * Binds a talent row's avatar, name, description and follow-toggle views from the row layout, and
 * sets them back to null on reset.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * Generated class
 *
 */
public class TalentsFragment$TalentsAdapter$TalentViewHolder$$ViewInjector implements ButterKnife.Injector<TalentsFragment$TalentsAdapter$TalentViewHolder> {

  /**
   * The source is the row's item view passed in from the holder constructor, so a row layout
   * missing any of these ids fails here.
   */
  @Override public void inject(ButterKnife.Finder finder, final TalentsFragment$TalentsAdapter$TalentViewHolder target, Object source) {
    target.avatar = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
    target.nickName = finder.findRequiredView(source, R.id.tv_username, "field 'mNickName'");
    target.desc = finder.findRequiredView(source, R.id.tv_desc, "field 'mDesc'");
    target.toggleFollow = finder.findRequiredView(source, R.id.btn_toggle_follow, "field 'mToggleFollow'");
  }

  @Override public void reset(TalentsFragment$TalentsAdapter$TalentViewHolder target) {
    target.avatar = null;
    target.nickName = null;
    target.desc = null;
    target.toggleFollow = null;
  }

}

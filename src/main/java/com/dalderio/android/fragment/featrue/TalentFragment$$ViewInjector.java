/*
 * ButterKnife injector for TalentFragment: inject looks up the header, avatar, nickname and two
 * count views by id when onCreateView runs, and reset, reached through ButterKnife.reset in
 * onDestroyView, sets those fields back to null.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class TalentFragment$$ViewInjector implements ButterKnife.Injector<TalentFragment> {
  @Override public void inject(Finder finder, final TalentFragment target, Object source) {
    // findRequiredView fails when an id is absent from the source view, so each of these ids must
    // exist in the layout; the quoted text only names the field in that failure.
    target.header = finder.findRequiredView(source, R.id.talent_header, "field 'mHeader'");
    target.avatar = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.nickname = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.followersCount = finder.findRequiredView(source, R.id.followers_count, "field 'mFollowersCount'");
    target.itemShowCount = finder.findRequiredView(source, R.id.item_show_count, "field 'mItemShowCount'");
  }

  @Override public void reset(TalentFragment target) {
    target.header = null;
    target.avatar = null;
    target.nickname = null;
    target.followersCount = null;
    target.itemShowCount = null;
  }
}

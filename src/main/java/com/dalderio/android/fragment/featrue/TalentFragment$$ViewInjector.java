package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class TalentFragment$$ViewInjector {
  /**
   * Fills the fragment's five view fields by id from the source view.
   */
  public static void inject(Finder finder, final TalentFragment target, Object source) {
    target.header = (android.widget.FrameLayout) finder.a(source, R.id.talent_header, "field 'mHeader'");
    target.avatar = (android.widget.ImageView) finder.a(source, R.id.avatar, "field 'mAvatar'");
    target.nickname = (android.widget.TextView) finder.a(source, R.id.nickname, "field 'mNickname'");
    target.followersCount = (android.widget.TextView) finder.a(source, R.id.followers_count, "field 'mFollowersCount'");
    target.itemShowCount = (android.widget.TextView) finder.a(source, R.id.item_show_count, "field 'mItemShowCount'");
  }

  /**
   * Sets the same fields back to null. The fragment's callbacks check getView() before using them.
   */
  public static void reset(TalentFragment target) {
    target.header = null;
    target.avatar = null;
    target.nickname = null;
    target.followersCount = null;
    target.itemShowCount = null;
  }
}

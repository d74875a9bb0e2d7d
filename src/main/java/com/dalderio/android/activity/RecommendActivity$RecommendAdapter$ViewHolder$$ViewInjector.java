/*
 * Looks up the seven views of one recommendation row and stores them in its view holder through
 * ButterKnife's finder, and reset nulls the same seven fields.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class RecommendActivity$RecommendAdapter$ViewHolder$$ViewInjector<T extends RecommendActivity$RecommendAdapter$ViewHolder> implements Injector<T> {
  /**
   * The source is the inflated row, so every id must exist in the row layout. A missing id makes
   * findRequiredView fail with its description string, and a view of the wrong class makes
   * castView fail.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_avatar, "field 'recommendAvatar'");
    target.recommendAvatar = finder.castView(view, R.id.recommend_avatar, "field 'recommendAvatar'");
    view = finder.findRequiredView(source, R.id.contact_icon, "field 'contactIcon'");
    target.contactIcon = finder.castView(view, R.id.contact_icon, "field 'contactIcon'");
    view = finder.findRequiredView(source, R.id.recommend_user_type, "field 'recommendUserType'");
    target.recommendUserType = finder.castView(view, R.id.recommend_user_type, "field 'recommendUserType'");
    view = finder.findRequiredView(source, R.id.recommend_name, "field 'recommendName'");
    target.recommendName = finder.castView(view, R.id.recommend_name, "field 'recommendName'");
    view = finder.findRequiredView(source, R.id.recommmend_liked, "field 'recommmendLiked'");
    target.recommendLiked = finder.castView(view, R.id.recommmend_liked, "field 'recommmendLiked'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.followView = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.navigate_icon, "field 'navigate_icon'");
    target.navigateIcon = finder.castView(view, R.id.navigate_icon, "field 'navigate_icon'");
  }

  /**
   * Clears every field that inject set, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.recommendAvatar = null;
    target.contactIcon = null;
    target.recommendUserType = null;
    target.recommendName = null;
    target.recommendLiked = null;
    target.followView = null;
    target.navigateIcon = null;
  }
}

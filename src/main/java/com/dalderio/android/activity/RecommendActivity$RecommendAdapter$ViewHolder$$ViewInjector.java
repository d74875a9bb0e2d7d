package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Fills all seven holder views from one inflated item_recommended_user_info row. The user, contact
 * and phone rows each rely on the holder having every one of these views.
 */
public class RecommendActivity$RecommendAdapter$ViewHolder$$ViewInjector<T extends RecommendActivity$RecommendAdapter$ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690627, "field 'recommendAvatar'");
    target.recommendAvatar = finder.castView(view, 2131690627, "field 'recommendAvatar'");
    view = finder.findRequiredView(source, 2131690628, "field 'contactIcon'");
    target.contactIcon = finder.castView(view, 2131690628, "field 'contactIcon'");
    view = finder.findRequiredView(source, 2131690629, "field 'recommendUserType'");
    target.recommendUserType = finder.castView(view, 2131690629, "field 'recommendUserType'");
    view = finder.findRequiredView(source, 2131690630, "field 'recommendName'");
    target.recommendName = finder.castView(view, 2131690630, "field 'recommendName'");
    view = finder.findRequiredView(source, 2131690631, "field 'recommmendLiked'");
    target.recommendLiked = finder.castView(view, 2131690631, "field 'recommmendLiked'");
    // followView serves three roles. It is the follow button for user rows, the count badge for
    // the contacts row, and the invite button for phone rows.
    view = finder.findRequiredView(source, 2131690136, "field 'follow'");
    target.followView = finder.castView(view, 2131690136, "field 'follow'");
    view = finder.findRequiredView(source, 2131690632, "field 'navigate_icon'");
    target.navigateIcon = finder.castView(view, 2131690632, "field 'navigate_icon'");
  }

  /**
   * Clears every field that inject sets, so a holder drops its views symmetrically.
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

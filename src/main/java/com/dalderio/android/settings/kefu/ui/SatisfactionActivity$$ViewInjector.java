/*
 * Looks up six required views by id, casts each to its field's type and stores it on the activity,
 * and reset nulls all six. SatisfactionActivity reads these fields in onCreate once super.onCreate
 * has returned.
 */
package com.dalderio.android.settings.kefu.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

/**
 * Binds the views of activity_satisfaction.
 */
public class SatisfactionActivity$$ViewInjector<T extends SatisfactionActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.satisfaction_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.satisfaction_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.satisfaction_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.satisfaction_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.satisfaction_rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.satisfaction_rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.satisfaction_comment, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.satisfaction_comment, "field 'commentView'");
    // This only fills the submitButton field. Its click listener is set by the activity in
    // onCreate, not by this class.
    view = finder.findRequiredView(source, R.id.satisfaction_submit, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.satisfaction_submit, "field 'submitButton'");
  }

  /**
   * Every field set in inject is cleared here. A view added to inject needs a matching line here
   * so the two lists stay in step.
   */
  @Override public void reset(T target) {
    target.mainContainer = null;
    target.avatarView = null;
    target.nameView = null;
    target.ratingBar = null;
    target.commentView = null;
    target.submitButton = null;
  }
}

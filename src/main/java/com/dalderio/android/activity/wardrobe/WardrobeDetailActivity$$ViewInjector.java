/*
 * Binds the activity's recycler, comment input and like views from the given source through the
 * finder. reset sets the same three fields back to null, so the target stops holding those views.
 */
package com.dalderio.android.activity.wardrobe;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class WardrobeDetailActivity$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.wardrobe.WardrobeDetailActivity> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.activity.wardrobe.WardrobeDetailActivity target, Object source) {
    // findRequiredView fails when the id is missing, and the quoted string names the field in that
    // failure.
    target.recycler = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.inputComment = finder.findRequiredView(source, R.id.input_comment, "field 'inputComment'");
    target.like = finder.findRequiredView(source, R.id.like, "field 'like'");
  }

  @Override public void reset(com.dalderio.android.activity.wardrobe.WardrobeDetailActivity target) {
    target.recycler = null;
    target.inputComment = null;
    target.like = null;
  }
}

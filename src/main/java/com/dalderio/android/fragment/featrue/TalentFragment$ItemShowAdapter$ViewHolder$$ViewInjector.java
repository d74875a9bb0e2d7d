/*
 * ButterKnife injector for one item-show row holder: inject binds the title, time and image-grid
 * views from the row view, and reset clears them again.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class TalentFragment$ItemShowAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<TalentFragment$ItemShowAdapter$ViewHolder> {
  @Override public void inject(Finder finder, final TalentFragment$ItemShowAdapter$ViewHolder target, Object source) {
    // findRequiredView fails when an id is missing from the row layout; the quoted string names
    // the field in that failure.
    target.title = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.time = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.imgs = finder.findRequiredView(source, R.id.imgs, "field 'mImgs'");
  }

  @Override public void reset(TalentFragment$ItemShowAdapter$ViewHolder target) {
    target.title = null;
    target.time = null;
    target.imgs = null;
  }
}

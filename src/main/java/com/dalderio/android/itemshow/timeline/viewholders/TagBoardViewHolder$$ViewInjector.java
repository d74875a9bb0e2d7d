/*
 * Looks up the two views of a TagBoardViewHolder by id in the given source and assigns them to its
 * fields. It fails if either view is missing. reset sets both fields back to null.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class TagBoardViewHolder$$ViewInjector<T extends TagBoardViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scrollView field is bound to the base_container id, which createContainer gives the
    // scroll view.
    view = finder.findRequiredView(source, R.id.base_container, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.base_container, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void reset(T target) {
    target.scrollView = null;
    target.container = null;
  }
}

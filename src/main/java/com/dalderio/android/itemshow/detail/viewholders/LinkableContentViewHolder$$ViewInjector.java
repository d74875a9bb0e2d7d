/*
 * Binds LinkableContentViewHolder's content field to the view with id R.id.content, failing if
 * that id is missing, and reset sets the field back to null.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class LinkableContentViewHolder$$ViewInjector<T extends com.dalderio.android.itemshow.detail.viewholders.LinkableContentViewHolder> implements ButterKnife.Injector<T> {
  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override  public void reset(T target) {
    target.content = null;
  }
}

/*
 * Binds the contact friend screen's views: inject looks up the list and the main container by id,
 * requires each to exist, and casts them into the target's fields, while reset sets both fields
 * back to null.
 */
package com.dalderio.android.itemshow.contact;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ContactFriendActivity$$ViewInjector<T extends ContactFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_view, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mMainContainer = null;
  }
}

/*
 * Binds the fragment's list and toolbar fields from the inflated view in inject and nulls them
 * again in reset. findRequiredView fails with the quoted description in its message when a view is
 * absent.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ProfileFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.ProfileFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.ProfileFragment target, Object source) {
    target.listView = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.toolbar = finder.findRequiredView(source, R.id.primary_action_bar, "field 'mToolbar'");
  }

  @Override public void reset(com.dalderio.android.fragment.featrue.ProfileFragment target) {
    target.listView = null;
    target.toolbar = null;
  }
}

/*
 * Binds the fragment's recycler field to the view with the recycler id, and clears the field on
 * reset. findRequiredView fails with the quoted field description when that view is absent.
 */
package com.dalderio.android.account.profile;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ProfileFragment$$ViewInjector<T extends ProfileFragment>
    implements ButterKnife.Injector<T>
{

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mRecycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
  }
}

/*
 * Fills a mall row holder's icon and text fields by looking up their ids in the row view;
 * findRequiredView fails when an id is missing, and reset nulls both fields so the holder no
 * longer refers to the views.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class MallsFilterFragment$MallsAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MallsFilterFragment.MallsAdapter.ViewHolder> {
  @Override public void inject(Finder finder, final MallsFilterFragment.MallsAdapter.ViewHolder target, Object source) {
    target.icon = finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
    target.text = finder.findRequiredView(source, R.id.text, "field 'text'");
  }

  @Override public void reset(MallsFilterFragment.MallsAdapter.ViewHolder target) {
    target.icon = null;
    target.text = null;
  }
}

/*
 * Each MallsFragment row holder is bound here: the icon and text views are found by id in the
 * inflated row content, not the CheckableLayout wrapper, and reset clears both references.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class MallsFragment$MallsAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MallsFragment.MallsAdapter.ViewHolder> {
  @Override public void inject(Finder finder, final MallsFragment.MallsAdapter.ViewHolder target, Object source) {
    target.icon = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon'");
    target.text = finder.findRequiredView(source, R.id.text, "field 'mText'");
  }

  @Override public void reset(MallsFragment.MallsAdapter.ViewHolder target) {
    target.icon = null;
    target.text = null;
  }
}

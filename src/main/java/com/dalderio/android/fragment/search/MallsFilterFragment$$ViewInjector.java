/*
 * Binds MallsFilterFragment's header text view and checkbox by id from the given source view,
 * failing if either id is absent, and clears both fields on reset.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class MallsFilterFragment$$ViewInjector implements ButterKnife.Injector<MallsFilterFragment> {
  @Override public void inject(Finder finder, final MallsFilterFragment target, Object source) {
    target.text = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.checkbox = finder.findRequiredView(source, android.R.id.checkbox, "field 'mCheckbox'");
  }

  @Override public void reset(MallsFilterFragment target) {
    target.text = null;
    target.checkbox = null;
  }
}

/*
 * ButterKnife.inject on MallsFragment's header view reaches this binder, which assigns the
 * header's text view and checkbox by id and fails if either is absent; reset, called from
 * onDestroyView, nulls both.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class MallsFragment$$ViewInjector implements ButterKnife.Injector<MallsFragment> {
  @Override public void inject(Finder finder, final MallsFragment target, Object source) {
    target.text = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.checkbox = finder.findRequiredView(source, android.R.id.checkbox, "field 'mCheckbox'");
  }

  @Override public void reset(MallsFragment target) {
    target.text = null;
    target.checkbox = null;
  }
}

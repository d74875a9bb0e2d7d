/*
 * Binds the six filter widgets of OthersFilterFragment to its fields and clears them again. The
 * fragment's ButterKnife.inject call in onCreateView leads to inject, and its ButterKnife.reset
 * call in onDestroyView leads to reset.
 */
package com.dalderio.android.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class OthersFilterFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.search.OthersFilterFragment> {
  /**
   * findRequiredView fails with the quoted field description if source has no view with that id.
   * The found view is then cast to the field's widget type.
   */
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.search.OthersFilterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_sex, "field 'mAllSex'");
    target.allSexButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.man, "field 'mMan'");
    target.manButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.women, "field 'mWomen'");
    target.womenButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.sexGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.start, "field 'mStart'");
    target.startPriceInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.end, "field 'mEnd'");
    target.endPriceInput = (EditText) view;
  }

  /**
   * Nulling the references lets the destroyed view tree be collected while the fragment instance
   * lives on.
   */
  @Override public void reset(com.dalderio.android.fragment.search.OthersFilterFragment target) {
    target.allSexButton = null;
    target.manButton = null;
    target.womenButton = null;
    target.sexGroup = null;
    target.startPriceInput = null;
    target.endPriceInput = null;
  }
}

package com.dalderio.android.search.input;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the five view fields of SearchHomeInputActivity, in declaration order.
 */
public class SearchHomeInputActivity$$ViewInjector<T extends SearchHomeInputActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131689803, "field 'mInputView'");
    target.mInputView = finder.castView(view, 2131689803, "field 'mInputView'");
    view = (View) finder.findRequiredView(source, 2131689804, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131689804, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, 2131689805, "field 'mClearView'");
    target.mClearView = finder.castView(view, 2131689805, "field 'mClearView'");
    view = (View) finder.findRequiredView(source, 2131689726, "field 'mContentView'");
    target.mContentView = finder.castView(view, 2131689726, "field 'mContentView'");
    view = (View) finder.findRequiredView(source, 2131689806, "field 'mSuggestionView'");
    target.mSuggestionView = finder.castView(view, 2131689806, "field 'mSuggestionView'");
  }

  @Override
  public void reset(T target) {
    target.mInputView = null;
    target.mProgressBar = null;
    target.mClearView = null;
    target.mContentView = null;
    target.mSuggestionView = null;
  }
}

/*
 * Binds the views of SearchHomeInputActivity: inject looks up five required views in source by
 * resource id, casts each to its field's type and assigns it, and reset nulls the same five
 * fields.
 */
package com.dalderio.android.search.input;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class SearchHomeInputActivity$$ViewInjector<T extends SearchHomeInputActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is what
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.edittext, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.edittext, "field 'mInputView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.clear, "field 'mClearView'");
    target.mClearView = finder.castView(view, R.id.clear, "field 'mClearView'");
    view = finder.findRequiredView(source, R.id.list_2, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.list_2, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.rv_suggestions, "field 'mSuggestionView'");
    target.mSuggestionView = finder.castView(view, R.id.rv_suggestions, "field 'mSuggestionView'");
  }

  @Override
  public void reset(T target) {
    // Dropping the references means the target no longer holds on to the views after reset.
    target.mInputView = null;
    target.mProgressBar = null;
    target.mClearView = null;
    target.mContentView = null;
    target.mSuggestionView = null;
  }
}

/*
 * Binds five views of a SearchInputFilterActivity by id and clears them again. Each one is looked
 * up with findRequiredView and then cast with castView to the field's declared type; the quoted
 * field names label the error ButterKnife raises when a view is missing.
 */
package com.dalderio.android.search.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class SearchInputFilterActivity$$ViewInjector<T extends com.dalderio.android.search.input.SearchInputFilterActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.edittext, "field 'mInputView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.clear, "field 'mClearView'");
    target.mClearView = finder.castView(view, R.id.clear, "field 'mClearView'");
    view = finder.findRequiredView(source, R.id.more, "field 'mTagContainer'");
    target.mTagContainer = finder.castView(view, R.id.more, "field 'mTagContainer'");
    view = finder.findRequiredView(source, R.id.list_2, "field 'mSuggestionView'");
    target.mSuggestionView = finder.castView(view, R.id.list_2, "field 'mSuggestionView'");
  }

  /**
   * Nulls every bound field, so the target stops holding these views after reset.
   */
  @Override public void reset(T target) {
    target.mInputView = null;
    target.mProgressBar = null;
    target.mClearView = null;
    target.mTagContainer = null;
    target.mSuggestionView = null;
  }
}

/*
 * Binds TagInputActivity's seven view fields to their layout ids and releases them again. inject
 * looks up each id in the source and assigns it to the matching field. findRequiredView takes the
 * field name for its error message when an id is missing. reset sets the same fields back to null,
 * so the activity holds no views after unbinding.
 */
package com.dalderio.android.itemshow.tag;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;


public class TagInputActivity$$ViewInjector<T extends TagInputActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it to the target field's declared type. For
    // example, widget_tag_search_input becomes the EditText mInputView.
    view = finder.findRequiredView(source, R.id.widget_tag_search_input, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.widget_tag_search_input, "field 'mInputView'");
    view = finder.findRequiredView(source, R.id.widget_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.widget_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.view_clear, "field 'mClearView'");
    target.mClearView = finder.castView(view, R.id.view_clear, "field 'mClearView'");
    view = finder.findRequiredView(source, R.id.view_tags, "field 'mHotTagContainer'");
    target.mHotTagContainer = finder.castView(view, R.id.view_tags, "field 'mHotTagContainer'");
    view = finder.findRequiredView(source, R.id.view_items, "field 'mSuggestionView'");
    target.mSuggestionView = finder.castView(view, R.id.view_items, "field 'mSuggestionView'");
    view = finder.findRequiredView(source, R.id.container_no_result, "field 'mNoResultView'");
    target.mNoResultView = finder.castView(view, R.id.container_no_result, "field 'mNoResultView'");
    view = finder.findRequiredView(source, R.id.view_new_tag, "field 'mAddNewTagView'");
    target.mAddNewTagView = finder.castView(view, R.id.view_new_tag, "field 'mAddNewTagView'");
  }

  @Override public void reset(T target) {
    target.mInputView = null;
    target.mProgressBar = null;
    target.mClearView = null;
    target.mHotTagContainer = null;
    target.mSuggestionView = null;
    target.mNoResultView = null;
    target.mAddNewTagView = null;
  }
}

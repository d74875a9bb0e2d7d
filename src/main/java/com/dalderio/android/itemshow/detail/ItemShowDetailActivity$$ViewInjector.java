/*
 * Binds the views of an ItemShowDetailActivity layout into the activity's fields. inject looks up
 * each required view by id in source, casts it into the matching field of target, and hooks two
 * listeners on the comment input that forward to the activity. reset clears those same fields.
 */
package com.dalderio.android.itemshow.detail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemShowDetailActivity$$ViewInjector<T extends ItemShowDetailActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.input_comment, "field 'inputComment', method 'onEditorAction', and method 'onFocusChanged'");
    target.inputComment = finder.castView(view, R.id.input_comment, "field 'inputComment'");
    ((TextView) view).setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          // The return value tells the text view whether the action was consumed; the activity
          // returns true only for the send action.
          @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            return target.onEditorAction(textView, actionId, event);
          }
        });
    // view still refers to the comment input here, so the focus listener goes on the same view as
    // the editor listener before view is reassigned below.
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override public void onFocusChange(android.view.View focusedView, boolean hasFocus) {
            target.onInputFocusChanged(focusedView, hasFocus);
          }
        });
    view = finder.findRequiredView(source, R.id.like, "field 'like'");
    target.like = finder.castView(view, R.id.like, "field 'like'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentContainer = finder.castView(view, R.id.comment_container, "field 'commentContainer'");
  }

  /**
   * Nulls each field that inject assigned, so target stops holding the bound views.
   */
  @Override public void reset(T target) {
    target.recycler = null;
    target.inputComment = null;
    target.like = null;
    target.mainContainer = null;
    target.commentContainer = null;
  }
}

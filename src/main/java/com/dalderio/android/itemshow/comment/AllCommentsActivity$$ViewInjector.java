/*
 * Connects AllCommentsActivity to its layout. inject finds each required view by id in the source
 * and casts it into the matching field of the target. It also gives the comment input an
 * editor-action listener that forwards to the activity's onEditorAction. reset sets the same five
 * fields back to null so the activity no longer holds the views.
 */
package com.dalderio.android.itemshow.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class AllCommentsActivity$$ViewInjector<T extends AllCommentsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field being filled, and for the input also the bound
    // method, so a lookup or cast problem can name what it was for.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_view, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentContainer = finder.castView(view, R.id.comment_container, "field 'commentContainer'");
    view = finder.findRequiredView(source, R.id.comment_input, "field 'mCommentInput' and method 'onEditorAction'");
    target.mCommentInput = finder.castView(view, R.id.comment_input, "field 'mCommentInput'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
          // The activity's return value tells the editor whether the action was consumed.
          return target.onEditorAction(textView, actionId, event);
        }
      });
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMainContainer = null;
    target.commentContainer = null;
    target.mCommentInput = null;
  }
}

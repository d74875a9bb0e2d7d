/*
 * Assigns the recycler, swipe-refresh and main container fields of the logistic assistant screen
 * by required id lookups, casting each view to its field type. reset clears the same three fields
 * to null.
 */
package com.dalderio.android.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class LogisticAssistantActivity$$ViewInjector<T extends com.dalderio.android.message.LogisticAssistantActivity> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    // If any of these ids is missing from the inflated layout, the required lookup fails naming
    // the field instead of leaving it unset.
    View view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_container, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMainContainer = null;
  }
}

package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

/**
 * Finds the views declared in a {@linkplain CashListActivity CashListActivity}.
 */
@SuppressWarnings("unchecked")
public class CashListActivity$$ViewInjector<T extends CashListActivity> implements Injector<T> {

  /**
   * Assigns the views to the fields of {@code target}.
   *
   * @param finder Finder on which methods will be called.
   * @param target Activity to be injected.
   * @param source Finder target on which methods will be called.
   */
  @Override
  public void inject(final Finder finder, final T target, final Object source) {
    // View field: CashListActivity.mRecyclerView and method binding: none
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'"), R.id.list, "field 'mRecyclerView'");
    // View field: CashListActivity.mMainContainer and method binding: none
    target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'"), R.id.main_view, "field 'mMainContainer'");
  }

  /** Nullifies the injected views. */
  @Override public void reset(final T target) {
    // Clears the two fields assigned in inject. No listeners are bound for this screen.
    target.mRecyclerView = null;
    target.mMainContainer = null;
  }
}

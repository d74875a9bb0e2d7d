package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

/**
 * Finds the views declared in a {@linkplain CashActivity CashActivity} and binds its click listener.
 */
@SuppressWarnings("unchecked")
public class CashActivity$$ViewInjector<T extends CashActivity> implements Injector<T> {

  /**
   * Assigns the views to the fields of {@code target} and binds the click listener.
   *
   * @param finder Finder on which methods will be called.
   * @param target Activity to be injected.
   * @param source Finder target on which methods will be called.
   */
  @Override
  public void inject(final Finder finder, final T target, final Object source) {
    // View field: CashActivity.mCashCount and method binding: none
    target.mCashCount = finder.castView(finder.findRequiredView(source, R.id.cash_count, "field 'mCashCount'"), R.id.cash_count, "field 'mCashCount'");
    // View field: CashActivity.mCashFrosen and method binding: none
    target.mCashFrosen = finder.castView(finder.findRequiredView(source, R.id.cash_frosen, "field 'mCashFrosen'"), R.id.cash_frosen, "field 'mCashFrosen'");
    // View field: CashActivity.mQuestion and method binding: method 'onClick'
    View view = finder.findRequiredView(source, R.id.cash_question, "field 'mQuestion' and method 'onClick'");
    // The view is looked up once and used for both the field and the click listener.
    target.mQuestion = finder.castView(view, R.id.cash_question, "field 'mQuestion'");
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Forwards to CashActivity.onClick, which dispatches on the view id, so the id must stay
          // listed there.
          target.onClick(v);
        }
      }
    );
    // View field: CashActivity.mTabCashEarned and method binding: none
    target.mTabCashEarned = finder.castView(finder.findRequiredView(source, R.id.tab_cash_earned, "field 'mTabCashEarned'"), R.id.tab_cash_earned, "field 'mTabCashEarned'");
    // View field: CashActivity.mTabCashAll and method binding: none
    target.mTabCashAll = finder.castView(finder.findRequiredView(source, R.id.tab_cash_all, "field 'mTabCashAll'"), R.id.tab_cash_all, "field 'mTabCashAll'");
    // View field: CashActivity.mTabGroup and method binding: none
    target.mTabGroup = finder.castView(finder.findRequiredView(source, R.id.tab_group, "field 'mTabGroup'"), R.id.tab_group, "field 'mTabGroup'");
    // View field: CashActivity.mPager and method binding: none
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    // View field: CashActivity.mDragLayout and method binding: none
    target.mDragLayout = finder.castView(finder.findRequiredView(source, R.id.drag_layout_2, "field 'mDragLayout'"), R.id.drag_layout_2, "field 'mDragLayout'");
    // View field: CashActivity.mMainContainer and method binding: none
    target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'"), R.id.main_view, "field 'mMainContainer'");
  }

  /** Nullifies the injected views. */
  @Override public void reset(final T target) {
    // Clears every field that inject assigns. A field added to the activity with @InjectView needs
    // a line both here and in inject.
    target.mCashCount = null;
    target.mCashFrosen = null;
    target.mQuestion = null;
    target.mTabCashEarned = null;
    target.mTabCashAll = null;
    target.mTabGroup = null;
    target.mPager = null;
    target.mDragLayout = null;
    target.mMainContainer = null;
  }
}

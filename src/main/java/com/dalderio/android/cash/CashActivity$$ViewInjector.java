package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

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
    target.mCashCount = finder.castView((View) finder.findRequiredView(source, 2131690135, "field 'mCashCount'"), 2131690135, "field 'mCashCount'");
    // View field: CashActivity.mCashFrosen and method binding: none
    target.mCashFrosen = finder.castView((View) finder.findRequiredView(source, 2131690242, "field 'mCashFrosen'"), 2131690242, "field 'mCashFrosen'");
    // View field: CashActivity.mQuestion and method binding: method 'onClick'
    View view = (View) finder.findRequiredView(source, 2131690243, "field 'mQuestion' and method 'onClick'");
    // The view is looked up once and used for both the field and the click listener.
    target.mQuestion = finder.castView(view, 2131690243, "field 'mQuestion'");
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
    target.mTabCashEarned = finder.castView((View) finder.findRequiredView(source, 2131690245, "field 'mTabCashEarned'"), 2131690245, "field 'mTabCashEarned'");
    // View field: CashActivity.mTabCashAll and method binding: none
    target.mTabCashAll = finder.castView((View) finder.findRequiredView(source, 2131690246, "field 'mTabCashAll'"), 2131690246, "field 'mTabCashAll'");
    // View field: CashActivity.mTabGroup and method binding: none
    target.mTabGroup = finder.castView((View) finder.findRequiredView(source, 2131690244, "field 'mTabGroup'"), 2131690244, "field 'mTabGroup'");
    // View field: CashActivity.mPager and method binding: none
    target.mPager = finder.castView((View) finder.findRequiredView(source, 2131689637, "field 'mPager'"), 2131689637, "field 'mPager'");
    // View field: CashActivity.mDragLayout and method binding: none
    target.mDragLayout = finder.castView((View) finder.findRequiredView(source, 2131690128, "field 'mDragLayout'"), 2131690128, "field 'mDragLayout'");
    // View field: CashActivity.mMainContainer and method binding: none
    target.mMainContainer = finder.castView((View) finder.findRequiredView(source, 2131689629, "field 'mMainContainer'"), 2131689629, "field 'mMainContainer'");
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

/*
 * Fills a cash history row holder's image and three text views from the row in inject and sets
 * them to null in reset. Every id is required: a row layout without tv_coins, for example, makes
 * inject throw with a message naming mCoins.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of one cash history row: image, coins, title and date.
 */
public class CashHistoryFragment$CashHistoryAdapter$CashHistoryViewHolder$$ViewInjector
    implements ButterKnife.Injector<CashHistoryFragment.CashHistoryAdapter.CashHistoryViewHolder> {
  @Override public void inject(Finder finder, CashHistoryFragment.CashHistoryAdapter.CashHistoryViewHolder target, Object source) {
    target.mImage = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
    target.mCoins = finder.findRequiredView(source, R.id.tv_coins, "field 'mCoins'");
    target.mTitle = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mDate = finder.findRequiredView(source, R.id.tv_date, "field 'mDate'");
  }

  @Override public void reset(CashHistoryFragment.CashHistoryAdapter.CashHistoryViewHolder target) {
    target.mImage = null;
    target.mCoins = null;
    target.mTitle = null;
    target.mDate = null;
  }
}

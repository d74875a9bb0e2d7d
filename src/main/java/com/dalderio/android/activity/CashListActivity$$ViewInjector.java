/*
 * Connects CashListActivity's ten view fields to the views of its inflated layout and later
 * releases them. inject looks up each id in source through the finder, and reset nulls the same
 * fields, so both methods must list the same set when a view is added or removed.
 */
package com.dalderio.android.activity;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CashListActivity$$ViewInjector implements ButterKnife.Injector<CashListActivity> {
    /**
     * The quoted string only labels the field in the finder's error when a required id is not
     * found in source.
     */
    @Override public void inject(ButterKnife.Finder finder, final CashListActivity target, Object source) {
        target.goBack = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
        target.dragTopLayout = finder.findRequiredView(source, R.id.dragTopLayout, "field 'dragTopLayout'");
        target.cashCount = finder.findRequiredView(source, R.id.cash_count, "field 'mCashCount'");
        target.pager = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.cashFrozen = finder.findRequiredView(source, R.id.cash_frosen, "field 'mCashFrosen'");
        target.tabGroup = finder.findRequiredView(source, R.id.tab_group, "field 'mTabGroup'");
        target.cashEarned = finder.findRequiredView(source, R.id.cash_earned, "field 'mCashEarned'");
        target.cashAll = finder.findRequiredView(source, R.id.cash_all, "field 'mCashAll'");
        target.cashBillView = finder.findRequiredView(source, R.id.cash_bill_view, "field 'mCashBillView'");
        target.question = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
    }

    /**
     * Drops every view reference that inject set.
     */
    @Override public void reset(CashListActivity target) {
        target.goBack = null;
        target.dragTopLayout = null;
        target.cashCount = null;
        target.pager = null;
        target.cashFrozen = null;
        target.tabGroup = null;
        target.cashEarned = null;
        target.cashAll = null;
        target.cashBillView = null;
        target.question = null;
    }
}

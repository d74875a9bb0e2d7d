/*
 * Binds six views of CashRecordActivity's layout to its fields by id, and clears those fields
 * again on reset. inject looks each id up in the source with findRequiredView, which fails and
 * names the quoted field when the view is absent. castView then converts the view to the field's
 * type.
 */
package com.dalderio.android.cash;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CashRecordActivity$$ViewInjector<T extends CashRecordActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string only labels the field in the error raised when the id is missing or
        // the view has the wrong type.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackView'");
        target.mBackView = finder.castView(view, R.id.back_iv, "field 'mBackView'");
        view = finder.findRequiredView(source, R.id.cash_record_history_btn, "field 'mHistoryBtn'");
        target.mHistoryBtn = finder.castView(view, R.id.cash_record_history_btn, "field 'mHistoryBtn'");
        view = finder.findRequiredView(source, R.id.cash_record_own_tv, "field 'mOwnView'");
        target.mOwnView = finder.castView(view, R.id.cash_record_own_tv, "field 'mOwnView'");
        view = finder.findRequiredView(source, R.id.cash_record_get_money_btn, "field 'mGetMoneyBtn'");
        target.mGetMoneyBtn = finder.castView(view, R.id.cash_record_get_money_btn, "field 'mGetMoneyBtn'");
        view = finder.findRequiredView(source, R.id.cash_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.cash_view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.cash_tab_layout, "field 'mTabsLayout'");
        target.mTabsLayout = finder.castView(view, R.id.cash_tab_layout, "field 'mTabsLayout'");
    }

    /**
     * Nulling the same six fields lets the activity let go of the views.
     */
    @Override public void reset(T target) {
        target.mBackView = null;
        target.mHistoryBtn = null;
        target.mOwnView = null;
        target.mGetMoneyBtn = null;
        target.mViewPager = null;
        target.mTabsLayout = null;
    }
}

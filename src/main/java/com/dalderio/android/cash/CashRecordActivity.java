/*
 * Record screen that pairs a TabLayout with a ViewPager of four record pages, and builds its
 * presenter through createPresenter.
 */
package com.dalderio.android.cash;

import com.dalderio.android.R;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;

public class CashRecordActivity extends BaseActivity {

    @InjectView(R.id.back_iv)
    ImageView mBackView;

    @InjectView(R.id.cash_record_history_btn)
    TextView mHistoryBtn;

    @InjectView(R.id.cash_record_own_tv)
    TextView mOwnView;

    @InjectView(R.id.cash_record_get_money_btn)
    TextView mGetMoneyBtn;

    @InjectView(R.id.cash_tab_layout)
    TabLayout mTabsLayout;

    @InjectView(R.id.cash_view_pager)
    ViewPager mViewPager;

    private CashRecordActivity$CashViewPagerAdapter pagerAdapter;

    protected CashRecordActivityPresenter newPresenter() {
        // The presenter is given a null repository.
        return new CashRecordActivityPresenter(this, null);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected views are used right after this call, so they must already be bound when it
        // returns.
        super.onCreate(savedInstanceState);
        pagerAdapter = new CashRecordActivity$CashViewPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        mTabsLayout.setupWithViewPager(mViewPager);
    }
}

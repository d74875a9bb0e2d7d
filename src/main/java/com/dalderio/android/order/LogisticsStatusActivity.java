/*
 * Shows the logistics records of one order as swipeable pages under a tab strip. createIntent
 * stores the order id under "extra.order_id". onCreate reads that id back, adds the titled
 * toolbar, and asks the LogisticsStatusPresenter to query that order. showLogistics takes a list
 * of records and builds one pager page per record.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.order.data.OrderLogistic;
import com.dalderio.android.widget.layout.SlidingTabLayout;

import java.util.List;

@ILogElement
public class LogisticsStatusActivity extends AbsSwipeBackActivity {
    private iOSStyleToolbarInjector toolbarInjector;
    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsStatusActivity.class);
        intent.putExtra("extra.order_id", orderId);
        return intent;
    }

    @Override
    protected int getLayoutId( Bundle savedInstanceState ) {
        return R.layout.activity_item_choose;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can override that to supply another
        // presenter.
        return newPresenter();
    }

    protected LogisticsStatusPresenter newPresenter() {
        return new LogisticsStatusPresenter(this);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra("extra.order_id");

        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.logistics_status)
                .createIn(mMainContainer);

        ((LogisticsStatusPresenter)presenter).queryLogistics(orderId);
    }

    void showLogistics(@NonNull List<OrderLogistic> logistics) {
        final LogisticsStatusAdapter adapter =
                new LogisticsStatusAdapter(getSupportFragmentManager(), logistics);
        mViewPager.setAdapter(adapter);
        // The tab view and indicator color are set before setViewPager connects the strip to the
        // pager.
        mTabLayout.setCustomTabView(R.layout.activity_logistics_status, R.id.logistics_tab_text);
        mTabLayout.setSelectedIndicatorColors(0xFFFF3355);
        mTabLayout.setViewPager(mViewPager);

        // An empty list also hides the strip, since the check is size <= 1.
        if (logistics.size() <= 1) {
            // hide tab layout if there's only one tab
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is assigned only in onCreate, so this unbind expects onCreate to have
        // run; it happens before the base class tears down.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}

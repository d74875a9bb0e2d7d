/*
 * Supplies the pager with one LogisticsViewFragment per logistics record. Page titles come from
 * the zero-based position plus one: position 0 gives "包裹1" and position 1 gives "包裹2".
 */
package com.dalderio.android.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalderio.android.order.data.OrderLogistic;

import java.util.List;

public class LogisticsStatusAdapter extends FragmentPagerAdapter {

    private List<OrderLogistic> logistics;

    public LogisticsStatusAdapter(FragmentManager fm,
                                  List<OrderLogistic> logistics) {
        super(fm);
        this.logistics = logistics;
    }

    @Override
    public Fragment getItem(int position) {
        // The second argument tells each page whether there is more than one record: with 3
        // records every page gets true, and with 1 record it gets false.
        return LogisticsViewFragment.newInstance(logistics.get(position), logistics.size() > 1);
    }

    @Override
    public int getCount() {
        return logistics.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "包裹" + (position + 1);
    }
}

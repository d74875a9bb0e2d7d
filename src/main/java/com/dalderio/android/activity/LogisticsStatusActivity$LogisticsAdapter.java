/*
 * Pager adapter that makes one page per stored shipment, reading the activity's logisticsItems,
 * logisticsCount and address fields at the time each page is requested.
 */
package com.dalderio.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalderio.android.R;
import com.dalderio.android.fragment.order.LogisticViewerFragment;

class LogisticsStatusActivity$LogisticsAdapter extends FragmentPagerAdapter {

        public LogisticsStatusActivity$LogisticsAdapter(LogisticsStatusActivity activity) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
        }

        final LogisticsStatusActivity activity;

        @Override
        public Fragment getItem(int position) {
            // The last argument is true only when more than one shipment exists.
            return LogisticViewerFragment.newInstance(activity.logisticsItems[position], activity.address.toString(),
                    activity.logisticsItems.length > 1);
        }

        @Override
        public int getCount() {
            return activity.logisticsCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the logistic string followed by 1, position 1 by 2, and so on.
            return activity.getString(R.string.logistic) + (position + 1);
        }
    }

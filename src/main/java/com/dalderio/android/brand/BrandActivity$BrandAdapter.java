/*
 * Pager adapter with exactly two pages: page 0 lists all brands, page 1 shows the user's
 * subscriptions, or a login prompt when logged out. getItem builds a fresh fragment on every call
 * from the activity's current lists and keeps the latest one, so updateFragments can push new data
 * into live fragments. Because getItemPosition reports every page as gone, the activity's
 * notifyDataSetChanged makes the pager rebuild both pages, which also re-checks the login state.
 */
package com.dalderio.android.brand;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.itemshow.LoginRequiredFragment;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.ui.MySubscriptionFragment;

import java.util.List;

class BrandAdapter extends FragmentStatePagerAdapter {

        private Fragment allBrandFragment;
        private Fragment subscriptionFragment;
        private final BrandActivity activity;

        public BrandAdapter(BrandActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment target;
            if (position == 0) {
                allBrandFragment = AllBrandFragment.newInstance(activity.categories);
                target = allBrandFragment;
            } else {
                if (AccountManager.isLoggedIn()) {
                    subscriptionFragment = MySubscriptionFragment.newInstance(
                            activity.categories, activity.subscriptions);
                    target = subscriptionFragment;
                } else {
                    // Dropping the reference keeps updateFragments from feeding a subscription
                    // fragment that the login prompt has replaced.
                    subscriptionFragment = null;
                    target = new LoginRequiredFragment();
                }
            }

            return target;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as removed on notifyDataSetChanged, so getItem runs
            // again instead of reusing old fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabTitles needs at least two entries; showCategories loads them before it creates
            // this adapter.
            return activity.tabTitles[position];
        }

        /**
         * Pages that have not been built yet stay null here and are skipped; they pick up the
         * activity's lists when getItem runs.
         */
        void updateFragments(List<SubscribeCategory> categories,
                             List<SubscribeCategory> subscriptions) {
            if (allBrandFragment != null) {
                ((AllBrandFragment) allBrandFragment).setCategories(categories);
            }
            if (subscriptionFragment != null) {
                ((MySubscriptionFragment) subscriptionFragment)
                        .setSubscriptions(categories, subscriptions);
            }
        }
    }

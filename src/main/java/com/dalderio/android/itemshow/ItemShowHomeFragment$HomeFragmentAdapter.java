/*
 * Supplies the three home pages: a selected timeline, a social timeline and the current account's
 * personal page. The last two are replaced by a LoginRequiredFragment when no one is signed in.
 * Because every page reports POSITION_NONE, notifyDataSetChanged makes the pager drop and rebuild
 * each page, so getItem runs again and picks up the current login state.
 */
package com.dalderio.android.itemshow;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.itemshow.person.ItemShowPersonFragment;
import com.dalderio.android.itemshow.timeline.TimeLineFragment;
import com.dalderio.android.user.Account;

class ItemShowHomeFragment$HomeFragmentAdapter extends FragmentStatePagerAdapter {

        public ItemShowHomeFragment$HomeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = TimeLineFragment.newSelectedInstance();
                    break;
                case 1:
                    fragment = AccountManager.isLoggedIn() ? TimeLineFragment.newSocialInstance() : new LoginRequiredFragment();
                    break;
                case 2:
                    // Page 2 also needs a current account object, so a logged-in state with a null
                    // account still shows the login prompt.
                    if (AccountManager.isLoggedIn()) {
                        Account account = AccountManager.getInstance().getCurrentAccount();
                        if (null != account) {
                            fragment = ItemShowPersonFragment.newInstance(account.uId, true);
                        } else {
                            fragment = new LoginRequiredFragment();
                        }
                    } else {
                        fragment = new LoginRequiredFragment();
                    }
                    break;
                // Positions beyond 2 return null, and getCount keeps the pager from asking for
                // them.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

/*
 * Supplies pager pages from a list of tab holders. For each position it builds a new fragment of
 * the holder's class, passes the holder's tab under the "tab" argument key, and uses the tab's
 * title as the page title.
 */
package com.dalderio.android.template.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeTabFragmentAdapter extends FragmentStatePagerAdapter {

    List<HomeTabFragmentAdapter$NavTabHolder> navTabs;

    public Fragment getItem(int position) {
        HomeTabFragmentAdapter$NavTabHolder holder = navTabs.get(position);
        Fragment fragment = null;
        try {
            // Reflection needs a public no-argument constructor; if creating the fragment throws,
            // a plain empty Fragment with no arguments is returned instead.
            fragment = holder.fragmentClass.newInstance();
        } catch (Exception e) {
            return new Fragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("tab", holder.tab);
        fragment.setArguments(args);
        return fragment;
    }

    public int getCount() {
        return navTabs.size();
    }

    public CharSequence getPageTitle(int position) {
        return navTabs.get(position).tab.title;
    }

    protected HomeTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}

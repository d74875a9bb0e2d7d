package com.dalderio.android.main;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.dalderio.android.base.BaseActivity;

import java.util.ArrayList;

/**
 * An interface that defines detailed operation on the UI part of the MainTabController
 */
public interface MainTabDisplay {
    /**
     * Change the size of the tab
     * @param tab tab to change
     * @param bigger if you want to make it bigger
     */
    void setTabBigger(int tab, boolean bigger);

    /**
     * Get the position of the selected tab
     */
    int getSelectedTab();

    /**
     * Get the tab icon view by position
     * @param tab tab icon view position
     */
    ImageView getTabIcon(int tab);

    /**
     * Reset the icon of the target tab
     */
    void resetTabIcon(int tab);

    /**
     * Show the unread badge
     */
    void showBadge(int tab);

    /**
     * Set the badge number
     * @param count count
     */
    void setBadgeCount(int tab, int count);

    /**
     * Get the number of tabs
     * @return count of the tabs
     */
    int getTabCount();

    /**
     * Get the activity instance
     */
    BaseActivity getActivity();

    /**
     * Set the fragments of the tabs
     */
    void setFragments(ArrayList<Fragment> fragments);

    /**
     * switch fragment
     *
     * @param from from
     * @param to   to
     */
    void switchFragment(Fragment from, Fragment to);

}

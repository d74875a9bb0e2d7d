package com.dalderio.android.main;

import android.view.View;

/**
 * define click listener on each tab
 */
public interface MainTabDisplay$OnTabClickListener {
    /**
     * @param position tab position, you can use it to distinguish which to use to handle the click action
     */
    void onTabClick(final View tab, final int position);
}

/*
 * Receives DropDownTabBar's selection changes as zero-based tab indices.
 */
package com.dalderio.android.search.filter.widget;

public interface DropDownTabBar$OnDropDownTabCallback {

    void onTabUnselected(int index);
    void onTabSelected(int index);

}

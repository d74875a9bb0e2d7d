package com.dalderio.android.helper;

import com.astuetz.PagerSlidingTabStrip;

/**
 * A host whose tab strip scrolls away with its lists and returns when they scroll back.
 */
public interface QuickReturnInterface {
    PagerSlidingTabStrip getTabStrip();
}

package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyFilterTest {

    /** The legacy filter asks the backend for item counts and shows a tab per group, "others" last. */
    @Test
    public void filterActivity_showsCountTabs() throws Exception {
        FilterActivity activity = Jobs.start(FilterActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        Jobs.idleUntil("filter tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue(LegacyAccountTest.logHas("/item_counts"));
    }
}

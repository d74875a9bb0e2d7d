package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.backend.ShopBackend;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Counts with no brand group (here only malls) still give the mall and "others" tabs. */
    @Test
    public void filterActivity_showsTabsWithoutBrandCounts() throws Exception {
        SearchOptions options = new SearchOptions();
        options.countFields.add("price"); // price only: no request of its own
        FilterActivity activity = Jobs.start(FilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("search_options", options));
        Method load = FilterActivity.class.getDeclaredMethod("loadFilterCounts", List.class, Context.class, JSONObject.class);
        load.setAccessible(true);
        load.invoke(activity, new ArrayList<Integer>(), activity, new JSONObject("{\"doc_counts\":{\"mall\":[]}}"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        Jobs.idleUntil("mall and others tabs", () -> pager.getAdapter().getCount() == 2);
        assertEquals(0, activity.brandList.size());
    }

    /** Leaving the screen before the counts arrive and coming back still gives the count tabs. */
    @Test
    public void filterActivity_showsCountTabsAfterLeavingBeforeCounts() throws Exception {
        ActivityController<FilterActivity> screen = Robolectric.buildActivity(FilterActivity.class);
        synchronized (ShopBackend.shared()) { // the counts can't be answered until the user has left
            screen.setup().pause().stop();
        }
        screen.restart().start().resume();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
        Jobs.idleUntil("filter tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }
}

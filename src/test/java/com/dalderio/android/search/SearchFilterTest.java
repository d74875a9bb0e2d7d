package com.dalderio.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchFilterTest {

    /** Job 29: a keyword search shows the matching items from the catalogue, and only those. */
    @Test
    public void keywordResultsShowMatchingItems() throws Exception {
        SearchOptions options = new SearchOptions();
        options.setQuery("silk");
        Intent intent = SearchFilterActivity.createIntentForOptions(RuntimeEnvironment.getApplication(), options, "keyword");
        SearchFilterActivity activity = Jobs.start(SearchFilterActivity.class, intent);
        Jobs.idleUntil("the silk dress", () -> ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
        assertNull(ViewFind.dump(ViewFind.root(activity)), ViewFind.text(ViewFind.root(activity), "Linen shirt"));
    }

    /** Job 29: the sort tab opens the sort list; "price high to low" asks the backend with that sort and shows the items so. */
    @Test
    public void sortTabSortsResultsByPrice() throws Exception {
        Intent intent = SearchFilterActivity.createIntentForOptions(RuntimeEnvironment.getApplication(), new SearchOptions(), "keyword");
        SearchFilterActivity activity = Jobs.start(SearchFilterActivity.class, intent);
        Jobs.idleUntil("the results", () -> ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
        activity.findViewById(com.dalderio.android.R.id.sf_drop_down_tab_bar).findViewWithTag(2).performClick();
        String highToLow = "\u4ef7\u683c\u4ece\u9ad8\u5230\u4f4e";
        ViewFind.await(activity, "the sort list", () -> ViewFind.text(activity.findViewById(com.dalderio.android.R.id.sf_drop_down), highToLow) != null);
        ViewFind.click(ViewFind.text(activity.findViewById(com.dalderio.android.R.id.sf_drop_down), highToLow));
        ViewFind.await(activity, "the sorted results", () -> "price -1".equals(CatalogEndpoints.lastSearchSort)
                && ViewFind.text(ViewFind.root(activity), "Canvas sneakers") != null);
        String shown = ViewFind.dump(ViewFind.root(activity));
        assertTrue(shown, shown.indexOf("Silk dress") < shown.indexOf("Linen shirt"));
        assertTrue(shown, shown.indexOf("Linen shirt") < shown.indexOf("Canvas sneakers"));
    }
}

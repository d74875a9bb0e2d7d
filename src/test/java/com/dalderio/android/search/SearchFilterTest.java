package com.dalderio.android.search;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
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
}

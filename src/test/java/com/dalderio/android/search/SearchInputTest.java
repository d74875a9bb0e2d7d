/*
 * Tests the search input screen's hot words, suggestions, empty-box search and clearing against
 * the backend fake. Most tests first run SearchService once, as the app's start does, so the
 * search home with its hot words is ready. One test runs it only after the screen has opened, to
 * show that hot words still appear. A search from this screen starts SearchFilterActivity with its
 * SearchOptions, stores the keyword in HotKeywordPrefs and finishes the input screen.
 */
package com.dalderio.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.search.input.HotKeywordPrefs;
import com.dalderio.android.search.input.SearchHomeInputActivity;
import com.dalderio.backend.ShopBackend;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class SearchInputTest {

    /** Hot words show; typing brings the server's suggestions, and picking one searches with it. */
    @Test
    public void suggestionPickOpensResults() throws Exception {
        // the search home is prefetched as the splash does it (CommonHelper.initServices)
        Robolectric.buildIntentService(SearchService.class, new Intent()).create().handleIntent();
        SearchHomeInputActivity activity = Jobs.start(SearchHomeInputActivity.class);
        // "sneakers" is one of the hot words the backend fake returns.
        Jobs.idleUntil("hot words", () -> ViewFind.text(ViewFind.root(activity), "sneakers") != null);

        android.widget.EditText input = (android.widget.EditText) activity.findViewById(R.id.edittext);
        // Before any typing, the suggestion list stays gone instead of showing an empty box.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.rv_suggestions).getVisibility()); // no empty box under them
        input.setText("shi");
        // Suggestions come from the backend, so the test polls until "shirt" appears in the
        // suggestion list.
        Jobs.idleUntil("suggestion shirt", () -> ViewFind.text(activity.findViewById(R.id.rv_suggestions), "shirt") != null);
        Jobs.tap(activity.findViewById(R.id.clear)); // the clear button empties the box: the hot words are back
        Jobs.idleUntil("hot words again", () -> activity.findViewById(R.id.list_2).isShown());
        // A second prefix, this time matching a brand.
        input.setText("bir");
        Jobs.idleUntil("suggestion Birch", () -> ViewFind.text(ViewFind.root(activity), "Birch") != null);
        ViewFind.click(ViewFind.text(ViewFind.root(activity), "Birch"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchFilterActivity.class.getName(), next.getComponent().getClassName());
        // A picked brand suggestion lands in the options' brands list, not in the query.
        SearchOptions options = next.getParcelableExtra("extra.search_options");
        assertTrue(options.getBrands().contains("Birch"));
        // The picked word is also kept as a recent keyword.
        assertTrue(HotKeywordPrefs.getKeywords().contains("Birch"));
        assertTrue(activity.isFinishing());
    }

    /** Opened while the start's prefetch of the search home still runs, the screen shows the hot words once it ends. */
    @Test
    public void hotWordsShowWhenThePrefetchEnds() throws Exception {
        // The screen opens before the search home exists, then SearchService runs. The wait passes
        // only if the screen shows the hot words once that run ends.
        SearchHomeInputActivity activity = Jobs.start(SearchHomeInputActivity.class);
        Robolectric.buildIntentService(SearchService.class, new Intent()).create().handleIntent();
        Jobs.idleUntil("hot words", () -> ViewFind.text(ViewFind.root(activity), "sneakers") != null);
    }

    /** An empty box searches the server's default keyword (GlobalControl), logged as "search_input_hot". */
    @Test
    public void emptyKeywordSearchesDefaultKeyword() throws Exception {
        // The default keyword comes from GlobalControl, so the test waits until it is loaded
        // before opening the screen.
        Jobs.idleUntil("global control", com.dalderio.android.dataobs.GlobalControl::isReady);
        SearchHomeInputActivity activity = Jobs.start(SearchHomeInputActivity.class);
        android.widget.EditText input = (android.widget.EditText) activity.findViewById(R.id.edittext);
        // The hint shows the default keyword, here "shirt".
        assertEquals("Try \"shirt\"", input.getHint().toString());
        input.setText("");
        // Pressing the keyboard's search key with an empty box searches the hint's keyword.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchFilterActivity.class.getName(), next.getComponent().getClassName());
        SearchOptions options = next.getParcelableExtra("extra.search_options");
        assertEquals("shirt", options.getQuery());
        // The source extra tells this search apart from a typed one.
        assertEquals("search_input_hot", next.getStringExtra("extra.source"));
        assertTrue(HotKeywordPrefs.getKeywords().contains("shirt"));
        assertTrue(activity.isFinishing());
    }

    /** Emptying the box brings the hot words back at once, with no spinner and no suggestion request. */
    @Test
    public void emptiedBoxShowsHotWordsAtOnce() throws Exception {
        Robolectric.buildIntentService(SearchService.class, new Intent()).create().handleIntent();
        SearchHomeInputActivity activity = Jobs.start(SearchHomeInputActivity.class);
        Jobs.idleUntil("hot words", () -> ViewFind.text(ViewFind.root(activity), "sneakers") != null);
        android.widget.EditText input = (android.widget.EditText) activity.findViewById(R.id.edittext);
        input.setText("shi");
        Jobs.idleUntil("suggestion shirt", () -> ViewFind.text(activity.findViewById(R.id.rv_suggestions), "shirt") != null);
        // Counts suggestion requests in the backend's request log so far. That count must stay the
        // same once the box is emptied.
        int asked = Collections.frequency(ShopBackend.shared().log, "GET /ios/v1/items/suggest/v2");
        assertTrue(asked > 0); // the typed text was asked for

        input.setText("");
        // Checked right after setText with no idling, so the hot words must come back
        // synchronously.
        assertTrue("hot words hidden", activity.findViewById(R.id.list_2).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_suggestions).getVisibility());
        // 300 ms lets any delayed suggestion request fire. The count check below then proves none
        // was sent for the empty text.
        Jobs.idleFor(300);
        assertEquals(asked, Collections.frequency(ShopBackend.shared().log, "GET /ios/v1/items/suggest/v2"));
    }
}

/*
 * Walks the main screen's search tab against the backend fake along two paths. A brand tile leads
 * to the brand's results, and the "Shoes" category leads to its brands and then to results.
 * SearchService first runs once to fill the search home. Each step takes the next started intent
 * from the Robolectric shadow, starts it with Jobs and waits for the expected items.
 */
package com.dalderio.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.category.SearchCategoryActivity;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BackendTestRunner.class)
public class SearchHomeTest {

    /**
     * The search tab of the main screen shows the server's search home; a brand tile there opens the
     * brand's results, a category its sub-categories, and one of those the results for it.
     */
    @Test
    public void searchTabOpensCategoryAndItsResults() throws Exception {
        // the search home is prefetched as the splash does it (CommonHelper.initServices)
        Robolectric.buildIntentService(SearchService.class, new Intent()).create().handleIntent();
        MainActivity main = Jobs.start(MainActivity.class);
        Jobs.tap(main.findViewById(R.id.main_tab_search)); // the search tab
        ViewFind.await(main, "the search home", () -> ViewFind.text(ViewFind.root(main), "Shoes") != null);
        // The parent of the row found for "Shoes" is taken as the home list, whose adapter holds
        // both category and brand tiles.
        RecyclerView home = (RecyclerView) Screen.rowOf(ViewFind.text(ViewFind.root(main), "Shoes"), RecyclerView.class).getParent();
        int tile = 0;
        // This loop has no upper bound, so the home must contain a tile of view type 3.
        while (home.getAdapter().getItemViewType(tile) != 3) { // the first brand tile
            tile++;
        }
        home.scrollToPosition(tile);
        // The scroll is let settle for 100 ms. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        Jobs.idleFor(100);
        android.widget.ImageView brandTile = (android.widget.ImageView) home.findViewHolderForAdapterPosition(tile).itemView;
        Jobs.idleUntil("the brand's picture", () -> Screens.afterTick(() -> brandTile.getDrawable() != null));
        Jobs.tap(brandTile);
        // getNextStartedActivity removes the intent it returns. This keeps the later lookups at
        // 348 and 355 from seeing it again.
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertNotNull(brand);
        SearchOptions options = brand.getParcelableExtra("extra.search_options");
        // The brand tile opens the results filtered to exactly one brand, "Aster".
        assertEquals(Collections.singletonList("Aster"), options.getBrands());
        SearchFilterActivity brandResults = Jobs.start(SearchFilterActivity.class, brand);
        ViewFind.await(brandResults, "the brand's sneakers", () -> ViewFind.text(ViewFind.root(brandResults), "Canvas sneakers") != null);
        assertNull(ViewFind.text(ViewFind.root(brandResults), "Silk dress"));

        // Back on the main screen, which still shows the search home under the started brand
        // screen.
        ViewFind.click(ViewFind.text(ViewFind.root(main), "Shoes"));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchCategoryActivity.class.getName(), next.getComponent().getClassName());
        SearchCategoryActivity category = Jobs.start(SearchCategoryActivity.class, next);
        ViewFind.await(category, "the category's brands", () -> ViewFind.text(ViewFind.root(category), "Aster") != null);
        ViewFind.click(ViewFind.text(ViewFind.root(category), "Aster"));

        Intent results = shadowOf(category).getNextStartedActivity();
        assertNotNull(results);
        assertEquals(SearchFilterActivity.class.getName(), results.getComponent().getClassName());
        SearchFilterActivity filter = Jobs.start(SearchFilterActivity.class, results);
        ViewFind.await(filter, "the sneakers", () -> ViewFind.text(ViewFind.root(filter), "Canvas sneakers") != null);
        // Linen shirt absent shows the results are limited to the picked category brand.
        assertNull(ViewFind.text(ViewFind.root(filter), "Linen shirt"));
    }
}

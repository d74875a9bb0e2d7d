package com.dalderio.android.brand;

import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BrandPageTest {

    /** Job 31: a brand page shows the brand from /brand/{brand} and its items from the brand_detail template, more on scrolling. */
    @Test
    public void brandPageShowsBrandAndItsItems() throws Exception {
        CatalogEndpoints.copyItem(ShopBackend.shared(), "1003", "1903", "Wool sneakers");
        try {
            BrandPagerActivity activity = Jobs.start(BrandPagerActivity.class,
                    BrandPagerActivity.createIntent(RuntimeEnvironment.getApplication(), "Aster"));
            ViewFind.await(activity, "the brand and its items", () -> ViewFind.text(ViewFind.root(activity), "Aster: Plain clothes") != null
                    && ViewFind.text(ViewFind.root(activity), "Canvas sneakers") != null);
            RecyclerView feed = Screen.first(ViewFind.root(activity), RecyclerView.class);
            feed.scrollBy(0, 2000);
            Jobs.idleUntil("the next page", () -> feed.getAdapter().getItemCount() > 3);
            feed.scrollBy(0, 2000);
            ViewFind.await(activity, "the third item", () -> ViewFind.text(ViewFind.root(activity), "Wool sneakers") != null);
        } finally {
            CatalogEndpoints.removeItem(ShopBackend.shared(), "1903");
        }
    }
}

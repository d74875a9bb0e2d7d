package com.dalderio.android.brand;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.search.ViewFind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BrandPageTest {

    /** Job 31: a brand page shows the brand from /brand/{brand} and its items from the brand_detail template. */
    @Test
    public void brandPageShowsBrandAndItsItems() throws Exception {
        BrandPagerActivity activity = Jobs.start(BrandPagerActivity.class,
                BrandPagerActivity.createIntent(RuntimeEnvironment.getApplication(), "Birch"));
        ViewFind.await(activity, "the brand and its dress", () -> ViewFind.text(ViewFind.root(activity), "Birch: Dresses and silk") != null
                && ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
    }
}

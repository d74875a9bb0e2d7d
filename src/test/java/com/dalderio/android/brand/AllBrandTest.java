/*
 * Tests the brand list screen. The brand table is loaded by running the brand service directly. A
 * brand's follow button then toggles the subscription on the backend, the pager reaches the
 * bottom, and the root view closes the screen. A second test fails the brands call during that
 * load and expects a retry line.
 */
package com.dalderio.android.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BackendTestRunner.class)
public class AllBrandTest {

    /** All brands are listed from the local brand table; tapping a brand's follow button follows or unfollows it on the server. */
    @Test
    public void brandListFollowsABrand() throws Exception {
        Jobs.signIn();
        // the brand table is filled as the splash does it (CommonHelper.initServices)
        Robolectric.buildIntentService(BrandService.class, new Intent()).create().handleIntent();
        BrandActivity activity = Jobs.start(BrandActivity.class);
        ViewFind.await(activity, "the brand Aster", () -> ViewFind.text(ViewFind.root(activity), "Aster") != null);

        // The state before the tap is kept, so the wait passes whether the tap follows or
        // unfollows the brand.
        boolean before = CatalogEndpoints.isSubscribed(ShopBackend.shared(), "u1", "BRAND", "Aster");
        // The follow button is looked up in the row that holds the brand's name, not in the whole
        // screen.
        View row = (View) ViewFind.text(ViewFind.root(activity), "Aster").getParent();
        Jobs.tap(row.findViewById(com.dalderio.android.R.id.subscribe));
        Jobs.idleUntil("the follow", () -> CatalogEndpoints.isSubscribed(ShopBackend.shared(), "u1", "BRAND", "Aster") != before);

        Rect pages = new Rect();
        activity.findViewById(R.id.pager).getGlobalVisibleRect(pages);
        assertEquals("the brand pages reach the bottom", ViewFind.root(activity).getHeight(), pages.bottom);
        // Tapping the root layout finishes the screen.
        Jobs.tap(activity.findViewById(R.id.lbRoot));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFirstLoadShowsTheRetryLine() throws Exception {
        // Only the service's load sees the failure, because it is removed before the screen opens.
        ShopBackend.shared().failingPaths.add("/brands");
        try {
            Robolectric.buildIntentService(BrandService.class, new Intent()).create().handleIntent();
        } finally {
            ShopBackend.shared().failingPaths.remove("/brands");
        }
        BrandActivity activity = Jobs.start(BrandActivity.class);
        Jobs.idleUntil("the all-brand list", () -> activity.findViewById(R.id.sectionListView) != null);
        // The error line is a sibling of the list, found through the list's parent.
        View error = ((View) activity.findViewById(R.id.sectionListView).getParent()).findViewById(R.id.error);
        Jobs.idleUntil("the retry line shown", () -> error.getVisibility() == View.VISIBLE);
    }
}

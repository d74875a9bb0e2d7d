/*
 * Robolectric tests that drive the mall screens end to end against a shop backend shared through
 * BackendTestRunner. Tests that need malls first run MallService's intent handler in the test
 * thread, which fills the local mall table. They then start screens, poll until expected text
 * appears, and check the next recorded intent instead of launching it. The coupon test keeps two
 * pages of one mall open at once and reads the backend's call log to see that the second claim
 * reached the server. Added items are removed in a finally block, so they are gone even when an
 * assertion fails.
 */
package com.dalderio.android.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.mall.preferential.PreferentialDetailDialog;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(BackendTestRunner.class)
public class MallTest {

    /** The malls are listed from the local mall table, and one opens the search in that mall; a mall page shows its items, more on scrolling. */
    @Test
    public void mallListAndMallPage() throws Exception {
        // the mall table is filled as the splash does it (CommonHelper.initServices)
        Robolectric.buildIntentService(MallService.class, new Intent()).create().handleIntent();
        // The list is started after the table is filled, so it can be built from stored rows; the
        // next test checks the opposite order.
        MallActivity malls = Jobs.start(MallActivity.class);
        ViewFind.await(malls, "the South Mall", () -> ViewFind.text(ViewFind.root(malls), "South Mall") != null);
        View bar = malls.findViewById(com.dalderio.android.R.id.toolbar);
        assertEquals(0, Screen.top(bar)); // the title bar is on top, the malls below it
        // The section list must start exactly at the toolbar's bottom edge. For example, a toolbar
        // 56 pixels high at top 0 puts the list at 56, so the two neither overlap nor leave a gap.
        assertEquals(Screen.top(bar) + bar.getHeight(), Screen.top(malls.mSectionListView));
        ViewFind.tapRow(ViewFind.text(ViewFind.root(malls), "South Mall"));
        // Robolectric records started intents instead of launching them; taking the next one
        // removes it from that queue.
        Intent next = shadowOf(malls).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchFilterActivity.class.getName(), next.getComponent().getClassName());
        SearchOptions options = next.getParcelableExtra("extra.search_options");
        // The search carries the mall's code name, not its shown title, as a list with one
        // element.
        assertEquals(java.util.Collections.singletonList("southmall"), options.getMalls());

        Jobs.addAPageOfItems();
        try {
            // The page is opened after the items are added, so its feed can contain them.
            MallPagerActivity page = Jobs.start(MallPagerActivity.class, MallPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "southmall"));
            ViewFind.await(page, "the mall's items", () -> ViewFind.text(ViewFind.root(page), "Silk dress") != null
                    && ViewFind.text(ViewFind.root(page), "Canvas sneakers") != null);
            // The feed is found as the parent of the row that holds a known item's text, not by an
            // id.
            RecyclerView feed = (RecyclerView) Screen.rowOf(ViewFind.text(ViewFind.root(page), "Silk dress"), RecyclerView.class).getParent();
            assertEquals(0, Screen.top(page.mViewPager.findViewById(com.dalderio.android.R.id.toolbar))); // the mall's title bar
            // Each poll scrolls a further 500 pixels, so the wait ends only once later items have
            // loaded and the twentieth wool sneakers entry is on screen.
            ViewFind.await(page, "the mall's last item", () -> {
                feed.scrollBy(0, 500);
                return ViewFind.text(ViewFind.root(page), "Wool sneakers 20") != null;
            });
        } finally {
            // This runs even after a failed assertion, so the extra items cannot reach other tests
            // that share the backend.
            Jobs.removeThePageOfItems();
        }
    }

    /** The mall screen, opened before the malls are fetched, shows them once the mall service has loaded them. */
    @Test
    public void mallsLoadedWhileTheScreenIsOpenAreShown() throws Exception {
        MallActivity malls = Jobs.start(MallActivity.class);
        // The service runs after the screen exists, so the list must update from a load that
        // finishes later, not only read the table when it starts.
        Robolectric.buildIntentService(MallService.class, new Intent()).create().handleIntent();
        ViewFind.await(malls, "the South Mall", () -> ViewFind.text(ViewFind.root(malls), "South Mall") != null);
    }

    /** A mall read back from the local mall table keeps the offers the mall service stored with it. */
    @Test
    public void storedMallKeepsItsOffers() throws Exception {
        Robolectric.buildIntentService(MallService.class, new Intent()).create().handleIntent();
        // The row is read through the database manager with a query by code name, which checks
        // what was stored without any screen.
        Mall north = com.dalderio.android.data.MomosoDbManager.getInstance().getList(Mall.class,
                MallTable.queryByCodeNames(java.util.Collections.singletonList("northmall"))).get(0);
        assertNotNull(north.getMallCoupons());
        assertEquals("Shipping paid", north.getMallCoupons().baseCoupons.get(0).title);
    }

    /**
     * A mall coupon is claimed from the mall page and shows received; claimed again from a page opened before, it
     * is refused and stays unclaimed there. The mall's offers open in the preferential dialog, whose
     * mall link opens the mall's results.
     */
    @Test
    public void mallCouponIsClaimedOnce() throws Exception {
        // A freshly signed-up user, so no earlier test's account can already hold the NORTH10
        // coupon.
        String user = CartEndpoints.userIdOf(ShopBackend.shared(), OrderFixture.signUpFresh());
        MallPagerActivity page = Jobs.start(MallPagerActivity.class, MallPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "northmall"));
        // A second page of the same mall is loaded before the claim, so it still offers the claim
        // after the coupon has been taken.
        MallPagerActivity stale = Jobs.start(MallPagerActivity.class, MallPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "northmall"));
        String claim = page.getString(com.dalderio.android.R.string.receive_coupon);
        String received = page.getString(com.dalderio.android.R.string.received_coupon);
        ViewFind.await(page, "the coupon", () -> ViewFind.text(ViewFind.root(page), claim) != null);
        ViewFind.await(stale, "the coupon", () -> ViewFind.text(ViewFind.root(stale), claim) != null);

        Jobs.tap(ViewFind.text(ViewFind.root(page), claim));
        // The test waits on the backend, not the UI, so the claim is known to be recorded before
        // the label is checked.
        Jobs.idleUntil("the claim", () -> CatalogEndpoints.hasCoupon(ShopBackend.shared(), user, "NORTH10"));
        ViewFind.await(page, "the coupon received", () -> ViewFind.text(ViewFind.root(page), received) != null);
        // Once the coupon is received, its label must stop taking taps.
        assertFalse(ViewFind.text(ViewFind.root(page), received).isClickable());

        // The log size before the second tap; the wait below skips these entries, so the first
        // claim's request cannot satisfy it.
        int calls = ShopBackend.shared().log.size();
        TextView again = ViewFind.text(ViewFind.root(stale), claim);
        Jobs.tap(again);
        Jobs.idleUntil("the refused claim", () -> ShopBackend.shared().log.stream().skip(calls)
                .anyMatch(java.util.function.Predicate.isEqual("POST /ios/v1/mall/coupons/receive")));
        // The extra idle time lets the refusal reach the stale page before its button is checked.
        Jobs.idleFor(200);
        // A refused claim leaves the stale button unchanged: its original text, and still
        // tappable.
        assertEquals(claim, again.getText().toString());
        assertTrue(again.isClickable());

        // The offers view has no R id and is looked up by the id that LightningHelper.positiveHash
        // gives for its name.
        View offers = page.findViewById(LightningHelper.positiveHash("mall_preferential"));
        ViewFind.await(page, "the mall's offers", () -> ViewFind.text(offers, "Shipping paid") != null);
        Jobs.tap(offers);
        // The latest dialog that Robolectric recorded is taken as the one this tap opened, and the
        // type check confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PreferentialDetailDialog);
        ViewFind.await(page, "the offers in the dialog", () -> ViewFind.text(dialog.getWindow().getDecorView(), "North Mall") != null
                && ViewFind.text(dialog.getWindow().getDecorView(), "Shipping paid") != null);
        // The dialog's mall link must search within the same mall, by its code name.
        Jobs.tap(dialog.findViewById(com.dalderio.android.R.id.mall_link));
        Intent results = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchFilterActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList("northmall"),
                ((SearchOptions) results.getParcelableExtra("extra.search_options")).getMalls());
    }
}

package com.dalderio.android.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.itemshow.comment.AllCommentsActivity;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.widget.sku.SkuLabel;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** An item's detail page, and choosing its spec to add it to the cart. */
@RunWith(BackendTestRunner.class)
public class ItemDetailTest {

    public static ItemDetailActivity openItem(String id) throws Exception {
        ItemDetailActivity detail = Jobs.start(ItemDetailActivity.class,
                ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id));
        Jobs.idleUntil("item detail", () -> detail.item != null);
        return detail;
    }

    @Test
    public void showsTheItemFromTheBackend() throws Exception {
        ItemDetailActivity detail = openItem("1002");
        assertEquals("1002", detail.item.id);
        assertTrue(ShopBackend.shared().log.toString().contains("/item/v4/1002"));
        assertTrue(detail.adapter.getItemCount() > 0);
        // Item 1002 has specs in stock, so the button opens the spec panel.
        assertEquals(detail.getString(R.string.buy), detail.mAddToCart.getText().toString());

        // The brand row's title opens a search for the brand, and its logo shows.
        View brand = row(detail, 6);
        Jobs.tap(brand.findViewById(R.id.title));
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertTrue("the brand title opens no search", search != null);
        assertEquals(SearchFilterActivity.class.getName(), search.getComponent().getClassName());
        SearchOptions options = search.getParcelableExtra("extra.search_options");
        assertEquals(java.util.Collections.singletonList(detail.item.brand.getDisplayName()), options.getBrands());
        ImageView logo = (ImageView) brand.findViewById(R.id.brand_logo_2);
        Jobs.idleUntil("brand logo", () -> Screens.afterTick(() -> logo.getHeight() > 0 && logo.getDrawable() != null));

        // The comments row's More opens all the item's comments.
        Jobs.tap(row(detail, 4).findViewById(R.id.tv_more));
        assertEquals(AllCommentsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first row of the given view type on the item page, scrolled to the top. */
    private static View row(ItemDetailActivity detail, int type) throws Exception {
        int[] row = {0};
        Jobs.idleUntil("a row of type " + type, () -> {
            for (row[0] = 0; row[0] < detail.adapter.getItemCount(); row[0]++) {
                if (detail.adapter.getItemViewType(row[0]) == type) {
                    return true;
                }
            }
            return false;
        });
        final int position = row[0];
        detail.layoutManager.scrollToPositionWithOffset(position, 0);
        Jobs.idleUntil("row " + position, () -> detail.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return detail.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choosingASizeAddsTheSpecToTheCart() throws Exception {
        Jobs.signIn();
        int before = CartEndpoints.cartQuantity(ShopBackend.shared(), "u1", "1001-m");
        ItemDetailActivity detail = openItem("1001");
        Jobs.tap(detail.mAddToCart);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SkuPanelActivity.class.getName(), next.getComponent().getClassName());

        SkuPanelActivity panel = Jobs.start(SkuPanelActivity.class, next);
        // No size chosen yet: the panel asks for one and does not add.
        assertTrue(panel.mSelectedAttrText.getText().toString().startsWith(panel.getString(R.string.please_select)));
        assertTrue(!panel.mAddToCart.isEnabled());
        // The only colour is chosen at once, and the panel shows its spec's price.
        assertEquals(panel.getString(R.string.price_with_count, 120, 1), panel.mPriceText.getText().toString());
        // Only the size row shows a hint bubble: the hot tag from the item's comments.
        View colourRow = (View) label(panel.mSkuPanel, "white").getParent().getParent();
        assertTrue("the colour row shows a hint bubble", !colourRow.findViewById(R.id.size_coment).isShown());
        TextView hint = ((View) label(panel.mSkuPanel, "M").getParent().getParent()).findViewById(R.id.size_coment);
        assertTrue("the size row shows no hot tag", hint.isShown() && hint.getText().toString().contains("true to size"));
        // A size label is taller than its padding, so it shows its word.
        assertTrue(label(panel.mSkuPanel, "M").getHeight() > 2 * label(panel.mSkuPanel, "M").getPaddingTop());
        Jobs.tap(label(panel.mSkuPanel, "M"));
        assertTrue(panel.mAddToCart.isEnabled());
        Jobs.tap(panel.mAddToCart);
        Jobs.idleUntil("cart entry", () -> CartEndpoints.cartQuantity(ShopBackend.shared(), "u1", "1001-m") == before + 1);
        Jobs.idleUntil("panel closes", panel::isFinishing);
        assertTrue(panel.mSelectedAttrText.getText().toString().contains("M"));
        // The item page's cart badge counts the entries.
        java.lang.reflect.Field field = ItemDetailActivity.class.getDeclaredField("bv");
        field.setAccessible(true);
        TextView badge = (TextView) field.get(detail);
        String entries = String.valueOf(CartEndpoints.cartSize(ShopBackend.shared(), "u1"));
        Jobs.idleUntil("badge", () -> badge.getVisibility() == View.VISIBLE && entries.equals(badge.getText().toString()));
    }

    /** The discount sheet shows the discounts it loads. */
    @Test
    public void discountSheetShowsTheDiscounts() throws Exception {
        ItemDetailActivity detail = openItem("1002");
        DiscountInfoDialog.showSlidingIn(detail.getSupportFragmentManager());
        detail.getSupportFragmentManager().executePendingTransactions();
        DiscountInfoDialog sheet = (DiscountInfoDialog) detail.getSupportFragmentManager().findFragmentByTag("DiscountInfoDialog");
        Jobs.idleUntil("the sheet's answer", () -> !sheet.isAdded() || sheet.titleView.getText().length() > 0);
        assertTrue("the sheet closed on its discounts", sheet.isAdded());
        assertEquals("Mall discounts", sheet.titleView.getText().toString());
    }

    /** A spec panel whose item failed to load still opens its size chart, blank. */
    @Test
    public void sizeChartOpensForAnItemThatFailedToLoad() throws Exception {
        ShopBackend.shared().failingPaths.add("/item/v2/1001");
        try {
            SkuPanelActivity panel = Jobs.start(SkuPanelActivity.class,
                    SkuPanelActivity.createEditIntent(RuntimeEnvironment.getApplication(), "1001", new com.dalderio.android.helper.sku.Sku()));
            Jobs.idleUntil("the failed load", () -> ShopBackend.shared().log.toString().contains("/item/v2/1001"));
            Jobs.settle();
            Jobs.tap(panel.mSizeRuler);
            SizeChartActivity chart = Jobs.start(SizeChartActivity.class, shadowOf(panel).getNextStartedActivity());
            assertEquals(0, chart.mSpinner.getCount());
        } finally {
            ShopBackend.shared().failingPaths.remove("/item/v2/1001");
        }
    }

    /** The spec label showing the given text. */
    public static SkuLabel label(View root, String text) {
        if (root instanceof SkuLabel && text.equals(((SkuLabel) root).getText().toString())) {
            return (SkuLabel) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SkuLabel found = label(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

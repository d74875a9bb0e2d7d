/*
 * Opens the hybrid screen for a server-laid-out category page and waits until its views hold the
 * expected item text. It taps that text and checks that the started intent targets the item detail
 * with the item's id. Views are found by their text through a recursive search, not by resource
 * ids.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.hybrid.HybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyHybridTest {

    /**
     * Pre-order, depth-first search that returns the first TextView whose text equals the given
     * string exactly, or null. A view is checked before its children, and children in index order,
     * so with duplicates the earliest in that order wins.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The hybrid prototype renders the page the server lays out for its path, and a tapped item opens its detail. */
    @Test
    public void hybridActivity_rendersServerLayoutAndOpensItem() throws Exception {
        Intent intent = HybridActivity.getIntent(RuntimeEnvironment.getApplication(), "hybrid/category", "{\"category_id\":\"2\"}", "GET");
        HybridActivity activity = Jobs.start(HybridActivity.class, intent);
        View root = activity.findViewById(android.R.id.content);
        Jobs.idleUntil("hybrid page", () -> findText(root, "Linen shirt") != null);
        assertNotNull(findText(root, "Men"));
        Jobs.tap(findText(root, "Linen shirt"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra returns the default 0 when the extra is missing, so a missing id fails here
        // as 0 instead of throwing.
        assertEquals(1001L, next.getLongExtra("id", 0));
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/hybrid/category"));
    }
}

/*
 * Holds rows, a view-tree helper that the other legacy tests call to wait for list content, and a
 * test that the legacy liked-by screen fills its list. That test also checks that the like_by
 * endpoint was requested for the given show id.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.WardrobeLikeUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyWardrobeTest {

    /** Rows of the first list (RecyclerView or AdapterView) under the view, or -1 when there is none yet. */
    static int rows(View view) {
        // The search is depth-first in child order. The first RecyclerView or AdapterView that has
        // an adapter decides the result, even when it is empty. Example: an empty ListView placed
        // before a RecyclerView of 3 rows gives 0. A list with no adapter gives -1, so the search
        // goes on.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() == null ? -1 : ((RecyclerView) view).getAdapter().getItemCount();
        }
        if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getAdapter() == null ? -1 : ((AdapterView<?>) view).getAdapter().getCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = rows(((ViewGroup) view).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        // Views that are not lists, and groups with no adapter-backed list below them, give -1.
        return -1;
    }

    /** The legacy "liked by" screen of a show lists the users the backend holds as its likers. */
    @Test
    public void wardrobeLikeUserActivity_listsLikers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WardrobeLikeUserActivity.class).putExtra("wardrobe_id", "s1");
        WardrobeLikeUserActivity activity = Jobs.start(WardrobeLikeUserActivity.class, intent);
        View container = activity.findViewById(R.id.container);
        // rows stays -1 until an adapter is set and 0 while it is empty, so waiting for more than
        // zero waits for the fetched likers.
        Jobs.idleUntil("likers", () -> rows(container) > 0);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/itemshow/s1/like_by"));
    }

}

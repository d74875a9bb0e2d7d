/*
 * Opens the generic no-action-bar host with SpecialCardsFragment as its fragment and the HOT kind
 * in its arguments. It then checks that there is no action bar, that the RecyclerView fills from
 * the backend, and that the hot-items request was logged.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.NoActionBarFragmentActivity;
import com.dalderio.android.fragment.item.SpecialCardsFragment;
import com.dalderio.android.helper.Specials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyNoActionBarFragmentTest {

    /** Hosting the legacy best-seller list without an action bar, the screen lists the backend's hot items under its banner. */
    @Test
    public void noActionBarFragmentActivity_hostsHotItemsList() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable(SpecialCardsFragment.TAG, Specials.HOT);
        // The fragment class itself goes in as the Serializable "which" extra, alongside the
        // bundle holding its arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoActionBarFragmentActivity.class)
                .putExtra("which", SpecialCardsFragment.class).putExtra("args", args);
        NoActionBarFragmentActivity activity = Jobs.start(NoActionBarFragmentActivity.class, intent);
        assertNull(activity.getSupportActionBar());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // More than one row is awaited, since a single row would be the banner without any hot
        // items.
        Jobs.idleUntil("hot items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/items/hots"));
    }
}

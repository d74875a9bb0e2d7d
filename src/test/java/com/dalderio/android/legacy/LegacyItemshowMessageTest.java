/*
 * One Robolectric test, run under BackendTestRunner, opens the comment list for show s1, waits
 * until the backend's comments fill its RecyclerView, and then checks that the comments request
 * was logged.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemshowMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyItemshowMessageTest {

    /** The legacy comment list of a show lists the show's comments from the backend (above its footer row). */
    @Test
    public void itemshowMessageActivity_listsShowComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemshowMessageActivity.class)
                .putExtra("type", "comment").putExtra("itemshow_id", "s1");
        ItemshowMessageActivity activity = Jobs.start(ItemshowMessageActivity.class, intent);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        // The adapter may not be set yet when the activity starts, so the null check guards the
        // count. More than one row is awaited because a single row would be the footer alone.
        Jobs.idleUntil("comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/itemshow/s1/comments"));
    }

}

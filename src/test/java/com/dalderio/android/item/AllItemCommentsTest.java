package com.dalderio.android.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.comment.AllCommentsActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** All comments of an item, read-only. */
@RunWith(BackendTestRunner.class)
public class AllItemCommentsTest {

    @Test
    public void listsTheItemsComments() throws Exception {
        AllCommentsActivity comments = Jobs.start(AllCommentsActivity.class,
                AllCommentsActivity.newIntentByType(RuntimeEnvironment.getApplication(), "1001"));
        Jobs.idleUntil("comments", () -> ViewText.shows(comments, "Fits well and feels cool."));
        assertTrue(ShopBackend.shared().log.toString().contains("/item_comment/all/1001"));
        // Item comments take no new comment here; the title bar is on top.
        assertEquals(View.GONE, comments.findViewById(R.id.comment_container).getVisibility());
        assertFalse(comments.findViewById(R.id.comment_input).isShown());
        assertEquals(0, comments.findViewById(R.id.toolbar).getTop());
    }
}

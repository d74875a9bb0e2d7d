/*
 * Drives the feedback screen against the test backend. A first submit with nothing typed must be
 * refused with the attention toast and leave the screen open. Then the first EditText found in the
 * window gets the content, the contact field gets an address, and a second submit must close the
 * screen. The stored record is then read back from the backend by its content. Because the content
 * carries System.nanoTime(), the lookup finds this run's record and not one from an earlier run.
 */
package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedback_emptyRefused_contentStoredWithContact() throws Exception {
        String content = "The search is slow " + System.nanoTime();
        FeedBackActivity activity = Jobs.start(FeedBackActivity.class);
        Jobs.tap(activity.findViewById(R.id.feedback_submit));
        // With both fields empty, the tap only shows a toast and the activity keeps running.
        assertEquals(activity.getString(R.string.feedback_attention), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Jobs.idleFor(50);
        // the user types into the first field the screen shows, and the contact into the next one
        EditText first = Screen.first(activity.getWindow().getDecorView(), EditText.class);
        first.setText(content);
        activity.contactView.setText("me@example.com");
        // Checks that the field shown first on screen is the one the activity reads as content, so
        // layout order and contentView agree.
        assertEquals("the first field shown is the one sent", content, activity.contentView.getText().toString());
        int[] toolbarAt = new int[2];
        activity.findViewById(R.id.toolbar).getLocationInWindow(toolbarAt);
        // getLocationInWindow fills [x, y], so a y of 0 means the toolbar's top edge is at the
        // window's top.
        assertEquals("the toolbar is on top", 0, toolbarAt[1]);
        Jobs.tap(activity.findViewById(R.id.feedback_submit));
        // The activity finishing is the signal that the submission went through.
        Jobs.idleUntil("sent, screen closes", activity::isFinishing);
        String stored = MiscEndpoints.feedbackWith(ShopBackend.shared(), content);
        assertTrue(stored, stored.contains("me@example.com") && stored.contains("client=\"android\""));
        // Expects that no record with empty content was stored, so the refused first tap sent
        // nothing.
        assertNull(MiscEndpoints.feedbackWith(ShopBackend.shared(), ""));
    }
}

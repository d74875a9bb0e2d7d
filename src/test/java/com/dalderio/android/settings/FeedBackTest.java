package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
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
        assertEquals(activity.getString(R.string.feedback_attention), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Jobs.idleFor(50);
        activity.contentView.setText(content);
        activity.contactView.setText("me@example.com");
        Jobs.tap(activity.findViewById(R.id.feedback_submit));
        Jobs.idleUntil("sent, screen closes", activity::isFinishing);
        String stored = MiscEndpoints.feedbackWith(ShopBackend.shared(), content);
        assertTrue(stored, stored.contains("me@example.com") && stored.contains("client=\"android\""));
        assertNull(MiscEndpoints.feedbackWith(ShopBackend.shared(), ""));
    }
}

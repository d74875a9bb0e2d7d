/*
 * Drives the feedback screen end to end. The test fills the content and contact fields, sends
 * through the options item with id android.R.id.icon and waits for the success toast. It then asks
 * the shared backend whether it stored feedback with exactly that content.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.FeedBackActivity;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class LegacyFeedbackTest {

    /** Legacy feedback (Volley): the send item posts the text, the backend keeps it, the screen says so. */
    @Test
    public void feedBackActivity_sendsFeedback() throws Exception {
        FeedBackActivity activity = Jobs.start(FeedBackActivity.class);
        assertNull("the current screen's submit, which does nothing here, isn't shown", activity.findViewById(R.id.feedback_submit));
        // nanoTime makes the content unique, so the backend lookup at the end can't match feedback
        // left by an earlier test.
        String content = "legacy feedback " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.content)).setText(content);
        ((EditText) activity.findViewById(R.id.contact)).setText("me@example.com");
        shadowOf(activity).clickMenuItem(android.R.id.icon);
        String sent = activity.getString(R.string.send_feedback_success);
        // The send finishes asynchronously, so the test idles until the latest toast equals the
        // success string instead of checking right after the click.
        Jobs.idleUntil("feedback sent", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(MiscEndpoints.feedbackWith(ShopBackend.shared(), content));
    }
}

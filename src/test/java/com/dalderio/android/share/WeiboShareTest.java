/*
 * Follows a mall share to Weibo. The sheet starts WeiBoShareRespSkeletonActivity, which the test
 * builds and sets up itself because Robolectric only records the start. The skeleton sends a
 * multi-message request through LocalWeiboShareAPI. The test then delivers the intent the skeleton
 * started back to it through newIntent, as Weibo's answer. It expects the share to be recorded on
 * the backend and the skeleton to finish. Counts taken first make the waits look only for entries
 * this test adds.
 */
package com.dalderio.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.share.widget.WeiBoShareRespSkeletonActivity;
import com.dalderio.backend.MiscEndpoints;
import com.sina.weibo.sdk.api.share.LocalWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A Weibo share goes through the skeleton screen, which posts the message and reports Weibo's answer. */
@RunWith(BackendTestRunner.class)
public class WeiboShareTest {

    @Test
    public void weiboShareIsPostedAndReported() throws Exception {
        int sharesBefore = MiscEndpoints.sharesRecorded().size();
        int sentBefore = LocalWeiboShareAPI.sentRequests().size();
        MomosoShareActivity sheet = Jobs.start(MomosoShareActivity.class, MomosoShareActivity.createIntent(
                RuntimeEnvironment.getApplication(), ShareTarget.mall, "northmall", null, null, null));
        Jobs.idleUntil("the share buttons", () -> sheet.findViewById(R.id.item_sina) != null);
        Jobs.tap(sheet.findViewById(R.id.item_sina));

        Intent skeletonIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeiBoShareRespSkeletonActivity.class.getName(), skeletonIntent.getComponent().getClassName());
        // setup() runs create, start and resume on the skeleton with the sheet's intent.
        ActivityController<WeiBoShareRespSkeletonActivity> skeleton =
                Robolectric.buildActivity(WeiBoShareRespSkeletonActivity.class, skeletonIntent).setup();
        // Collections while the share picture loads (Picasso keeps its targets weakly) must not lose the share.
        for (int i = 0; i < 3; i++) {
            System.gc();
            // Three GC rounds, each followed by running finalizers, give any weakly held load
            // target several chances to be cleared before the wait.
            Runtime.getRuntime().runFinalization();
        }
        Jobs.idleUntil("the Weibo request",
                () -> Screens.afterTick(() -> LocalWeiboShareAPI.sentRequests().size() > sentBefore));
        SendMultiMessageToWeiboRequest request = (SendMultiMessageToWeiboRequest) LocalWeiboShareAPI.lastRequest();
        assertTrue(request.multiMessage.mediaObject.actionUrl.length() > 0);

        // Weibo answers by starting the skeleton again with its result.
        Intent answer = shadowOf(skeleton.get()).getNextStartedActivity();
        // newIntent hands the answer to the same skeleton instance instead of building a new one.
        skeleton.newIntent(answer);
        Jobs.idleUntil("the report", () -> MiscEndpoints.sharesRecorded().size() > sharesBefore);
        // The record follows the target/id/platform form: mall, northmall and weibo.
        assertEquals("mall/northmall/weibo", MiscEndpoints.sharesRecorded().get(sharesBefore));
        assertTrue(skeleton.get().isFinishing());
    }
}

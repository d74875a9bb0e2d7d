/*
 * Checks what happens when WeChat answers a share: the answer is reported to the backend fake and
 * posted on the EventBus. The test builds the share request the way the app does, sends it through
 * the WeChat API and takes the activity intent that call started as WeChat's answer. It replays
 * that intent into WXEntryActivity. While the answer is handled, the test is registered on the
 * default EventBus, so results collects the posted ShareActionResultEvent. It then waits until the
 * backend has recorded one more share.
 */
package com.dalderio.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.wxapi.WXEntryActivity;
import com.dalderio.backend.MiscEndpoints;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** WeChat's answer to a share (as ShareWeChatCmd sends it) is reported to the server and posted to the share screens. */
@RunWith(BackendTestRunner.class)
public class WeChatShareAnswerTest {

    /**
     * Filled by onEvent. The test expects exactly one event here.
     */
    public final List<ShareActionResultEvent> results = new ArrayList<>();

    /**
     * The EventBus calls this through register(this), matching the onEvent name and the event
     * type, so renaming it would stop delivery.
     */
    public void onEvent(ShareActionResultEvent event) {
        results.add(event);
    }

    @Test
    public void wechatShareAnswerIsReportedAndPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IWXAPI api = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage(new WXWebpageObject());
        // The values asserted at the end ("item/1002/wechat" and objId "1002") match the target,
        // id and platform encoded in this transaction.
        req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND,
                WechatHelper.buildShareJson(ShareTarget.item, "1002", SharePlatform.wechat));
        assertTrue(api.sendReq(req));
        // The intent that sendReq started under Robolectric, replayed below as WeChat's answer.
        Intent answer = shadowOf(app).getNextStartedActivity();

        // Shares recorded by earlier tests stay in the list, so the new one is read at index
        // before.
        int before = MiscEndpoints.sharesRecorded().size();
        // Registered before the activity starts so an event posted during the start is not missed,
        // and unregistered in finally so a timed-out wait leaves no subscriber behind.
        EventBus.getDefault().register(this);
        try {
            Jobs.start(WXEntryActivity.class, answer);
            Jobs.idleUntil("the share report", () -> MiscEndpoints.sharesRecorded().size() > before);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("item/1002/wechat", MiscEndpoints.sharesRecorded().get(before));
        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
        assertEquals("1002", results.get(0).objId);
    }
}

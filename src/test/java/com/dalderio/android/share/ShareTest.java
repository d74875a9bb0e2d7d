/*
 * Opens the share sheet for several targets and follows each share to the QQ and WeChat API
 * classes the tests read from, and to the backend's share records. openSheet starts
 * MomosoShareActivity from its createIntent and waits until the buttons exist. Each test takes a
 * count before sharing and waits for a new entry beyond it, since these records are shared across
 * tests. Waits on WeChat requests go through Screens.afterTick.
 */
package com.dalderio.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.ItemDetailTest;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.LocalWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The share sheet builds the message from the server and hands it to the chosen platform. */
@RunWith(BackendTestRunner.class)
public class ShareTest {

    /**
     * The last three createIntent arguments are null, and waiting for the QQ button ensures the
     * sheet has built its buttons before a test taps one.
     */
    private static MomosoShareActivity openSheet(ShareTarget target, String id) throws Exception {
        MomosoShareActivity sheet = Jobs.start(MomosoShareActivity.class, MomosoShareActivity.createIntent(
                RuntimeEnvironment.getApplication(), target, id, null, null, null));
        Jobs.idleUntil("the share buttons", () -> sheet.findViewById(R.id.item_qq) != null);
        return sheet;
    }

    @Test
    public void shareAnItemToQqIsSentAndReported() throws Exception {
        Jobs.signIn();
        // The backend records shares in order, so the entry at index before is the one this test
        // causes.
        int before = MiscEndpoints.sharesRecorded().size();
        MomosoShareActivity sheet = openSheet(ShareTarget.item, "1001");
        // The panel sits at the bottom, under the area that closes it.
        assertEquals(sheet.getWindow().getDecorView().getHeight(), sheet.findViewById(R.id.viewGroup).getBottom());
        // Keeping the previous bundle lets the wait tell a new QQ share from one left by an
        // earlier test, compared by reference.
        android.os.Bundle previous = Tencent.lastShare();
        Jobs.tap(sheet.findViewById(R.id.item_qq));
        Jobs.idleUntil("the QQ share", () -> Tencent.lastShare() != null && Tencent.lastShare() != previous);
        assertEquals("qq", Tencent.lastTarget());
        assertTrue(Tencent.lastShare().getString("targetUrl"), Tencent.lastShare().getString("targetUrl").contains("1001"));
        Jobs.idleUntil("the report", () -> MiscEndpoints.sharesRecorded().size() > before);
        // A share is recorded as target/id/platform: here item, 1001 and qq.
        assertEquals("item/1001/qq", MiscEndpoints.sharesRecorded().get(before));
    }

    @Test
    public void shareAShowToWeChatSendsTheWebPage() throws Exception {
        int before = LocalWXAPI.sentRequests().size();
        MomosoShareActivity sheet = openSheet(ShareTarget.itemshow, "s1");
        Jobs.tap(sheet.findViewById(R.id.item_wechat));
        Jobs.idleUntil("the WeChat request", () -> Screens.afterTick(() -> LocalWXAPI.sentRequests().size() > before));
        SendMessageToWX.Req req = (SendMessageToWX.Req) LocalWXAPI.lastRequest();
        // WXSceneSession is WeChat's scene for sending to a chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.title, req.message.title.length() > 0);
    }

    @Test
    public void weChatShareGoesOutWhenACollectionRunsDuringTheImageLoad() throws Exception {
        int before = LocalWXAPI.sentRequests().size();
        MomosoShareActivity sheet = openSheet(ShareTarget.hashtag, "gc");
        // The backend answers under its own lock: while the test holds it, the share's image stays loading.
        synchronized (ShopBackend.shared()) {
            Jobs.tap(sheet.findViewById(R.id.item_wechat));
            // A weak reference to a fresh object is cleared only after a collection has run, so
            // the loop forces at least one GC while the image load is held. The share must still
            // go out once the lock is released.
            WeakReference<Object> canary = new WeakReference<>(new Object());
            while (canary.get() != null) {
                System.gc();
            }
        }
        Jobs.idleUntil("the WeChat request", () -> Screens.afterTick(() -> LocalWXAPI.sentRequests().size() > before));
        assertTrue(Screens.requested("GET /img/tag/"));
    }

    @Test
    public void qrPosterIsDrawnFromTheServersImagesAndSent() throws Exception {
        int before = LocalWXAPI.sentRequests().size();
        MomosoShareActivity sheet = openSheet(ShareTarget.item, "1002");
        Jobs.tap(sheet.findViewById(R.id.item_wechat_qr_code));
        Jobs.idleUntil("the poster", () -> Screens.afterTick(() -> LocalWXAPI.sentRequests().size() > before));
        SendMessageToWX.Req req = (SendMessageToWX.Req) LocalWXAPI.lastRequest();
        // The poster goes out as image bytes in imageData rather than as a file path.
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertTrue(Screens.requested("GET /img/share/qr-bg.png"));
    }

    @Test
    public void itemPagesSharePanelOpensAtTheBottomAndCloses() throws Exception {
        ItemDetailActivity detail = ItemDetailTest.openItem("1001");
        Jobs.tap(detail.findViewById(R.id.share));
        // The item page starts the share panel as an activity, and the test starts it from the
        // recorded intent.
        Jobs.idleUntil("the share panel", () -> shadowOf(detail).peekNextStartedActivity() != null);
        MomosoShareActivity sheet = Jobs.start(MomosoShareActivity.class, shadowOf(detail).getNextStartedActivity());
        android.view.View panel = sheet.findViewById(R.id.share_viewgroup);
        // A bottom equal to the window's height means the panel sits at the bottom of the screen.
        assertEquals(sheet.getWindow().getDecorView().getHeight(), panel.getBottom());
        Jobs.tap(sheet.findViewById(R.id.suck_down));
        // Advances the main looper by a second so delayed work posted by the close tap runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sheet.isFinishing());
    }
}

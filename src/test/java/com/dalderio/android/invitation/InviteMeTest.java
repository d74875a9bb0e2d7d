/*
 * Signs up a fresh user and reads that user's invitation code straight from the backend, then
 * checks that InviteMeActivity shows it. Tapping the container should put the code on the
 * clipboard and show the success toast. It then taps the five share children in index order and
 * checks each outcome through its own recorder: the sent WeChat requests, Tencent's last target,
 * or the activity's next started intent.
 */
package com.dalderio.android.invitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.share.widget.WeiBoShareRespSkeletonActivity;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.LocalWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class InviteMeTest {

    /** My invitation code from /invitation/me shows, tapping it copies it, and the share targets are offered. */
    @Test
    public void myCodeShowsAndIsCopied() throws Exception {
        String phone = OrderFixture.signUpFresh();
        String code = MiscEndpoints.invitationCodeOf(ShopBackend.shared(), phone);
        InviteMeActivity activity = Jobs.start(InviteMeActivity.class);
        TextView shown = activity.mMyCode;
        // The expected code comes from the backend before the screen loads, so the wait checks the
        // screen against the backend's own value.
        Jobs.idleUntil("my code", () -> code.equals(shown.getText().toString()));

        Jobs.tap(activity.mContainer);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_code_success_tips), ShadowToast.getTextOfLatestToast());
        // The indices 0 to 4 used below rely on exactly five share children in this order.
        assertEquals(5, activity.mShareContainer.getChildCount());

        // each share reaches its target: WeChat friends, Moments, QQ, QZone, then Weibo's share screen
        for (int scene = 0; scene < 2; scene++) {
            // The request count is taken before the tap, so the wait notices the new request even
            // when earlier ones are already recorded.
            int before = LocalWXAPI.sentRequests().size();
            Jobs.tap(activity.mShareContainer.getChildAt(scene));
            Jobs.idleUntil("WeChat", () -> Screens.afterTick(() -> LocalWXAPI.sentRequests().size() > before));
            // The loop index is also the expected scene: child 0 must send scene 0 and child 1
            // scene 1.
            assertEquals(scene, ((SendMessageToWX.Req) LocalWXAPI.lastRequest()).scene);
        }
        Jobs.tap(activity.mShareContainer.getChildAt(2));
        Jobs.idleUntil("QQ", () -> "qq".equals(Tencent.lastTarget()));
        Jobs.tap(activity.mShareContainer.getChildAt(3));
        Jobs.idleUntil("QZone", () -> "qzone".equals(Tencent.lastTarget()));
        Jobs.tap(activity.mShareContainer.getChildAt(4));
        // The last child is checked through the next intent started from the activity's shadow,
        // not through an SDK recorder.
        assertEquals(WeiBoShareRespSkeletonActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

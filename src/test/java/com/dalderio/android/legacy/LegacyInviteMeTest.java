package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.invite.InviteMeActivity;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.itemshow.Screens;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.LocalWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyInviteMeTest {

    /**
     * The legacy "invite me" screen opens without a stored avatar; a WeChat tap before the code has loaded (here: the
     * user signed in after opening it) loads the user's invitation code, shows it, and then shares it to WeChat.
     */
    @Test
    public void inviteMeActivity_showsMyCode() throws Exception {
        Jobs.awaitSession();
        InviteMeActivity activity = Jobs.start(InviteMeActivity.class);
        Jobs.settle();
        Jobs.signIn();
        int before = LocalWXAPI.sentRequests().size();
        Jobs.tap(ViewText.find(activity.findViewById(R.id.share_container), "Wechat"));
        Jobs.idleUntil("the WeChat request", () -> Screens.afterTick(() -> LocalWXAPI.sentRequests().size() > before));
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) LocalWXAPI.lastRequest()).scene);
        assertTrue(((TextView) activity.findViewById(R.id.tv_code)).getText().length() > 0);
    }
}

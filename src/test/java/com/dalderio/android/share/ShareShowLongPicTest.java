package com.dalderio.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.LocalWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sharing a show: its share action offers the long picture, drawn from the show's photos and sent to WeChat. */
@RunWith(BackendTestRunner.class)
public class ShareShowLongPicTest {

    @Test
    public void showIsSharedAsALongPicture() throws Exception {
        ItemShowDetailActivity detail = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1"));
        Jobs.idleUntil("the show", () -> Screens.shows(detail, "Beach day"));
        Jobs.tap(detail.findViewById(R.id.action_submit));
        Intent sheetIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MomosoShareActivity.class.getName(), sheetIntent.getComponent().getClassName());

        int before = LocalWXAPI.sentRequests().size();
        MomosoShareActivity sheet = Jobs.start(MomosoShareActivity.class, sheetIntent);
        Jobs.idleUntil("the share buttons", () -> sheet.findViewById(R.id.item_wechat_qr_code) != null);
        Jobs.tap(sheet.findViewById(R.id.item_wechat_qr_code));
        Jobs.idleUntil("the long picture", () -> Screens.afterTick(() -> LocalWXAPI.sentRequests().size() > before));
        SendMessageToWX.Req req = (SendMessageToWX.Req) LocalWXAPI.lastRequest();
        // the picture is handed over as a file in the app's cache
        java.io.File picture = new java.io.File(((WXImageObject) req.message.mediaObject).imagePath);
        assertTrue(picture.getPath(), picture.length() > 0);
        assertTrue(Screens.requested("GET /img/user/u2.png"));
        // what the picture draws lies whole inside it, by the sizes the task draws with: the avatar, centred on the
        // top padding; the item card's title (baseline content_top below the card's top) and its brand line (baseline
        // 3 spacings lower); the price and brand lines, whose baselines are a spacing apart
        Resources res = detail.getResources();
        int spacing = (int) res.getDimension(R.dimen.share_vertical_spacing);
        int contentTop = (int) res.getDimension(R.dimen.share_image_checked_content_top);
        assertTrue("avatar cut at the top", (int) res.getDimension(R.dimen.share_image_padding_top)
                >= (int) res.getDimension(R.dimen.share_image_head_height) / 2);
        assertTrue("item card's lines outside the card", contentTop >= (int) res.getDimension(R.dimen.share_image_checked_title_text_size)
                && contentTop + spacing * 3 <= (int) res.getDimension(R.dimen.share_thumb_height));
        assertTrue("price drawn over the brand", spacing >= (int) res.getDimension(R.dimen.share_image_checked_brand_name_text_size));
    }
}

package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.item.ItemCommentActivity;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.widget.RatingView;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class OrderCommentTest {

    /** Job 50: from the order's review list to one item's review; after the feedback prompt the review is stored for that item only. */
    @Test
    public void reviewOneItemOfAnOrder() throws Exception {
        String id = OrderFixture.placeOrder(new String[]{"1001", "1001-m"}, new String[]{"1003", "1003-40"});
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("id", id).putExtra("source", false);
        OrderCommentActivity list = Jobs.start(OrderCommentActivity.class, listIntent);
        Jobs.idleUntil("entries to review", () -> Screen.text(list, "Canvas sneakers") != null);
        Screen.assertTakesTheRest(list, list.findViewById(R.id.toolbar), list.findViewById(R.id.list_2), null);

        Jobs.tap(Screen.text(Screen.rowOf(Screen.text(list, "Canvas sneakers"),
                android.support.v7.widget.RecyclerView.class), "Not commented"));
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemCommentActivity.class.getName(), review.getComponent().getClassName());

        ItemCommentActivity screen = Jobs.start(ItemCommentActivity.class, review);
        // the share row (WeChat, Weibo) shows only once there are photos to share
        assertFalse("share icons shown without a photo", screen.findViewById(R.id.iv_wechat).isShown()
                || screen.findViewById(R.id.iv_weibo).isShown());
        // a photo back from the camera shows in the strip with the share row; its close takes both away
        java.util.ArrayList<ItemShowImage> photos = new java.util.ArrayList<>();
        photos.add(new ItemShowImage(java.io.File.createTempFile("review", ".jpg").getPath()));
        new android.app.Instrumentation().callActivityOnNewIntent(screen, new Intent().putParcelableArrayListExtra("itemshow_img_array", photos));
        Jobs.idleFor(50);
        assertTrue("share icons hidden with a photo", screen.findViewById(R.id.iv_wechat).isShown() && screen.findViewById(R.id.iv_weibo).isShown());
        assertTrue("the photo has no room", screen.findViewById(R.id.post_image).getHeight() > 0);
        Jobs.tap(screen.findViewById(R.id.close));
        assertFalse("share icons left without a photo", screen.findViewById(R.id.iv_wechat).isShown());
        ((RatingView) screen.findViewById(R.id.rating_view)).setRating(5);
        ((EditText) screen.findViewById(R.id.et)).setText("Comfortable and light");
        Jobs.tap(screen.findViewById(R.id.toolbar_submit_comment));
        // a high score first asks for feedback on the app; skipping it sends the review
        Jobs.idleUntil("feedback dialog", () -> feedback(screen) != null && feedback(screen).getDialog() != null);
        Jobs.tap(feedback(screen).getDialog().findViewById(R.id.feedback_cancel));
        Jobs.idleUntil("review stored", () -> OrderEndpoints.isCommented(ShopBackend.shared(), id, "1003"));
        Jobs.idleUntil("back to the orders", screen::isFinishing);
        assertFalse(OrderEndpoints.isCommented(ShopBackend.shared(), id, "1001"));
    }

    private static DialogFragment feedback(ItemCommentActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment");
    }
}

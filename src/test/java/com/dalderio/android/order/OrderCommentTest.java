package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.camera.PhotoEditShowActivity;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.item.ItemCommentActivity;
import com.dalderio.android.itemshow.ItemShowPostTest;
import com.dalderio.android.itemshow.PostCameraTest;
import com.dalderio.android.itemshow.post.PostUploadService;
import com.dalderio.android.itemshow.widget.ImagePostGroupView;
import com.dalderio.android.widget.RatingView;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(BackendTestRunner.class)
public class OrderCommentTest {

    /** From the order's review list to one item's review; after the feedback prompt the review is stored for that item only. */
    @Test
    public void reviewOneItemOfAnOrder() throws Exception {
        String id = OrderFixture.placeOrder(new String[]{"1001", "1001-m"}, new String[]{"1003", "1003-40"});
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        ItemCommentActivity screen = Jobs.start(ItemCommentActivity.class, reviewOf(id));
        // the share row (WeChat, Weibo) shows only once there are photos to share
        assertFalse("share icons shown without a photo", screen.findViewById(R.id.iv_wechat).isShown()
                || screen.findViewById(R.id.iv_weibo).isShown());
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

    /**
     * A review with photos: a photo taken with the camera from the review's Add picture, and one picked from the gallery,
     * pass the edit screen's Finish back to the same review (its item and order kept), and the photo is sent with it.
     */
    @Test
    public void photosComeBackToTheReviewAndAreSentWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PostCameraTest.mountStorageWithOpenGl(app);
        PostCameraTest.photoPath = ItemShowPostTest.photo();
        Robolectric.setupContentProvider(PostCameraTest.Gallery.class, MediaStore.AUTHORITY);
        String id = OrderFixture.placeOrder(new String[]{"1003", "1003-40"});
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        ActivityController<ItemCommentActivity> review = Robolectric.buildActivity(ItemCommentActivity.class, reviewOf(id)).setup();
        ItemCommentActivity screen = review.get();
        ImagePostGroupView strip = (ImagePostGroupView) screen.findViewById(R.id.itemshow_image_group);

        // Add picture, the camera's cell: the camera writes its photo where the picker asked, and Next follows
        Jobs.tap(screen.findViewById(R.id.add_pic));
        PickPhotoActivity pick = gallery(screen);
        ((GridView) pick.findViewById(R.id.gallery_grid)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(Paths.get(PostCameraTest.photoPath), out);
        }
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        backToTheReview(review, pick);
        assertEquals(1, strip.getItemShowImageSize());
        // the photo shows in the strip with the share row; its close takes both away
        assertTrue("share icons hidden with a photo", screen.findViewById(R.id.iv_wechat).isShown() && screen.findViewById(R.id.iv_weibo).isShown());
        assertTrue("the photo has no room", screen.findViewById(R.id.post_image).getHeight() > 0);
        Jobs.tap(screen.findViewById(R.id.close));
        assertFalse("share icons left without a photo", screen.findViewById(R.id.iv_wechat).isShown());

        // add more, a gallery photo
        Jobs.tap(strip.findViewWithTag("add_more"));
        pick = gallery(screen);
        GridView grid = (GridView) pick.findViewById(R.id.gallery_grid);
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        Jobs.tap(pick.findViewById(R.id.next));
        backToTheReview(review, pick);
        assertEquals(1, strip.getItemShowImageSize());
        ((RatingView) screen.findViewById(R.id.rating_view)).setRating(4);
        Jobs.tap(screen.findViewById(R.id.toolbar_submit_comment));
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PostUploadService.class, upload).create().startCommand(0, 1);
        Jobs.idleUntil("review stored", () -> OrderEndpoints.isCommented(ShopBackend.shared(), id, "1003"));
        String images = OrderEndpoints.commentField(ShopBackend.shared(), id, "1003", "images");
        assertTrue("no photo sent with the review: " + images, images != null && images.matches("\\[\"[^\",]+\"]"));
    }

    /** Starts the order's review list and taps the canvas sneakers' "Not commented": the review screen's intent. */
    private static Intent reviewOf(String id) throws Exception {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("id", id).putExtra("source", false);
        OrderCommentActivity list = Jobs.start(OrderCommentActivity.class, listIntent);
        Jobs.idleUntil("entries to review", () -> Screen.text(list, "Canvas sneakers") != null);
        Screen.assertTakesTheRest(list, list.findViewById(R.id.toolbar), list.findViewById(R.id.list_2), null);
        Jobs.tap(Screen.text(Screen.rowOf(Screen.text(list, "Canvas sneakers"),
                android.support.v7.widget.RecyclerView.class), "Not commented"));
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemCommentActivity.class.getName(), review.getComponent().getClassName());
        return review;
    }

    /** The photo picker that the review started, with the device's gallery listed. */
    private static PickPhotoActivity gallery(ItemCommentActivity screen) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), intent.getComponent().getClassName());
        PickPhotoActivity pick = Jobs.start(PickPhotoActivity.class, intent);
        GridView grid = (GridView) pick.findViewById(R.id.gallery_grid);
        Jobs.idleUntil("the gallery photo", () -> grid.getAdapter().getCount() > 1);
        return pick;
    }

    /**
     * The picker's Next opened the edit screen; its Finish starts the review with CLEAR_TOP, which the platform hands
     * to the review below (onNewIntent) when the manifest makes it singleTop.
     */
    private static void backToTheReview(ActivityController<ItemCommentActivity> review, PickPhotoActivity pick) throws Exception {
        assertTrue(pick.isFinishing());
        Intent intent = shadowOf(pick).getNextStartedActivity();
        assertEquals(PhotoEditShowActivity.class.getName(), intent.getComponent().getClassName());
        PhotoEditShowActivity edit = Jobs.start(PhotoEditShowActivity.class, intent);
        Jobs.tap(edit.findViewById(R.id.finish_btn));
        Jobs.idleUntil("the edited photo saved", edit::isFinishing);
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(ItemCommentActivity.class.getName(), back.getComponent().getClassName());
        assertTrue("a new review screen, without the item, the order and the photo",
                (back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && edit.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP);
        review.newIntent(back);
        Jobs.idleFor(50);
    }

    private static DialogFragment feedback(ItemCommentActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment");
    }
}

/*
 * Posts a show end to end in Robolectric. photo() copies a picture from the test backend into the
 * cache directory, and the post screen is started with it. A tap on send must finish the screen
 * and record a start of PostUploadService. Robolectric does not run started services, so each test
 * builds the service from the recorded intent and calls startCommand itself. It then waits for the
 * backend's list of the user's show ids to grow. Further tests cover a failed publish resent from
 * its notice, extra photos through the camera flow keeping a locked item, the posted photo on
 * topic and detail pages, and a post refused for having no photo.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.camera.PhotoEditShowActivity;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.itemshow.post.PostUploadService;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.itemshow.widget.WardrobeShowView;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CommunityEndpoints;
import com.dalderio.backend.ShopBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A new show is written on the post screen, uploaded to Qiniu by the upload service and published. */
@RunWith(BackendTestRunner.class)
public class ItemShowPostTest {

    /** A photo as the camera flow leaves it: a picture file on the device. */
    public static String photo() throws Exception {
        // The nanoTime in the name gives each call its own file, so a test that takes two photos
        // does not overwrite the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post-" + System.nanoTime() + ".png");
        try (InputStream in = new URL(ShopBackend.shared().imageUrl("/img/show/new.png")).openStream();
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream. For
            // example, a 10000-byte picture is written as 4096, 4096 and 1808 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    @Test
    public void postedShowIsUploadedAndPublished() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        // The ids are snapshotted before posting. The wait compares list sizes, and the last id of
        // the later list is taken as the new show.
        List<String> before = CommunityEndpoints.showIdsOf(me);

        ArrayList<ItemShowImage> images = new ArrayList<>();
        images.add(new ItemShowImage(photo()));
        ItemShowPostActivity post = Jobs.start(ItemShowPostActivity.class,
                ItemShowPostActivity.createIntentWithImages(RuntimeEnvironment.getApplication(), images));
        // the text field sits right under the toolbar
        assertEquals(com.dalderio.android.order.Screen.top(post.findViewById(R.id.toolbar)) + post.findViewById(R.id.toolbar).getHeight(),
                com.dalderio.android.order.Screen.top(post.findViewById(R.id.post_content)));
        // The "#beach#" tag lets the topic page opened below find this show. The nanoTime part
        // makes the content check match only this post.
        String text = "Linen again #beach# " + System.nanoTime();
        ((EditText) post.findViewById(R.id.post_content)).setText(text);
        Jobs.tap(post.findViewById(R.id.action_send));
        // The screen closes right on send, before any upload has run.
        assertTrue(post.isFinishing());

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PostUploadService.class.getName(), upload.getComponent().getClassName());
        // startCommand gets flags 0 and start id 1; the resend below uses start id 2.
        Robolectric.buildService(PostUploadService.class, upload).create().startCommand(0, 1);
        Jobs.idleUntil("the published show", () -> CommunityEndpoints.showIdsOf(me).size() > before.size());
        List<String> after = CommunityEndpoints.showIdsOf(me);
        String id = after.get(after.size() - 1);
        // The stored content is also the assertion message, so a failure shows what the backend
        // kept.
        assertTrue(CommunityEndpoints.showField(id, "content"), CommunityEndpoints.showField(id, "content").contains(text));
        assertTrue(Screens.requested("/image/upload_token"));

        // the topic page's tile and the show's detail show the posted photo, not their placeholders
        ItemShow posted = new ItemShow();
        // An ItemShow carrying only the new id is the tag handed to Screen.withTag to find this
        // show's tile.
        posted.id = id;
        // The photo counts as shown once the tile's bitmap has the posted file's width. shownWidth
        // gives 0 for any drawable that is not a bitmap.
        int photoWidth = BitmapFactory.decodeFile(images.get(0).getPath()).getWidth();
        TopicActivity topic = Jobs.start(TopicActivity.class, TopicActivity.createIntent(RuntimeEnvironment.getApplication(), "#beach#"));
        // A one-element array lets the lambda store the tile it found for the tap afterwards,
        // since a lambda can only capture effectively final locals.
        View[] tile = {null};
        Jobs.idleUntil("the tile's photo", () -> Screens.afterTick(() -> (tile[0] = Screen.withTag(topic.getWindow().getDecorView(), posted)) != null
                && shownWidth((ImageView) tile[0].findViewById(R.id.iv_image)) == photoWidth));
        Jobs.tap(tile[0]);
        ItemShowDetailActivity detail = Jobs.start(ItemShowDetailActivity.class, shadowOf(topic).getNextStartedActivity());
        Jobs.idleUntil("the detail's photo", () -> Screens.afterTick(() -> {
            WardrobeShowView shown = Screen.first(detail.getWindow().getDecorView(), WardrobeShowView.class);
            // The detail's first child image must be as wide as its WardrobeShowView.
            return shown != null && shownWidth((ImageView) shown.getChildAt(0)) == shown.getWidth();
        }));
    }

    /** A post about an item whose publish failed is sent again from the failure notice, still about that item. */
    @Test
    public void aResentPostKeepsItsItem() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        int before = CommunityEndpoints.showIdsOf(me).size();
        ItemShowPostActivity post = sneakersPost();
        ((EditText) post.findViewById(R.id.post_content)).setText("New sneakers " + System.nanoTime());
        Jobs.tap(post.findViewById(R.id.action_send));

        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] failed = {null}; // the failure notice, whose tap sends the post again
        // Making "/itemshow" fail makes the publish fail. The finally block removes it even if the
        // wait throws, so later tests see a working backend.
        ShopBackend.shared().failingPaths.add("/itemshow");
        try {
            Robolectric.buildService(PostUploadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1);
            // The failure notice is the notification whose content intent carries
            // "extra.notification_id". The content intent is kept for the resend.
            Jobs.idleUntil("the failure notice", () -> (failed[0] = shadowOf(notices).getAllNotifications().stream()
                    .filter(n -> shadowOf(n.contentIntent).getSavedIntent().hasExtra("extra.notification_id"))
                    .findFirst().orElse(null)) != null);
        } finally {
            ShopBackend.shared().failingPaths.remove("/itemshow");
        }
        // The intent saved in the notice's PendingIntent is run by a new service instance, which
        // is what a tap on the notice would start.
        Robolectric.buildService(PostUploadService.class, shadowOf(failed[0].contentIntent).getSavedIntent()).create().startCommand(0, 2);
        Jobs.idleUntil("the resent show", () -> CommunityEndpoints.showIdsOf(me).size() > before);
        List<String> after = CommunityEndpoints.showIdsOf(me);
        // The resent show's items field must still be the JSON array holding item 1003 from
        // sneakersPost.
        assertEquals("[\"1003\"]", CommunityEndpoints.showField(after.get(after.size() - 1), "items"));
    }

    /** More photos for a post about a locked item go through the camera flow back to a post still about that item. */
    @Test
    public void addedPhotosKeepTheLockedItem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PostCameraTest.mountStorageWithOpenGl(app);
        ItemShowPostActivity post = sneakersPost();
        Jobs.tap(post.findViewById(R.id.post_add_image));
        // Each screen of the camera flow is started from the intent the previous one recorded, as
        // Robolectric launches none by itself.
        PickPhotoActivity pick = Jobs.start(PickPhotoActivity.class, shadowOf(post).getNextStartedActivity());
        Jobs.tap(pick.findViewById(R.id.next));
        PhotoEditShowActivity edit = Jobs.start(PhotoEditShowActivity.class, shadowOf(pick).getNextStartedActivity());
        Jobs.dismissSlideHint(edit);
        Jobs.tap(edit.findViewById(R.id.finish_btn));
        // finish_btn saves the edited photo. The intent back to the post screen is read only after
        // the edit screen is finishing.
        Jobs.idleUntil("the edited photo saved", () -> edit.isFinishing());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ItemShowPostActivity.class.getName(), next.getComponent().getClassName());
        ItemShowPostActivity again = Jobs.start(ItemShowPostActivity.class, next);
        // The post screen reached again shows the item's title, so the locked item survived the
        // round trip.
        assertEquals("Canvas sneakers", ((TextView) again.findViewById(R.id.post_tag_item)).getText().toString());
    }

    /** A post with one photo about the locked item 1003, "Canvas sneakers". */
    private static ItemShowPostActivity sneakersPost() throws Exception {
        ArrayList<ItemShowImage> images = new ArrayList<>();
        images.add(new ItemShowImage(photo()));
        Item item = new Item();
        item.id = "1003";
        item.title = "Canvas sneakers";
        // The last argument true is the locked flag, per the helper's Javadoc.
        return Jobs.start(ItemShowPostActivity.class,
                ItemShowPostActivity.createIntentWithItem(RuntimeEnvironment.getApplication(), images, item, true));
    }

    /** The width of the picture that the view shows (Picasso's placeholders are 24px). */
    private static int shownWidth(ImageView view) {
        // Any drawable that is not a bitmap gives 0, so a width comparison fails until a real
        // bitmap is set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void aPostWithoutPhotosIsRefused() throws Exception {
        Jobs.signIn();
        ItemShowPostActivity post = Jobs.start(ItemShowPostActivity.class,
                ItemShowPostActivity.createIntent(RuntimeEnvironment.getApplication()));
        ((EditText) post.findViewById(R.id.post_content)).setText("No photo");
        Jobs.tap(post.findViewById(R.id.action_send));
        // The refusal is a toast with the no_image string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_image),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No service start was recorded, so nothing was uploaded.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}

/*
 * Drives the show-posting camera flow end to end under Robolectric, against the test backend. Each
 * test starts a screen with Jobs.start and acts on its views. It then reads the intent that screen
 * started from its shadow and starts the next screen by hand. Results for screens started for a
 * result are handed back with receiveResult. The static photoPath is shared with the Gallery
 * provider, which is registered under the media store authority, so a test sets photoPath before
 * registering Gallery. The cart, sign-in and storage are prepared first, because the later screens
 * read them.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.Screen;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.camera.PhotoEditShowActivity;
import com.dalderio.android.camera.PhotoOperationActivity;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.camera.data.PhotoSticker;
import com.dalderio.android.camera.sticker.StickerService;
import com.dalderio.android.camera.tag.AbsListRecyclerViewAdapter;
import com.dalderio.android.camera.tag.ItemTagSelectionActivity;
import com.dalderio.android.camera.widget.StickerEditView;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.itemshow.post.PostUploadService;
import com.dalderio.android.itemshow.tag.TagInputActivity;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.CommunityEndpoints;
import com.dalderio.backend.ShopBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The camera steps of a new show: a gallery photo is picked, filtered, stickered, tagged and reaches the post screen and the backend. */
@RunWith(BackendTestRunner.class)
public class PostCameraTest {

    /** The phone's picture file, and the media store that lists it (the device's gallery). */
    public static String photoPath;

    /**
     * Answers every query with a single row for the file at photoPath, whatever the uri, selection
     * or order, so the picker sees exactly one photo. Reads and openFile go through the file that
     * call last recorded.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns, so the projection must not
            // be null: its length sizes the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each requested column is filled by name. Any column not listed here gets the
                // text "Camera".
                switch (projection[i]) {
                    case MediaStore.Images.Media._ID: row[i] = 7; break;
                    case MediaStore.Images.Media.DATA: row[i] = photoPath; break;
                    case MediaStore.Images.Media.DATE_ADDED: row[i] = 1; break;
                    // The display name is the last element of the path, so a path ending in
                    // /shot.png gives shot.png.
                    case MediaStore.Images.Media.DISPLAY_NAME: row[i] = new File(photoPath).getName(); break;
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = "camera"; break;
                    default: row[i] = "Camera"; break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        /** The camera's new file, scanned into the store when the camera is asked for it; its content address opens it. */
        static File scanned;

        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            // Records the path argument as the file that openFile will serve for any uri; the
            // method name and extras are not read.
            scanned = new File(path);
            android.os.Bundle out = new android.os.Bundle();
            // The same content uri is returned under EXTRA_STREAM for every call.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The uri is not consulted. scanned starts null, so call must run before any open. The
            // mode text is parsed by the platform, so "r" opens read-only.
            return android.os.ParcelFileDescriptor.open(scanned, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Insert returns no uri, and delete and update report zero rows, so nothing written
         * through the provider is kept.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call to next
        // consumes one started screen. The intent is only recorded, never run, which is why it is
        // started here by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), intent);
        // The intent carries a ComponentName, so the class name is compared as text.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Jobs.start(type, intent);
    }

    @Test
    public void aPickedPhotoIsFilteredTaggedAndReachesThePostScreen() throws Exception {
        // Storage and OpenGL come first because the flow checks them, and photoPath is set before
        // the provider is registered because each query reads it.
        Context app = RuntimeEnvironment.getApplication();
        mountStorageWithOpenGl(app);
        photoPath = ItemShowPostTest.photo();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        // The signed-in account's cart gets one unit of this item. postWithTheCartItem later finds
        // it on the tag screen's "In cart" tab under the title Silk dress.
        CartEndpoints.putInCart(ShopBackend.shared(), me, "1002-s", 1);

        // pick the gallery photo
        PickPhotoActivity pick = Jobs.start(PickPhotoActivity.class, PickPhotoActivity.postItemShowIntent(app, false));
        GridView grid = (GridView) pick.findViewById(R.id.gallery_grid);
        // Position 1 is clicked next, so the adapter must hold at least two cells before the test
        // goes on.
        Jobs.idleUntil("the gallery photo", () -> grid.getAdapter().getCount() > 1);
        assertNull(grid.getChildAt(1).findViewById(R.id.img)); // the old grid adapter's picture has a cell of its own
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        // After one photo is picked, the next button's counter reads "1".
        assertEquals("1", ((TextView) pick.findViewById(R.id.next_count)).getText().toString());
        Jobs.tap(pick.findViewById(R.id.next));

        // edit it: the "warm" filter
        PhotoEditShowActivity edit = next(pick, PhotoEditShowActivity.class);
        assertEquals(Screen.top(edit.findViewById(R.id.filter_tab)), Screen.top(edit.findViewById(R.id.edit_tab))); // one tab row
        Jobs.tap(edit.findViewById(R.id.filter_tab));
        // The edit screen asked for a result. Its request intent is kept so that the same intent
        // can be matched when the result is delivered.
        Intent filterIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        PhotoOperationActivity filter = Jobs.start(PhotoOperationActivity.class, filterIntent);
        RecyclerView filters = Screen.first(filter.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(0, Screen.top(filter.findViewById(R.id.toolbar)));
        // Taps the filter in the list's cell at adapter position 1.
        Jobs.tap(filters.findViewHolderForAdapterPosition(1).itemView);
        // On this screen the action_customer_service item confirms the choice, and the next line
        // checks that it finished with RESULT_OK.
        Jobs.tap(filter.findViewById(R.id.action_customer_service));
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Delivers the filter screen's result intent to the edit screen as the answer to
        // filterIntent.
        shadowOf(edit).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The first image of the edit screen now reports orientation 1, the value that the posted
        // image is also checked for below.
        assertEquals(1, edit.getImages().get(0).getOrientation());
        // the crop screen gives the photo the height below its toolbar
        Jobs.tap(edit.findViewById(R.id.edit_tab));
        PhotoOperationActivity crop = Jobs.start(PhotoOperationActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent);
        // The image view must end up taller than its container, so its height is the space below
        // the toolbar rather than a squeezed size.
        assertTrue("the photo to crop is squeezed",
                crop.findViewById(R.id.image_view).getHeight() > crop.findViewById(R.id.crop_container).getHeight());
        // finish, and tag the item from the cart: the post screen has the filtered photo and the item
        ItemShowPostActivity post = postWithTheCartItem(edit);
        assertEquals("Silk dress", ((TextView) post.findViewById(R.id.post_tag_item)).getText().toString());
        // The post screen receives the edited images as a parcelable list under
        // "extra.itemshow.array".
        ArrayList<ItemShowImage> images = post.getIntent().getParcelableArrayListExtra("extra.itemshow.array");
        assertEquals(1, images.size());
        assertEquals(1, images.get(0).getOrientation());
        // The posted path must differ from the picked file and exist, which shows that the edit
        // screen wrote its own copy. On failure, the path is the message.
        assertTrue(images.get(0).getPath(), !photoPath.equals(images.get(0).getPath())
                && new File(images.get(0).getPath()).exists());
    }

    @Test
    public void aTagTouchedOntoThePhotoAndAChosenStickerArePosted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        mountStorageWithOpenGl(app);
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        CartEndpoints.putInCart(ShopBackend.shared(), me, "1002-s", 1);
        // Show ids before posting, compared later to detect the new show.
        List<String> before = CommunityEndpoints.showIdsOf(me);
        // the stickers that the app's start fetches
        Robolectric.buildIntentService(StickerService.class, new Intent(app, StickerService.class)).handleIntent();
        ArrayList<ItemShowImage> photos = new ArrayList<>();
        photos.add(new ItemShowImage(ItemShowPostTest.photo()));
        // The edit screen is opened directly with one photo, without the picker.
        PhotoEditShowActivity edit = Jobs.start(PhotoEditShowActivity.class, PhotoEditShowActivity.createIntent(app, photos, false));
        Jobs.dismissSlideHint(edit);

        // a sticker, tapped on the sticker screen
        Jobs.tap(edit.findViewById(R.id.sticker_tab));
        Intent stickerIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        PhotoOperationActivity stickers = Jobs.start(PhotoOperationActivity.class, stickerIntent);
        // Taps the first cell of the sticker screen's list, which places that sticker on the
        // layer.
        Screen.tapAt(stickers, Screen.first(stickers.getWindow().getDecorView(), RecyclerView.class).getChildAt(0), 0.5f);
        // a finger drags it by its body up and left; the photo under it keeps its squares, as on the edit screen
        StickerEditView layer = Screen.first(stickers.getWindow().getDecorView(), StickerEditView.class);
        RectF placed = layer.getStickerView(0).getDisplayRect();
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        // The drag starts at the sticker's centre in window coordinates: the layer's window
        // position plus the display rect's centre. For example, a layer at (0, 200) and a centre
        // at (300, 400) give a press at (300, 600), moved to (240, 510).
        drag(stickers, at[0] + placed.centerX(), at[1] + placed.centerY(), -60, -90);
        // The sticker count is still 1 after the drag, so touching the sticker's body did not
        // remove it.
        assertEquals("a touch on the sticker's body took it away", 1, layer.getStickerCount());
        placed = layer.getStickerView(0).getDisplayRect();
        // The photo is taken to be the first child of the layer's parent.
        ImageView photo = (ImageView) ((ViewGroup) layer.getParent()).getChildAt(0);
        RectF shownPhoto = new RectF(photo.getDrawable().getBounds());
        // The drawable's bounds, mapped through the image matrix, give the picture's rect as the
        // view shows it. Its width and height must match within half a pixel.
        photo.getImageMatrix().mapRect(shownPhoto);
        assertEquals("the photo's squares are stretched to " + shownPhoto, shownPhoto.width(), shownPhoto.height(), 0.5f);
        // Recorded on the sticker screen, before the result goes back, to compare with the edit
        // screen's placement.
        PointF underSticker = photoPointUnder(photo, placed);
        Jobs.tap(stickers.findViewById(R.id.action_customer_service));
        shadowOf(edit).receiveResult(stickerIntent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        StickerEditView editLayer = (StickerEditView) edit.findViewById(R.id.sticker_edit_view);
        assertEquals(1, editLayer.getStickerCount());
        // the edit screen shows the sticker over the photo point where it was placed
        assertEquals("the photo point under the sticker", underSticker,
                photoPointUnder(Screen.first(edit.getGpuImageView(), ImageView.class), editLayer.getStickerView(0).getDisplayRect()));

        // a tag where the finger touches the photo
        Jobs.tap(edit.findViewById(R.id.tag_tab));
        // The tag tab starts a screen for a result first; answering it with RESULT_CANCELED and no
        // data leaves the edit screen waiting for a touch on the photo.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Touches the tag layout at 0.25, the value later expected as "x":0.25 in the published
        // images.
        Screen.tapAt(edit, edit.findViewById(R.id.tag_layout), 0.25f);
        Intent tagIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        TagInputActivity input = Jobs.start(TagInputActivity.class, tagIntent);
        // nanoTime makes the tag unique for each run, so the check on the backend finds this run's
        // show.
        String tag = "seaside" + System.nanoTime();
        android.widget.EditText tagText = (android.widget.EditText) input.findViewById(R.id.widget_tag_search_input);
        tagText.setText(tag);
        // The search action on the keyboard submits the typed text as the tag.
        tagText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(edit).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(input).getResultIntent());

        ItemShowPostActivity post = postWithTheCartItem(edit);
        ArrayList<ItemShowImage> posted = post.getIntent().getParcelableArrayListExtra("extra.itemshow.array");
        assertEquals(1, posted.get(0).getStickers().size());
        // the posted photo is the picture as the edit screen shows it, with the sticker where it was placed
        Bitmap shown = edit.getGpuImageView().capture();
        assertEquals("the posted photo stretches the picture that the edit screen shows", shown.getWidth() + "x" + shown.getHeight(),
                posted.get(0).getWidth() + "x" + posted.get(0).getHeight());
        PhotoSticker sticker = posted.get(0).getStickers().get(0);
        // The placed rect is truncated to whole pixels before the comparison, so (10.7, 20.2, …)
        // must have been stored as (10, 20, …).
        assertEquals(new RectF((int) placed.left, (int) placed.top, (int) placed.right, (int) placed.bottom),
                new RectF(sticker.left, sticker.top, sticker.right, sticker.bottom));
        Jobs.tap(post.findViewById(R.id.action_send));

        // Sending starts the upload service rather than a screen, so its intent is read from the
        // application's shadow.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create then startCommand runs the upload with flags 0 and start id 1.
        Robolectric.buildService(PostUploadService.class, upload).create().startCommand(0, 1);
        // Waits until the backend lists more shows for this account than before the post.
        Jobs.idleUntil("the published show", () -> CommunityEndpoints.showIdsOf(me).size() > before.size());
        List<String> after = CommunityEndpoints.showIdsOf(me);
        // The last id of the grown list is read as the new show, and its "images" field is fetched
        // as text.
        String images = CommunityEndpoints.showField(after.get(after.size() - 1), "images");
        // The images text must hold the typed tag and the touch's x fraction.
        assertTrue(images, images.contains(tag) && images.contains("\"x\":0.25"));
    }

    @Test
    public void aPhotoThatFailsToSaveStillMovesOnToTagging() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        mountStorageWithOpenGl(app);
        ArrayList<ItemShowImage> photos = new ArrayList<>();
        photos.add(new ItemShowImage(ItemShowPostTest.photo()));
        PhotoEditShowActivity edit = Jobs.start(PhotoEditShowActivity.class, PhotoEditShowActivity.createIntent(app, photos, false));
        Jobs.dismissSlideHint(edit);
        // the storage goes away, so the edited photo can't be written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Jobs.tap(edit.findViewById(R.id.finish_btn));
        Jobs.idleUntil("the edit screen moves on", () -> edit.isFinishing());
        // Even without a saved file, the next started screen must be the item tag selection.
        next(edit, ItemTagSelectionActivity.class);
    }

    @Test
    public void nextDoesNothingBeforeAPhotoIsPicked() throws Exception {
        // No sign-in or storage setup is needed, because the test stops on the picker.
        photoPath = ItemShowPostTest.photo();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        PickPhotoActivity pick = Jobs.start(PickPhotoActivity.class,
                PickPhotoActivity.postItemShowIntent(RuntimeEnvironment.getApplication(), false));
        GridView grid = (GridView) pick.findViewById(R.id.gallery_grid);
        Jobs.idleUntil("the gallery photo", () -> grid.getAdapter().getCount() > 1);
        // With nothing picked, the counter reads "0".
        assertEquals("0", ((TextView) pick.findViewById(R.id.next_count)).getText().toString());
        // Uses this class's tap, which sends real down and up touch events, rather than Jobs.tap.
        tap(pick.findViewById(R.id.next));
        // Nothing was started and the picker stays open.
        assertEquals(null, shadowOf(pick).getNextStartedActivity());
        assertTrue(!pick.isFinishing());
    }

    @Test
    public void cropOfAPhotoThatIsGoneStaysOpen() {
        // the photo's file was deleted after it was picked: the crop screen shows its toast, lays out and rotates
        Intent intent = PhotoOperationActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ItemShowImage("/sdcard/DCIM/deleted.jpg"), PhotoOperationActivity.OperationType.crop);
        // The path names a file that is not there, which is the case under test.
        PhotoOperationActivity crop = Jobs.start(PhotoOperationActivity.class, intent);
        crop.findViewById(R.id.crop_container).performClick();
        // Runs the work that the click and the screen posted to the main looper before checking
        // that the screen is still open.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!crop.isFinishing());
    }

    /** External storage mounted and OpenGL ES 2, as the camera flow needs. */
    public static void mountStorageWithOpenGl(Context app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16,
        // so 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        // The activity manager's shadow reports this configuration to any code that reads the
        // device configuration.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Finishes the edit screen, tags the cart's "Silk dress" on the tag screen and returns the post screen. */
    private static ItemShowPostActivity postWithTheCartItem(PhotoEditShowActivity edit) throws Exception {
        Jobs.tap(edit.findViewById(R.id.finish_btn));
        // Finishing first saves the edited photo; the edit screen is finishing once that is done.
        Jobs.idleUntil("the edited photo saved", () -> edit.isFinishing());
        ItemTagSelectionActivity tags = next(edit, ItemTagSelectionActivity.class);
        assertEquals(0, Screen.top(tags.findViewById(R.id.toolbar))); // the toolbar on top, the pager takes the rest
        Jobs.tap(Screen.text(tags.findViewById(R.id.tab_layout), "In cart"));
        // Advances the main looper one second so that the tab switch and the load it starts can
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Screen.first(tags.getWindow().getDecorView(), ViewPager.class).computeScroll(); // a frame draws the pager at the tab
        // cartRow returns null until the row is laid out and shows the title, so the wait retries
        // until then.
        Jobs.idleUntil("the cart's item", () -> cartRow(tags.getWindow().getDecorView(), "Silk dress") != null);
        // Looked up again because the wait's own result is not kept.
        android.view.View row = cartRow(tags.getWindow().getDecorView(), "Silk dress");
        assertNull(row.findViewById(R.id.error)); // the list's retry line is no part of a row
        Jobs.tap(row);
        // Tapping the row tags the item, and the next started screen must be the post screen,
        // which is returned started.
        return next(tags, ItemShowPostActivity.class);
    }

    /** A finger's tap on the view: down and up at its centre. */
    private static void tap(android.view.View view) throws Exception {
        // Coordinates are relative to the view, so its centre is half its width and height. A
        // 200×80 view is touched at (100, 40).
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is timed 50 ms after the down, then the looper idles 100 ms so that the
        // click's posted work runs.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Jobs.idleFor(100);
    }

    /** The point of the photo's picture that the photo view shows under the sticker's centre (the layer lies on the view). */
    private static PointF photoPointUnder(ImageView photo, RectF sticker) {
        Matrix shownToPicture = new Matrix();
        // Inverting the image matrix maps view coordinates back to the drawable's coordinates.
        // With a scale of 2 and a shift of (10, 0), the view point (110, 40) gives (50, 20).
        photo.getImageMatrix().invert(shownToPicture);
        float[] point = {sticker.centerX(), sticker.centerY()};
        shownToPicture.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** A finger's drag on the screen from (x, y) by (dx, dy). */
    private static void drag(Activity screen, float x, float y, float dx, float dy) throws Exception {
        // Events go to the decor view in window coordinates, so normal hit-testing chooses the
        // view under the finger.
        android.view.View root = screen.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move jumps straight to the end point, and the up event is sent there 50 ms
        // later.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Jobs.idleFor(100);
    }

    /**
     * Collects RecyclerViews depth-first into out. It does not look inside a RecyclerView, so
     * lists nested in a list are not collected.
     */
    private static void recyclers(android.view.View view, java.util.List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recyclers(group.getChildAt(i), out);
            }
        }
    }

    /** A page after the first fails; the retry loads the first page again, and it shows once. */
    @Test
    public void retryAfterAFailedPageListsTheRecentBuysOnce() throws Exception {
        // A paid order gives the account a recently bought item, so the list has a first page.
        com.dalderio.backend.OrderEndpoints.markPaid(ShopBackend.shared(), com.dalderio.android.order.OrderFixture.placeOrder("1001", "1001-s"));
        ItemTagSelectionActivity tags = Jobs.start(ItemTagSelectionActivity.class);
        // Picks the fragment whose "tag_type" argument is "recently_bought". get() throws if there
        // is none.
        android.support.v4.app.Fragment bought = tags.getSupportFragmentManager().getFragments().stream().filter(f -> f != null
                && f.getArguments() != null && "recently_bought".equals(f.getArguments().getString("tag_type"))).findFirst().get();
        RecyclerView list = (RecyclerView) bought.getView().findViewById(R.id.sectionListView);
        Jobs.idleUntil("the recent buys", () -> list.getAdapter().getItemCount() > 0);
        // The count after the first page, which the retry must leave unchanged.
        int shown = list.getAdapter().getItemCount();
        // While the path is in failingPaths, the backend fails requests to it. The finally removes
        // it even if the wait fails, so later tests are not affected.
        ShopBackend.shared().failingPaths.add("/user/recently_bought");
        try {
            // Asks the list for page 1 through the event bus, the same way a scroll to its end
            // would.
            de.greenrobot.event.EventBus.getDefault().post(new com.dalderio.android.widget.recycler.OnLoadMoreEvent("recently_bought", 1));
            Jobs.idleUntil("the retry line", () -> bought.getView().findViewById(R.id.error).getVisibility() == android.view.View.VISIBLE);
        } finally {
            ShopBackend.shared().failingPaths.remove("/user/recently_bought");
        }
        // Tapping the retry line reloads after the failure has been lifted.
        Jobs.tap(bought.getView().findViewById(R.id.error));
        Jobs.idleFor(2000);
        // The same count as before shows that the reloaded first page was not appended a second
        // time.
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    /** The laid-out row of the cart list that shows the item with this title (scrolled to), or null. */
    private static android.view.View cartRow(android.view.View root, String title) {
        // Searches every list under root, but only adapters that are AbsListRecyclerViewAdapter,
        // and only the first entry whose CartEntry title matches.
        java.util.List<RecyclerView> lists = new ArrayList<>();
        recyclers(root, lists);
        for (RecyclerView list : lists) {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            for (int i = 0; adapter instanceof AbsListRecyclerViewAdapter && i < adapter.getItemCount(); i++) {
                Object entry = ((AbsListRecyclerViewAdapter<?, ?>) adapter).getItem(i);
                if (entry instanceof CartEntry && title.equals(((CartEntry) entry).item.title)) {
                    // Scrolls to the match and idles the looper so that a holder exists at that
                    // position.
                    list.scrollToPosition(i);
                    shadowOf(android.os.Looper.getMainLooper()).idle(); // the list lays out its scroll on the screen
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                    // Returns null when the holder is missing or does not yet show the title, so
                    // callers can keep waiting.
                    return row != null && showsText(row.itemView, title) ? row.itemView : null;
                }
            }
        }
        return null;
    }

    /**
     * True when this view or any descendant is a TextView whose text contains the given text,
     * searched depth-first.
     */
    private static boolean showsText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

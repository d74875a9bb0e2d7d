package com.dalderio.android.favors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.event.FavEvent;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.backend.ShopBackend;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The favourites list, one album's page and share, and editing then deleting the album. */
@RunWith(BackendTestRunner.class)
public class AlbumManageTest {

    @Test
    public void opensEditsAndDeletesAnAlbum() throws Exception {
        String me = Shopper.signInNew();
        String title = "Shoes " + System.nanoTime();
        String albumId = CatalogEndpoints.addAlbum(ShopBackend.shared(), me, title, "1003");

        FavorsActivity favors = Jobs.start(FavorsActivity.class);
        Jobs.idleUntil("albums", () -> ViewText.shows(favors, title));
        View row = ViewText.find(favors.getWindow().getDecorView(), title);
        while (!(row.getTag() instanceof Album)) {
            row = (View) row.getParent();
        }
        // The list's toolbar is on top, and the album's row shows no empty box of another screen's row.
        assertEquals(0, Screen.top(favors.findViewById(R.id.toolbar)));
        assertEquals(0, emptyTexts(row));
        Jobs.tap(row);
        Intent open = shadowOf(favors).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());

        AlbumActivity album = Jobs.start(AlbumActivity.class, open);
        Jobs.idleUntil("album items", () -> ViewText.shows(album, "Canvas sneakers"));
        // An item's picture opens the item.
        android.widget.ImageView picture = (android.widget.ImageView) album.findViewById(R.id.image);
        // Picasso hands its decoded pictures over in batches 200 ms apart on the app's clock.
        Jobs.idleUntil("the item's picture", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return picture.getDrawable() != null;
        });
        Jobs.tap(picture);
        assertEquals(ItemDetailActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        Jobs.tap(album.findViewById(R.id.share));
        Jobs.idleUntil("share info", () -> ShopBackend.shared().log.toString().contains("/share/favor_album/" + albumId));

        // The row's edit button opens the editor.
        Jobs.tap(row.findViewById(R.id.edit));
        Intent edit = shadowOf(favors).getNextStartedActivity();
        AlbumEditActivity editor = Jobs.start(AlbumEditActivity.class, edit);
        assertEquals(title, editor.mTitleText.getText().toString());
        View bar = editor.findViewById(R.id.toolbar);
        assertEquals(Screen.top(bar) + bar.getHeight(), Screen.top(editor.mTitleText));
        editor.mTitleText.setText(title + " new");
        Jobs.tap(editor.findViewById(R.id.toolbar_action1));
        Jobs.idleUntil("renamed", () -> CatalogEndpoints.albumsOf(ShopBackend.shared(), me).containsKey(title + " new"));

        editor = Jobs.start(AlbumEditActivity.class, edit);
        Jobs.tap(editor.mDeleteButton);
        Jobs.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.idleUntil("deleted", () -> !CatalogEndpoints.albumsOf(ShopBackend.shared(), me).containsKey(title + " new"));
        assertFalse(CatalogEndpoints.albumsOf(ShopBackend.shared(), me).containsKey(title));
    }

    /** On a 360x640dp screen the album's items fill the space under its header, which sits in the drag layout. */
    @Test
    public void albumItemsHaveRoomOnSmallScreen() throws Exception {
        Album shoes = newUsersAlbum();
        AlbumActivity album = Jobs.start(AlbumActivity.class, AlbumActivity.createIntent(RuntimeEnvironment.getApplication(), shoes));
        Jobs.idleUntil("album items", () -> ViewText.shows(album, "Canvas sneakers"));
        android.support.v7.widget.RecyclerView items = (android.support.v7.widget.RecyclerView) album.findViewById(R.id.list_2);
        assertTrue("the items have " + items.getHeight() + "px", items.getHeight() > 300 && items.getChildCount() > 0);
    }

    /** A favour into the album reloads its page once; coming back to the album later doesn't reload it again. */
    @Test
    public void aFavourReloadsTheAlbumOnce() throws Exception {
        Album shoes = newUsersAlbum();
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(
                AlbumActivity.class, AlbumActivity.createIntent(RuntimeEnvironment.getApplication(), shoes)).setup();
        Jobs.idleUntil("album items", () -> ViewText.shows(album.get(), "Canvas sneakers"));
        album.pause();
        EventBus.getDefault().postSticky(new FavEvent(shoes.id));
        album.resume();
        Jobs.settle();
        long loads = loadsOf(shoes);
        album.pause();
        album.resume();
        Jobs.settle();
        assertEquals(loads, loadsOf(shoes));
    }

    /** Signs in a new user and gives them an album holding the seeded "Canvas sneakers" (1003). */
    private static Album newUsersAlbum() throws Exception {
        String me = Shopper.signInNew();
        Album shoes = new Album();
        shoes.title = "Shoes " + System.nanoTime();
        shoes.id = CatalogEndpoints.addAlbum(ShopBackend.shared(), me, shoes.title, "1003");
        return shoes;
    }

    /** How many times the backend was asked for the album's page. */
    private static long loadsOf(Album album) {
        return ShopBackend.shared().log.stream().filter(l -> l.contains("/favor_albums/" + album.id)).count();
    }

    /** How many shown text views under the view show no word. */
    private static int emptyTexts(View view) {
        if (!view.isShown()) {
            return 0;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() == 0 ? 1 : 0;
        }
        int empty = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            empty += emptyTexts(((ViewGroup) view).getChildAt(i));
        }
        return empty;
    }
}

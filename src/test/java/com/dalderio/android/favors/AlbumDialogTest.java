/*
 * Walks one signed-in user through favouring item 1002. The item page's favourite button starts
 * the album chooser for a result, and the chooser refuses an empty album name. It then creates a
 * named album holding the item. Handing the chooser's result back to the item page shows a pop-up
 * naming the album and marks the item favoured. A second tap unfavours it, which the backend's
 * album list confirms. Private state is read through reflection, and the name box is found by
 * walking the dialog's views.
 */
package com.dalderio.android.favors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.ViewText;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.backend.ShopBackend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saving an item from its page to a new favourite album, then unfavouring it there. */
@RunWith(BackendTestRunner.class)
public class AlbumDialogTest {

    @Test
    public void createsAnAlbumWithTheItemThenUnfavours() throws Exception {
        Jobs.signIn();
        // The item page's favourite button opens the album chooser.
        ItemDetailActivity detail = Jobs.start(ItemDetailActivity.class,
                ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "1002"));
        // Null means the item hasn't loaded yet, so the wait goes on until the item loads
        // unfavoured.
        Jobs.idleUntil("item detail", () -> favoured(detail) == Boolean.FALSE);
        Jobs.tap(detail.findViewById(R.id.favor));
        // The chooser is started for a result. Its intent is kept so the result can be delivered
        // back to the item page later.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        AlbumDialogActivity dialog = Jobs.start(AlbumDialogActivity.class, pick);
        RecyclerView grid = dialog.mRecyclerView;
        // More than one entry is needed, since position 0 is the new-album row and album rows
        // start at position 1.
        Jobs.idleUntil("albums", () -> grid.getAdapter().getItemCount() > 1);
        // The chooser's title bar is on top; an album's row shows its cover and no Edit of the favourites list.
        assertTrue(com.dalderio.android.order.Screen.top(dialog.findViewById(R.id.toolbar)) < com.dalderio.android.order.Screen.top(grid));
        Jobs.idleUntil("album row", () -> grid.findViewHolderForAdapterPosition(1) != null);
        android.view.View album = grid.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(album.findViewById(R.id.cover).getHeight() > 0);
        assertFalse(album.findViewById(R.id.edit).isShown());

        // Row 0 asks for the new album's name; an empty name is refused by the code.
        Jobs.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK is tapped with the name box left empty, which must produce the name-exception toast.
        Jobs.tap(input.getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.idleUntil("hint", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(dialog.getString(R.string.new_album_name_exception), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the title differ from albums already on the backend, so the lookup by
        // title below finds only this album.
        String title = "Picks " + System.nanoTime();
        Jobs.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(input).setText(title);
        Jobs.tap(input.getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.idleUntil("album saved", dialog::isFinishing);
        // Albums are keyed by title, each listing its item ids. The new album must hold exactly
        // 1002 and nothing else.
        Map<String, List<String>> albums = CatalogEndpoints.albumsOf(ShopBackend.shared(), "u1");
        assertEquals(java.util.Collections.singletonList("1002"), albums.get(title));

        // Back on the item page, the pop-up names the album, and the page shows the item favoured;
        // a tap unfavours it everywhere.
        shadowOf(detail).receiveResult(pick, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // The latest dialog is taken to be the pop-up the item page shows when it gets the
        // chooser's result.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(ViewText.find(popup.getWindow().getDecorView(), detail.getString(R.string.dialog_favor_to, title)));
        assertEquals(Boolean.TRUE, favoured(detail));
        Jobs.tap(detail.findViewById(R.id.favor));
        Jobs.idleUntil("unfavoured", () -> !favoured(detail) == Boolean.TRUE);
        // The album is still looked up by title, and it must no longer list 1002.
        assertFalse(CatalogEndpoints.albumsOf(ShopBackend.shared(), "u1").get(title).contains("1002"));
    }

    /** The favoured state of the item the page shows, null before it loads. */
    private static Boolean favoured(ItemDetailActivity detail) throws Exception {
        // The item field is private, so it's read through reflection. Renaming that field makes
        // this lookup throw NoSuchFieldException.
        java.lang.reflect.Field field = ItemDetailActivity.class.getDeclaredField("item");
        field.setAccessible(true);
        com.dalderio.android.item.data.Item item = (com.dalderio.android.item.data.Item) field.get(detail);
        return item == null ? null : item.isFavored;
    }

    private static EditText findEdit(AlertDialog dialog) {
        return findEdit(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.dalderio.android.favors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.backend.ShopBackend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 36: saving an item to a new favourite album, then unfavouring it from the item page. */
@RunWith(BackendTestRunner.class)
public class AlbumDialogTest {

    @Test
    public void createsAnAlbumWithTheItemThenUnfavours() throws Exception {
        Jobs.signIn();
        AlbumDialogActivity dialog = Jobs.start(AlbumDialogActivity.class,
                AlbumDialogActivity.newIntent(RuntimeEnvironment.getApplication(), "1002"));
        RecyclerView grid = dialog.mRecyclerView;
        Jobs.idleUntil("albums", () -> grid.getAdapter().getItemCount() > 1);

        // Row 0 asks for the new album's name; an empty name is refused by the code.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idleUntil("hint", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(dialog.getString(2131231288), ShadowToast.getTextOfLatestToast());

        String title = "Picks " + System.nanoTime();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(input).setText(title);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idleUntil("album saved", dialog::isFinishing);
        Map<String, List<String>> albums = CatalogEndpoints.albumsOf(ShopBackend.shared(), "u1");
        assertEquals(java.util.Collections.singletonList("1002"), albums.get(title));

        // The item page now shows it favoured; a tap unfavours it everywhere.
        ItemDetailActivity detail = Jobs.start(ItemDetailActivity.class,
                ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "1002"));
        Jobs.idleUntil("item detail", () -> favoured(detail) == Boolean.TRUE);
        detail.findViewById(R.id.favor).performClick();
        Jobs.idleUntil("unfavoured", () -> !favoured(detail) == Boolean.TRUE);
        assertFalse(CatalogEndpoints.albumsOf(ShopBackend.shared(), "u1").get(title).contains("1002"));
    }

    /** The favoured state of the item the page shows, null before it loads. */
    private static Boolean favoured(ItemDetailActivity detail) throws Exception {
        java.lang.reflect.Field field = ItemDetailActivity.class.getDeclaredField("item");
        field.setAccessible(true);
        com.dalderio.android.item.data.Item item = (com.dalderio.android.item.data.Item) field.get(detail);
        return item == null ? null : item.isFavored;
    }

    private static EditText findEdit(AlertDialog dialog) {
        return findEdit(dialog.getWindow().getDecorView());
    }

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

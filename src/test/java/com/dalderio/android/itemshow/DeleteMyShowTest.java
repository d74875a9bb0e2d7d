/*
 * sharePanelOf opens ItemShowDetailActivity for a show and waits for its content. It taps the
 * submit action and starts MomosoShareActivity from the intent that tap produced. For a show added
 * under the signed-in user's id, the panel's delete view opens a confirmation dialog whose
 * positive button removes the show on the backend. For another user's show, the panel has no
 * delete view.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting my show: the share panel of my own show offers deletion, which asks first and then deletes it. */
@RunWith(BackendTestRunner.class)
public class DeleteMyShowTest {

    private static MomosoShareActivity sharePanelOf(String showId, String content) throws Exception {
        ItemShowDetailActivity detail = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), showId));
        // Waiting until the show's text is on screen means the detail has loaded before its submit
        // action is tapped.
        Jobs.idleUntil("the show", () -> Screens.shows(detail, content));
        Jobs.tap(detail.findViewById(R.id.action_submit));
        Intent sheetIntent = shadowOf(detail).getNextStartedActivity();
        MomosoShareActivity sheet = Jobs.start(MomosoShareActivity.class, sheetIntent);
        // The QQ item appearing is taken as the sign that the panel has laid out its buttons.
        Jobs.idleUntil("the share buttons", () -> sheet.findViewById(R.id.item_qq) != null);
        return sheet;
    }

    @Test
    public void myShowIsDeletedAfterConfirming() throws Exception {
        Jobs.signIn();
        // The show is created under the signed-in account's own uId, which is the case where
        // deletion is offered.
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        String content = "Old look " + System.nanoTime();
        String id = CommunityEndpoints.addShow(me, content);

        MomosoShareActivity sheet = sharePanelOf(id, content);
        Jobs.tap(sheet.findViewById(R.id.delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        Jobs.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Deletion is checked on the backend's list of this user's show ids, not on screen.
        Jobs.idleUntil("the deletion", () -> !CommunityEndpoints.showIdsOf(me).contains(id));
    }

    @Test
    public void othersShowsOfferNoDeletion() throws Exception {
        Jobs.signIn();
        MomosoShareActivity sheet = sharePanelOf("s2", "Silk feels great");
        assertNull(sheet.findViewById(R.id.delete));
    }
}

/*
 * Edits a signed-in user's profile screen and checks that the server stores the changes. The
 * nickname is set through the dialog that tapping its row opens. The avatar goes through the
 * picker result that the screen asked for, and the server and the signed-in account must then
 * agree on it. The screen must first lose its full-screen slide hint, otherwise taps would land on
 * the hint. A second test opens the screen signed out.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.Screen;
import com.dalderio.android.profile.ProfileModifyActivity;
import com.dalderio.backend.AccountEndpoints;

import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class ProfileModifyTest {

    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void editNicknameAndUploadAvatar_serverKeepsBoth() throws Exception {
        // The fixed prefix plus seven nanoTime digits gives a phone number unique to this run, so
        // the user's name and avatar start unset.
        String phone = String.format("1330%07d", System.nanoTime() % 10_000_000L);
        AccountEndpoints.addUser(phone, "profile1");
        Jobs.signIn(phone, "profile1");

        ProfileModifyActivity activity = Jobs.start(ProfileModifyActivity.class);
        // the first swipe-back screen lays its slide hint over the whole screen; once it has slid, a tap takes it away
        View decor = activity.getWindow().getDecorView();
        // The hint's parent is the layer that covers the screen, and its height must match the
        // decor's height.
        View hint = (View) decor.findViewById(R.id.slide_hint).getParent();
        assertEquals(decor.getHeight(), hint.getHeight());
        Jobs.dismissSlideHint(activity);
        // Once the hint is dismissed its view is removed from the tree, not just hidden.
        assertNull(decor.findViewById(R.id.slide_hint));

        // A user with no nickname is shown under their phone number.
        assertEquals(phone, ((TextView) activity.findViewById(R.id.mNickname)).getText().toString());
        Jobs.tap(activity.findViewById(R.id.mNameContainer));
        // The nickname dialog is the latest one shown, and its first EditText is where the new
        // name goes.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Screen.first(dialog.getWindow().getDecorView(), EditText.class).setText("Newnick");
        Jobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits first for the server to store the name, then for the screen to show it, since the
        // label updates only after the save answers.
        Jobs.idleUntil("nickname saved", () -> "Newnick".equals(AccountEndpoints.userValue(phone, "name")));
        Jobs.idleUntil("shown", () -> "Newnick".equals(((TextView) activity.findViewById(R.id.mNickname)).getText().toString()));

        Jobs.tap(activity.findViewById(R.id.mAvatarContainer));
        // Tapping the avatar row asks another screen for a result, and that request is answered
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        File photo = File.createTempFile("avatar", ".png");
        // A few bytes written to a temp file serve as the picked photo, and the upload is judged
        // only by the URL the server stores.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        // The picked file's location is handed back under the extra key path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // The server's avatar value is null until the upload is applied, hence the null check
        // before reading it.
        Jobs.idleUntil("avatar applied", () -> AccountEndpoints.userValue(phone, "avatar") != null
                && AccountEndpoints.userValue(phone, "avatar").contains("avatar/"));
        // After the upload, the in-memory account must hold the same avatar URL the server stored.
        Jobs.idleUntil("app shows it", () -> AccountEndpoints.userValue(phone, "avatar")
                .equals(AccountManager.getInstance().getCurrentAccount().avatarUrl));
        assertEquals(activity.getString(R.string.profile_save_success), ShadowToast.getTextOfLatestToast());
    }

    /** Opened while signed out (a momoso://edituserinfo link opens it so), the screen shows rather than crashing. */
    @Test
    public void opensWhileSignedOut() throws Exception {
        ProfileModifyActivity activity = Jobs.start(ProfileModifyActivity.class);
        assertTrue(activity.findViewById(R.id.mNameContainer).isShown());
    }
}

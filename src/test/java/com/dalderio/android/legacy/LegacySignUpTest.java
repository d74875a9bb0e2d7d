/*
 * Walks a third-party sign-up from end to end. A ThirdPartMetadata parcel prefills the sign-up
 * form, and finish sends a phone sign-up code request and starts the next screen with the phone
 * added to the parcel. That intent is then started as a FragmentActivity for entering the code.
 * The backend's recorded SMS code for the phone is typed in, and the test checks the stored
 * password, the signed-in user id and the logged-in state.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.SignUpActivity;
import com.dalderio.android.helper.ThirdPartMetadata;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacySignUpTest {

    /** Third-party sign-up: finish asks the backend for a phone sign-up code and hands phone and password on. */
    @Test
    public void signUpActivity_requestsCodeAndHandsOn() throws Exception {
        ThirdPartMetadata metadata = new ThirdPartMetadata();
        metadata.nickname = "legacy nick";
        metadata.platformType = 3;
        metadata.source = "wechat";
        metadata.userId = "wx-legacy";
        metadata.avatar = "http://127.0.0.1/avatar.png";
        metadata.token = "wx-token";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("parcelable", metadata);
        SignUpActivity activity = Jobs.start(SignUpActivity.class, start);
        assertEquals("legacy nick", ((EditText) activity.findViewById(R.id.nick)).getText().toString());
        // Builds a fresh eleven-digit number on each run from nanoTime modulo 10^8, zero-padded to
        // eight digits, after 139. For example, a nanoTime ending in 12345 gives 13900012345.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText("secret9");
        assertTrue(activity.findViewById(R.id.finish).isEnabled());
        Jobs.tap(activity.findViewById(R.id.finish));
        // Peeking leaves the intent queued, so getNextStartedActivity below can still take it.
        Jobs.idleUntil("next step", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("type", 0));
        ThirdPartMetadata handed = next.getParcelableExtra("parcelable");
        assertEquals(phone, handed.phone);
        assertEquals("wechat", handed.platform);
        assertTrue(LegacyAccountTest.logHas("/phone_signup/" + phone));

        // the code screen names the number, and the right code creates the user with the typed password and signs in
        FragmentActivity codeScreen = Jobs.start(FragmentActivity.class, next);
        assertTrue(((TextView) codeScreen.findViewById(R.id.hint)).getText().toString().contains(phone));
        ((EditText) codeScreen.findViewById(R.id.validation_code)).setText(ShopBackend.shared().smsCodes.get(phone));
        Jobs.tap(codeScreen.findViewById(R.id.next_step));
        // The code screen finishing marks the sign-up as done. Only after that are the backend
        // user record and the local session checked.
        Jobs.idleUntil("sign-up", codeScreen::isFinishing);
        assertEquals("secret9", AccountEndpoints.userValue(phone, "password"));
        assertEquals(AccountEndpoints.userValue(phone, "id"), AccountManager.getUserId(null));
        assertTrue(AccountManager.isLoggedIn());
    }
}

/*
 * Checks the app's start: the manifest's application class, the launcher activity and its label,
 * and the splash placeholder. It then checks the signature-check dialog that holds the splash in
 * place. A second test checks that the first-run welcome screen goes on to the main screen.
 * findButton returns the first Button met in a depth-first walk, which the welcome test takes as
 * the enter button.
 */
package com.dalderio.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.Screen;
import com.dalderio.android.welcome.WelcomeActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: DaldeRio from the manifest, the launcher, and the first-run intro behind the signature check. */
@RunWith(BackendTestRunner.class)
public class SplashTest {

    /** The launcher, labelled DaldeRio, shows its placeholder at once, fetches its launch screen, then stops on the signature check's dialog: no jump follows. */
    @Test
    public void launcherShowsSecurityDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DaldeRio);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("DaldeRio", launch.resolveActivityInfo(app.getPackageManager(), 0).loadLabel(app.getPackageManager()).toString());
        // Built straight from the launch intent, so the splash runs as the launcher would start
        // it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView placeholder = Screen.first(splash.findViewById(android.R.id.content), ImageView.class);
        // The placeholder's source resource is compared with ic_splash, resolved by name in the
        // app's package.
        assertEquals(splash.getResources().getIdentifier("ic_splash", "drawable", app.getPackageName()),
                shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        Jobs.idleUntil("the security dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.title_splash_security), shadowOf(dialog).getTitle().toString());
        // The dialog can't be cancelled, so it can't be dismissed to get past it.
        assertFalse(shadowOf(dialog).isCancelable());
        Jobs.idleUntil("the launch screen call", () -> ShopBackend.shared().log.contains("GET /ios/v1/page_view/launch_screen"));
        // After the launch-screen call, a further half-second idle gives any delayed jump time to
        // be queued, and none must be.
        Jobs.idleFor(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The first-run intro leads a signed-out user on to the main screen. */
    @Test
    public void welcomeLeadsToMain() throws Exception {
        WelcomeActivity welcome = Jobs.start(WelcomeActivity.class);
        // The first Button found is taken as the enter button and checked by its text.
        Button enter = findButton(welcome.getWindow().getDecorView());
        assertEquals(welcome.getString(R.string.enter_mall), enter.getText().toString());
        Jobs.tap(enter);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes after starting the main screen.
        assertTrue(welcome.isFinishing());
    }

    /**
     * Children are searched in order, depth-first; null comes back when the tree holds no Button.
     */
    private static Button findButton(android.view.View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((android.view.ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}

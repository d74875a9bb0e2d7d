/*
 * Opens one screen of the app and reports what it shows. The screen comes from the launch intent,
 * or from the class named by the activity property. The main looper is then driven for five
 * seconds of wall time, so background work can post its results. Afterwards the run prints the
 * application class and backend endpoint, the screen's visible texts, any dialog that is still
 * showing, and the next activity it started. Last, it tries to write a PNG of the screen. Each
 * step reads the same activity object, and the PNG comes last, so a drawing failure cannot hide
 * the printed report.
 */
package com.dalderio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.backend.ShopBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, on a 360x640dp phone screen (robolectric.properties): the backend stand-in, then DaldeRio from the manifest, then the launcher
 * (or -Dactivity=<class under com.dalderio.android>), and prints the screen's visible texts. It does the
 * host's part only. Run: mvn -B test -Dtest=Launch [-Dactivity=main.MainActivity]
 */
@RunWith(BackendTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // With no property set, the default value picks the manifest's launcher path below, and
        // any other value is resolved as a class under the app package.
        String name = System.getProperty("activity", "splash.SplashActivity");
        Intent intent;
        if (name.equals("splash.SplashActivity")) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName("com.dalderio.android." + name));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Each turn advances the simulated clock by 50 ms and also sleeps 50 ms of real time, so
        // threads off the main looper can finish and post. That gives at most about 100 turns
        // within the 5000 ms.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // moves the clock: Picasso hands pictures over in a delayed batch
            Thread.sleep(50);
        }
        System.out.println("App " + RuntimeEnvironment.getApplication().getClass().getName() + " on " + ShopBackend.shared().endpoint());
        // A screen that has already closed itself, such as one that hands over to the next screen,
        // is marked as finishing rather than left out.
        System.out.println("Screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        // The latest dialog may have been dismissed already, so it is printed only while it still
        // shows.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        // Reports only the first activity still queued as started by this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started " + next.getComponent());
        }
        savePng(activity);
    }

    /**
     * Walks the view tree depth first and prints each non-empty text at the same indent. A view
     * that is not VISIBLE ends the walk for its whole subtree, so children of a hidden group are
     * never printed.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** A PNG of the screen under target/, drawn where Robolectric's native graphics load (-Drobolectric.graphicsMode=NATIVE). */
    private static void savePng(Activity activity) {
        try {
            View decor = activity.getWindow().getDecorView();
            // Before layout the decor can measure 0x0, and a bitmap needs at least 1x1, so each
            // side is raised to at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, which under Maven is the
            // module root.
            File out = new File("target/screen.png");
            FileOutputStream os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            System.out.println("PNG " + out.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No PNG here: " + t);
        }
    }
}

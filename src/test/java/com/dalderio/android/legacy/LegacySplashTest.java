package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.Jobs;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.android.activity.SplashActivity;
import com.dalderio.android.welcome.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(BackendTestRunner.class)
public class LegacySplashTest {

    /** The legacy splash shows its launch image, then opens the welcome pages on the first run and the start after that. */
    @Test
    public void splashActivity_opensWelcomeOnFirstRunThenBootstrap() throws Exception {
        SplashActivity first = Jobs.start(SplashActivity.class);
        Jobs.idleUntil("launch image", () -> ((ViewGroup) first.findViewById(android.R.id.content)).getChildCount() > 0);
        assertNull(first.getSupportActionBar()); // no bar above the launch image
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertFalse(DaldeRio.getInstance().getPreferences().getBoolean("first_run", true));

        SplashActivity again = Jobs.start(SplashActivity.class);
        Jobs.idleUntil("launch image", () -> ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(BootstrapActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the splash has opened the next screen it closes, so back from there does not land on a splash that leads nowhere. */
    @Test
    public void splashActivity_closesOnceItLeads() throws Exception {
        SplashActivity splash = Jobs.start(SplashActivity.class);
        Jobs.idleUntil("launch image", () -> ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A user who leaves during the splash's delay and comes back is still led on to the next screen. */
    @Test
    public void splashActivity_leadsOnAfterTheUserComesBack() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Jobs.idleUntil("launch image", () -> ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        controller.pause().stop();
        controller.restart().start().resume();
        Jobs.idleUntil("the next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.dalderio.android.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.main.MainActivity;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.TemplateEndpoints;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Upgrade on Wi-Fi: the main screen sees a newer release, downloads its APK from the server, and offers it only when its MD5 matches. */
@RunWith(BackendTestRunner.class)
public class UpgradeTest {

    private static final byte[] APK = "an apk of version 9.0.1".getBytes();

    @After
    public void withdraw() throws Exception {
        TemplateEndpoints.withdrawRelease(ShopBackend.shared());
        awaitGlobalControl("no release", () -> !GlobalControl.hasNewVersion());
    }

    @Test
    public void downloadedApkIsOfferedForInstall() throws Exception {
        MainActivity main = downloadThroughMain(null);

        GlobalControl.startUpgradeService(main, false);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeDialogActivity.class.getName(), offer.getComponent().getClassName());
        UpgradeDialogActivity dialogActivity = Robolectric.buildActivity(UpgradeDialogActivity.class, offer).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 9.0.1", shadowOf(dialog).getTitle().toString());
        Jobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.idleFor(100);
        Intent install = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(UpgradeV2Service.getApkFile(main).getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void apkWithWrongMd5IsRefused() throws Exception {
        MainActivity main = downloadThroughMain("0123456789abcdef0123456789abcdef");

        GlobalControl.startUpgradeService(main, false);
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpgradeV2Service.class.getName(), again.getComponent().getClassName());
    }

    /** Refreshes the app's global control until it holds the state for a while (a start-up refresh may answer late). */
    private static void awaitGlobalControl(String what, Callable<Boolean> state) throws Exception {
        long[] lastRefresh = {0};
        long[] holdingSince = {0};
        Jobs.idleUntil(what, () -> {
            long now = System.currentTimeMillis();
            if (!state.call()) {
                holdingSince[0] = 0;
                if (now - lastRefresh[0] > 1000) {
                    lastRefresh[0] = now;
                    GlobalControl.refresh();
                }
                return false;
            }
            if (holdingSince[0] == 0) {
                holdingSince[0] = now;
            }
            return now - holdingSince[0] > 700;
        });
    }

    /** Publishes the release, goes on Wi-Fi, opens the main screen and runs the download it starts. */
    private static MainActivity downloadThroughMain(String md5) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TemplateEndpoints.publishRelease(ShopBackend.shared(), "9.0.1", 90001, APK, md5);
        awaitGlobalControl("the release", () -> GlobalControl.hasNewVersion() && GlobalControl.getVersionDetail().versionCode == 90001);
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));

        MainActivity main = Jobs.start(MainActivity.class);
        Intent start = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (UpgradeV2Service.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        assertNotNull(start);
        ServiceController<UpgradeV2Service> service = Robolectric.buildService(UpgradeV2Service.class, start).create().startCommand(0, 1);
        Jobs.idleUntil("the download", () -> shadowOf(service.get()).isStoppedBySelf());
        File apk = UpgradeV2Service.getApkFile(app);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        return main;
    }
}

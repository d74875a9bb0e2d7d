/*
 * Checks that PatchManager saves a patch published on the test backend for this app version, and
 * refuses one whose MD5 does not fit. Patch 1 is published without an MD5 and must be saved as
 * 1.dex. Patch 2 is published with a separate fixed MD5, and after its download the latest version
 * must still be 1.
 */
package com.dalderio.android.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Patch.PatchManager keeps the latest patch of this app version as {version}.dex, unless its MD5 is wrong. */
@RunWith(BackendTestRunner.class)
public class PatchManagerTest {

    @Test
    public void patchIsKeptOnlyWhenItsMd5Matches() throws Exception {
        // Patch requests go to the backend's base address, which is its endpoint with API_PATH
        // removed.
        EndPointSettings.setPatchHost(ShopBackend.shared().endpoint().replace(ShopBackend.API_PATH, ""));
        Application app = RuntimeEnvironment.getApplication();
        // Patches are published under this version name so that the manager, checking for the
        // running app, finds them.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        File patches = new File(app.getFilesDir(), "patches");

        MiscEndpoints.publishPatch(version, 1, "patch 1".getBytes(StandardCharsets.UTF_8), null);
        PatchManager.getInstance().checkForUpdate();
        Jobs.idleUntil("patch 1 saved", () -> new File(patches, "1.dex").exists());
        assertEquals(1, PatchManager.getInstance().getLatestVersion());

        byte[] damaged = "patch 2".getBytes(StandardCharsets.UTF_8);
        // The MD5 is passed apart from the bytes, so it does not come from them.
        MiscEndpoints.publishPatch(version, 2, damaged, "0123456789abcdef0123456789abcdef");
        PatchManager.getInstance().checkForUpdate();
        File download = new File(patches, "2.dex.tmp");
        File kept = new File(patches, "2.dex");
        // The temporary file reaching the full byte length marks a finished download; the
        // kept.exists() case ends the wait too, so a wrongly kept patch fails the assertion below
        // instead of timing out.
        Jobs.idleUntil("patch 2 downloaded", () -> download.length() == damaged.length || kept.exists());
        assertFalse(kept.exists());
        assertEquals(1, PatchManager.getInstance().getLatestVersion());
    }
}

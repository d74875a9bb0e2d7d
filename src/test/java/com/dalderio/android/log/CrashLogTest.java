/*
 * Checks that an exception escaping a plain thread ends up as text in a file under
 * dalderio/crash_log on external storage. The test resets the handler's singleton field and clears
 * the default handler before installing. It then runs a thread that throws a unique message, joins
 * all files in that folder and looks for the exception's class and message. The earlier default
 * handler is restored in all cases so later tests keep their own handling.
 */
package com.dalderio.android.log;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.helper.CrashHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;

/** A crash on any thread is written by helper.CrashHandler to dalderio/crash_log on external storage. */
@RunWith(BackendTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtCrashIsWrittenToTheCrashLog() throws Exception {
        // A device with its storage mounted, and the handler installed as at start-up (fresh, not chained to itself).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The field is private, so it is cleared by reflection; passing null as the target is
        // valid because the field is static.
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Saved so the finally block can put it back whatever the test does.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandler.getInstance().install();
        try {
            String cause = "crash-" + UUID.randomUUID();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException(cause);
            });
            worker.start();
            // An uncaught-exception handler runs on the dying thread, so joining waits for it; the
            // ten-second bound keeps a stuck handler from hanging the test.
            worker.join(10_000);

            File[] logs = new File(Environment.getExternalStorageDirectory(), "dalderio/crash_log").listFiles();
            StringBuilder all = new StringBuilder();
            // listFiles gives null when the folder does not exist; the empty array then leaves no
            // text and the assertion fails.
            for (File log : logs == null ? new File[0] : logs) {
                all.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            assertTrue(all.toString().contains("IllegalStateException: " + cause));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

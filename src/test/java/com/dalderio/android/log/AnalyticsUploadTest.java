/*
 * Exercises two analytics loggers that write events to a file and upload on a timer. Each test
 * writes a unique marker and waits for the write executor by blocking on an empty task. It then
 * schedules the upload, moves the main looper's clock past the delay and drains the upload
 * executor the same way. The first test expects the marker in the backend's stored log reports and
 * gone from the file. The second expects no batch request and the marker still in the file.
 */
package com.dalderio.android.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The two analytics uploads, fired by their timers. */
@RunWith(BackendTestRunner.class)
public class AnalyticsUploadTest {

    /** A log line the app writes (as its view holders do) reaches POST /log/log_report, and the sent file is deleted. */
    @Test
    public void momosoLogIsReportedAndItsFileCleared() throws Exception {
        String action = "tap-" + UUID.randomUUID();
        MomosoAnalytics.newLog().setCategory("item").setAction(action).send();
        MomosoAnalytics analytics = MomosoAnalytics.getInstance();
        // An empty task submitted after the write and awaited with get() returns only after the
        // write, as long as the executor runs tasks in submission order.
        analytics.getExecutor().submit(() -> null).get();
        assertTrue(read(analytics.getLogFile()).contains(action));

        // The delay is 60000 ms; idling the main looper for 61 seconds fires it with one second to
        // spare.
        analytics.scheduleUpload(60000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Jobs.idleUntil("the log report", () -> MiscEndpoints.storedUploads("log_reports").toString().contains(action));
        // The file is cleared on the upload executor, possibly after the request is logged, so the
        // test drains that executor before reading.
        analytics.uploadExecutor.submit(() -> null).get();
        assertFalse(read(analytics.getLogFile()).contains(action));
    }

    /** The behaviour log is written, but its upload needs the native signature: nothing is sent and the line is kept. */
    @Test
    public void behaviourLogStaysUnsentWithoutTheNativeSigner() throws Exception {
        String element = "Probe" + UUID.randomUUID().toString().replace("-", "");
        DaldeRioAnalytics.newElement(element).put("from", "test").send();
        DaldeRioAnalytics analytics = DaldeRioAnalytics.getInstance();
        analytics.getWriteExecutor().submit(() -> null).get();
        assertTrue(read(analytics.getLogFile()).contains(element));

        // The count is taken under the backend's lock; skip(requests) below then drops every
        // earlier request, so only those made by this upload are checked.
        int requests;
        synchronized (ShopBackend.shared()) {
            requests = ShopBackend.shared().log.size();
        }
        DaldeRioAnalytics.scheduleUploadFor(analytics, 60000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        analytics.uploadExecutor.submit(() -> null).get();

        String sent;
        synchronized (ShopBackend.shared()) {
            sent = ShopBackend.shared().log.stream().skip(requests).collect(java.util.stream.Collectors.toList()).toString();
        }
        // No request made after the count may name the behaviour batch path.
        assertFalse(sent.contains("new_behavior_log_batch"));
        assertTrue(read(analytics.getLogFile()).contains(element));
    }

    /**
     * A null or missing file reads as empty text, so a deleted log file passes the assertFalse
     * checks above.
     */
    private static String read(File file) throws Exception {
        return file != null && file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}

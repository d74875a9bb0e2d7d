/*
 * Uploads the accumulated log file as one gzip-compressed JSON POST and then decides when the next
 * upload happens. call holds the analytics lock for its whole run, so appends from the writer wait
 * until the file has been read, sent and possibly deleted. buildPostData reads the file line by
 * line into a JSON object whose logs array holds each line as a string. On a 200 reply whose
 * message is OK, the file is deleted, the failure counter resets and the server's interval becomes
 * the new upload interval.
 */
package com.dalderio.android.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.helper.IOHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

class MomosoAnalytics$UploadRunner implements Callable<Boolean> {
    private MomosoAnalytics analytics;

    public MomosoAnalytics$UploadRunner(@NonNull MomosoAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public Boolean call() throws Exception {

        // serialize
        synchronized (analytics.lock) {

            HttpURLConnection connection = null;
            DataOutputStream out = null;
            InputStream in = null;
            boolean success = false;
            // This is the default delay before the next upload, 60000 ms. Only a successful upload
            // replaces it, with the interval the server returns.
            long interval = 60 * 1000;

            try {
                File file = analytics.getLogFile();
                // A missing file, an empty file or no network means nothing to do. The method
                // returns true, and the finally block still reschedules while failures stay under
                // three.
                if (file == null || file.length() <= 0 || !NetworkUtils.isNetworkConnected(analytics.context)) {
                    return true;
                }

                // ensure size to upload
                if (file.length() <= 3 * 1024 * 1024) { /* 3M */
                    URL url = new URL(EndPointSettings.getEndPoint() + "/log/log_report");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-gzip");
                    connection.setRequestProperty("Keep-Alive", "true");
                    connection.setRequestProperty("Content-Encoding", "gzip");

                    // These shared API headers are set after the fixed ones, so a header with the
                    // same key replaces the earlier value.
                    Map<String, String> customHeaders = MomosoApiService.getHeaders();
                    if (customHeaders != null) {
                        for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }

                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    // send payload
                    String postData = buildPostData(file);
                    if (postData != null) {
                        // The body is fully compressed in memory, and the gzip stream is closed so
                        // its trailer is written, before the connection's output stream is opened.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream(postData.getBytes().length);
                        GZIPOutputStream gos = new GZIPOutputStream(bos);
                        gos.write(postData.getBytes());
                        gos.flush();
                        IOHelper.closeQuietly(gos);

                        out = new DataOutputStream(connection.getOutputStream());
                        out.write(bos.toByteArray());
                        out.flush();

                        // fetch response
                        in = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }

                        if (200 == connection.getResponseCode()) {
                            JSONObject resp = new JSONObject(result.toString());
                            if ("OK".equalsIgnoreCase(resp.optString("message"))) {
                                Timber.d("Upload file success!");
                                success = true;
                                // A reply without an interval falls back to 60000 ms. The stored
                                // interval also gates the handler, so a value of 0 stops further
                                // upload tasks.
                                interval = resp.optLong("interval", 60 * 1000);
                                analytics.failureCount = 0;
                                analytics.uploadInterval = interval;
                                Timber.d("DaldeRioAnalytics file delete: %s", file.delete());
                            } else {
                                // A 200 reply whose message is not OK counts as a failure, and the
                                // file is kept for the next attempt.
                                ++analytics.failureCount;
                            }
                        } else {
                            ++analytics.failureCount;
                        }
                        return success;
                    } else {
                        // If the file could not be turned into JSON, the method returns false
                        // without counting a failure, and the file remains.
                        return false;
                    }
                } else {
                    // A file over 3,145,728 bytes is deleted without being sent, and the call
                    // reports true.
                    file.delete();
                    return true;
                }
            } catch (Throwable cause) {
                Timber.w(cause, "DaldeRioAnalytics upload fails!");
                return false;
            } finally {
                IOHelper.closeQuietly(out, in);
                // && binds tighter, so this reads (success && interval > 0) || failureCount < 3.
                // Example: after a third failed upload, failureCount is 3 and success is false, so
                // nothing is scheduled until scheduleUpload is called again. After a success with
                // interval 0, failureCount is 0, so a zero-delay message is sent, but the handler
                // skips it because uploadInterval is 0.
                if (success && interval > 0 || analytics.failureCount < 3) {
                    analytics.scheduleUpload(interval);
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Returns null when file is null or any read or JSON step throws. Otherwise it returns a
     * string like {"logs":["line1","line2"]}, with each file line stored as an escaped string.
     */
    public String buildPostData(File file) {
        String postData = null;
        if (file != null) {
            FileInputStream fis = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                JSONArray logs = new JSONArray();
                JSONObject data = new JSONObject();

                CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
                // Bytes that are not valid UTF-8 are skipped instead of aborting the read.
                decoder.onMalformedInput(CodingErrorAction.IGNORE);
                InputStreamReader inputStream = new InputStreamReader(fis, decoder);

                br = new BufferedReader(inputStream);
                String line;
                // Reading stops at end of file or at the first empty line, so any lines after an
                // empty line are left out of the upload.
                while (!TextUtils.isEmpty(line = br.readLine())) {
                    logs.put(line);
                }

                br.close();

                data.put("logs", logs);
                postData = data.toString().trim();
            } catch (Exception e) {
                Timber.e(e, "Exception thrown when building post data for analytics.");
            } finally {
                IOHelper.closeQuietly(br, fis);
            }
        }

        return postData;
    }
}

/*
 * Uploads the local log file to the tracking endpoint and schedules the next attempt. upload holds
 * the analytics lock and uses buildPostData to turn the file's lines into a signed, URL-encoded
 * form body. It then gzips the body and posts it. A response whose message is OK deletes the file
 * and takes the next interval from the server, while other responses raise the shared fail count.
 */
package com.dalderio.android.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.helper.IOHelper;
import com.dalderio.android.helper.Security;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

class DaldeRioAnalytics$UploadRunner implements Callable {

  private DaldeRioAnalytics analytics;

  @Override
  public Object call() throws Exception {
    return upload();
  }

  public DaldeRioAnalytics$UploadRunner(@NonNull DaldeRioAnalytics analytics) {
    this.analytics = analytics;
  }

  public Boolean upload() throws Exception {
    Boolean result = true;
    synchronized (analytics.lock) {
      boolean success = false;
      long interval = 60 * 1000;
      BufferedReader reader = null;
      HttpURLConnection connection = null;
      InputStream inputStream = null;
      DataOutputStream outputStream = null;

      try {
        File file = analytics.getLogFile();
        // With no file, an empty file or no network, nothing is sent and result stays true. The
        // finally block still reschedules while the fail count is below 3.
        if (file != null && file.length() > 0 && NetworkUtils.isNetworkConnected(DaldeRio.instance)) {
          // Above 3 * 1024 * 1024 = 3,145,728 bytes, the file is deleted without being sent and
          // result stays true.
          if (file.length() > 3 * 1024 * 1024) {
            file.delete();
            result = true;
          } else {
            URL url = new URL(EndPointSettings.getEndPoint() + "/tracking/new_behavior_log_batch");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-gzip");
            connection.setRequestProperty("Keep-Alive", "true");
            connection.setRequestProperty("Content-Encoding", "gzip");
            Map<String, String> headers = MomosoApiService.getHeaders();
            if (headers != null) {
              for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
              }
            }
            //disable cache
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            String postData = buildPostData(file);
            if (postData != null) {
              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(postData.getBytes().length);
              GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
              gzipOutputStream.write(postData.getBytes());
              gzipOutputStream.flush();
              // The gzip stream must be finished before toByteArray is read, because
              // GZIPOutputStream writes its trailer only on finish or close.
              IOHelper.closeQuietly(gzipOutputStream);

              outputStream = new DataOutputStream(connection.getOutputStream());
              outputStream.write(byteArrayOutputStream.toByteArray());
              outputStream.flush();

              // HttpURLConnection throws from getInputStream for status codes of 400 and above.
              // That goes to the catch block, so result is false but the fail count is not raised.
              inputStream = connection.getInputStream();
              reader = new BufferedReader(new InputStreamReader(inputStream));
              StringBuilder builder = new StringBuilder();
              String line;
              while ((line = reader.readLine()) != null) {
                builder.append(line);
              }

              if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                JSONObject response = new JSONObject(builder.toString());
                if ("OK".equalsIgnoreCase(response.optString("message"))) {
                  Timber.d("Upload file success!");
                  success = true;
                  // A server interval of 0 still schedules a message, since the fail count was
                  // just reset. The handler then skips the upload because uploadInterval is 0.
                  interval = response.optLong("interval", 60 * 1000);
                  analytics.failCount = 0;
                  analytics.uploadInterval = interval;
                  Timber.d("DaldeRioAnalytics file delete: %s", file.delete());
                } else {
                  analytics.failCount += 1;
                  success = false;
                  interval = 60 * 1000;
                }
              } else {
                analytics.failCount += 1;
              }
              result = success;
            } else {
              result = false;
            }
          }
        }
      } catch (Throwable e) {
        Timber.w(e, "DaldeRioAnalytics upload fails!");
        result = false;
      } finally {
        IOHelper.closeQuietly(outputStream, inputStream);

        // && binds tighter than ||, so a run is scheduled after a success with a positive
        // interval, or whenever the fail count is below 3. For example, with failCount at 2 and a
        // non-OK message, failCount becomes 3 and success is false, so no run is scheduled.
        if (success && interval > 0 || analytics.failCount < 3) {
          DaldeRioAnalytics.scheduleUploadFor(analytics, interval);
        }

        if (connection != null) {
          connection.disconnect();
        }
      }
    }

    return result;
  }

  /**
   * Fills the shared params map, which already holds log_version and platform, with timestamp,
   * log_data and grant_code, overwriting them on each call. The form body is built from that map.
   * Returns null for a null file or for any exception.
   */
  public String buildPostData(File file) throws Exception {
    String result = null;
    if (file == null) {
      return null;
    }

    FileInputStream inputStream = null;
    BufferedReader reader = null;
    String data;

    try {
      inputStream = new FileInputStream(file);

      HashMap<String, String> params = analytics.params;
      String timeStamp = String.valueOf(System.currentTimeMillis());
      params.put("timestamp", timeStamp);

      JSONArray logs = new JSONArray();
      JSONObject jsonObject = new JSONObject();
      String line;
      CharsetDecoder charsetDecoder = Charset.forName("UTF-8").newDecoder();
      charsetDecoder.onMalformedInput(CodingErrorAction.IGNORE);
      InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charsetDecoder);
      reader = new BufferedReader(inputStreamReader);
      // Reading stops at end of file or at the first empty line, and each line read becomes one
      // string in the logs array.
      while (!TextUtils.isEmpty((line = reader.readLine()))) {
        logs.put(line);
      }
      reader.close();

      jsonObject.put("logs", logs);

      data = jsonObject.toString().trim();

      params.put("log_data", data);

      // The signature covers the same timestamp that is sent in the body and the exact JSON string
      // placed in log_data.
      data = Security.getInstance().analyticsSign(timeStamp, data);

      params.put("grant_code", data);

      StringBuilder builder = new StringBuilder();
      for (Map.Entry<String, String> pair : params.entrySet()) {
        // Values are form-encoded, then '+' is replaced with %20, so a value "a b" becomes a%20b
        // while a literal + stays %2B. Keys are not encoded.
        builder.append(pair.getKey())
            .append('=')
            .append(URLEncoder.encode(pair.getValue().trim(), "UTF-8").replace("+", "%20").trim())
            .append('&');
      }

      // Drops the trailing '&'. The map holds at least five entries at this point, so the builder
      // is never empty.
      builder.deleteCharAt(builder.length() - 1);
      result = builder.toString();
    } catch (Exception e) {
      Timber.e(e, "Exception thrown when building post data for analytics.");
    } finally {
      IOHelper.closeQuietly(reader, inputStream);
    }

    return result;
  }
}

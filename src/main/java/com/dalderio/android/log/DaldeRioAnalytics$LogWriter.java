/*
 * Appends one log line to the analytics log file, as a task for the write executor. It holds the
 * analytics lock, which the upload task also holds while it reads and deletes the file, so a write
 * never interleaves with an upload. The result is false when there is no log file or when any
 * exception is thrown, and true otherwise.
 */
package com.dalderio.android.log;

import android.support.annotation.NonNull;

import com.dalderio.android.helper.IOHelper;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.concurrent.Callable;

class DaldeRioAnalytics$LogWriter implements Callable {

  private DaldeRioAnalytics analytics;
  private String data;

  @Override
  public Object call() throws Exception {
    return write();
  }

  public DaldeRioAnalytics$LogWriter(@NonNull DaldeRioAnalytics analytics, @NonNull String data) {
    this.analytics = analytics;
    this.data = data;
  }

  public Boolean write() throws Exception {
    Boolean result = true;
    synchronized (analytics.lock) {
      FileOutputStream fileOutputStream = null;
      BufferedWriter bufferedWriter = null;
      try {
        if (analytics.getLogFile() == null) {
          result = false;
        } else {
          fileOutputStream = new FileOutputStream(analytics.getLogFile(), true);
          CharsetEncoder encoder = Charset.forName("UTF-8").newEncoder();
          // Malformed characters are dropped instead of making the write fail.
          encoder.onMalformedInput(CodingErrorAction.IGNORE);
          OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, encoder);
          bufferedWriter = new BufferedWriter(outputStreamWriter);

          bufferedWriter.write(data);
          bufferedWriter.flush();

          // The line break keeps each log on its own line, which the uploader reads back one line
          // at a time.
          bufferedWriter.newLine();
          bufferedWriter.flush();

          IOHelper.closeQuietly(outputStreamWriter);
        }
      } catch (Exception e) {
        result = false;
      } finally {
        IOHelper.closeQuietly(bufferedWriter, fileOutputStream);
      }
    }

    return result;
  }
}

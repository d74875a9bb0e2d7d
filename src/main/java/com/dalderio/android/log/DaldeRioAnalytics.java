/*
 * Keeps the one analytics instance, which records a trail of UI elements, turns it into log lines,
 * and stores and uploads those lines. Elements and actions reach buildLog through buildLogFor and
 * queue a LogWriter on the single-thread write executor. A main-thread handler message, first sent
 * 60 seconds after creation, starts an UploadRunner that reschedules itself through
 * scheduleUploadFor. Writers and uploads share lock.
 */
package com.dalderio.android.log;

import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.StringUtils;
import com.dalderio.android.helper.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DaldeRioAnalytics {

  /**
   * Source elements keyed by element name and shared across the process: sourceFor fills the map
   * and takeSource empties it one name at a time.
   */
  private static final HashMap<String, DaldeRioAnalytics$SourceElement> sourceElements = new HashMap<String, DaldeRioAnalytics$SourceElement>(2);

  ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
  private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
  final Object lock = new Object();
  final HashMap<String, String> params = new HashMap<String, String>(5);
  /**
   * Count of consecutive failed upload responses. Once it reaches 3, a failed run no longer
   * schedules another one.
   */
  volatile int failCount = 0;
  /**
   * Milliseconds between uploads, as last set by the server. A value of zero or below makes the
   * handler skip uploads.
   */
  volatile long uploadInterval = 60000;
  private static volatile DaldeRioAnalytics instance;
  ArrayList<DaldeRioAnalytics$RecElement> recElements = new ArrayList<DaldeRioAnalytics$RecElement>();
  private DaldeRioAnalytics$UploadHandler uploadHandler = new DaldeRioAnalytics$UploadHandler(this);

  // Lets the helper classes of this package reach the private log builder and scheduler.
  static String buildLogFor(DaldeRioAnalytics analytics, String ref, String ppe, Map params) {
    return analytics.buildLog(ref, ppe, params);
  }

  static void scheduleUploadFor(DaldeRioAnalytics analytics, long delayInMillis) {
    analytics.scheduleUpload(delayInMillis);
  }

  static String escape(String data) {
    if (!TextUtils.isEmpty(data)) {
      // Puts a backslash before each of > # @ : , and |, which are the separators of the log
      // format, so a:b,c becomes a\:b\,c. Null or empty input is returned unchanged.
      Matcher requestMatcher = Pattern.compile("(>|#|@|:|,|\\|)").matcher(data);
      StringBuffer stringBuffer = new StringBuffer();
      try {
        while (requestMatcher.find())
          requestMatcher.appendReplacement(stringBuffer, "\\\\" + requestMatcher.group());
        requestMatcher.appendTail(stringBuffer);
        data = stringBuffer.toString();
      } catch (Exception ignore) {
      }
    }

    return data;
  }

  private void scheduleUpload(long delayInMillis) {
    // Removing pending messages first keeps at most one upload message queued, so the newest delay
    // replaces any earlier one.
    uploadHandler.removeMessages(0);
    uploadHandler.sendEmptyMessageDelayed(0, delayInMillis);
  }

  /**
   * getWriteExecutor and the upload handler create new executors after a shutdown, and messages
   * already queued on the handler are not removed.
   */
  public void shutdown() {
    uploadExecutor.shutdown();
    writeExecutor.shutdown();
  }

  public static DaldeRioAnalytics getInstance() {
    if (instance == null) {
      synchronized (DaldeRioAnalytics.class) {
        if (instance == null) {
          instance = new DaldeRioAnalytics();
        }
      }
    }

    return instance;
  }

  private DaldeRioAnalytics() {
    params.put("log_version", "v1");
    params.put("platform", "android");
    scheduleUpload(60000);
  }

  final ExecutorService getWriteExecutor() {
    if (writeExecutor != null && (writeExecutor.isShutdown() || writeExecutor.isTerminated())) {
      writeExecutor = Executors.newSingleThreadExecutor();
    }

    return writeExecutor;
  }

  File getLogFile() {
    // Falls back to the cache directory when the IOUtils directory is null or not a directory.
    // Returns null only when that fallback is null too.
    File file = IOUtils.getMomosoDirectory();
    if (file == null || !file.isDirectory()) {
      file = FileUtil.getCacheDirectory(DaldeRio.instance);
    }

    return file != null ? new File(file.getAbsolutePath() + "/momoso_bh_lg") : null;
  }

  /**
   * Save recorded elements to local.
   *
   * @return DaldeRioAnalytics instance.
   */
  public DaldeRioAnalytics flush() {
    if (!recElements.isEmpty()) {
      // The trail is not cleared. For a trail Home, List without params, the line is
      // Home>List|back#t:T, where T is the current time.
      getWriteExecutor().submit(new DaldeRioAnalytics$LogWriter(this, buildLog(null, "back", null)));
    }

    return this;
  }

  /**
   * Stop UI element recording.
   *
   * @param sender sender to stop record
   * @return DaldeRioAnalytics instance.
   */
  public DaldeRioAnalytics endRecord(Object sender) {
    if (sender != null && !recElements.isEmpty()) {
      String senderName = sender.getClass().getSimpleName();
      // Scans newest first, but remove(Object) matches by name and drops the earliest entry with
      // that name. The written line reflects the remaining trail, and it is empty if no entry
      // remains.
      for (int i = recElements.size() - 1; i >= 0; i--) {
        DaldeRioAnalytics$RecElement recElement = recElements.get(i);
        if (TextUtils.equals(recElement.name, senderName)) {
          recElements.remove(recElement);
          getWriteExecutor().submit(new DaldeRioAnalytics$LogWriter(this, buildLog(null, null, null)));
          break;
        }
      }
    }

    return this;
  }

  public static DaldeRioAnalytics$Element sourceFor(Class<?> sender, String... eleName) {
    return sourceFor(sender.getSimpleName(), eleName);
  }

  public static DaldeRioAnalytics$Element sourceFor(String elementName, String... source) {
    DaldeRioAnalytics$Element element;
    // Only the first call for a name creates the element and stores src. Later calls return the
    // stored element unchanged and ignore source.
    if (!sourceElements.containsKey(elementName)) {
      element = new DaldeRioAnalytics$SourceElement(elementName);
      element.put("src", StringUtils.join(source));
      sourceElements.put(elementName, (DaldeRioAnalytics$SourceElement) element);
    } else {
      element = sourceElements.get(elementName);
    }

    return element;
  }

  public static DaldeRioAnalytics$Element takeSource(Object sender) {
    String senderName = sender.getClass().getSimpleName();
    // A stored source is removed here, so it can be taken only once. Otherwise a plain element
    // named after the sender's class is returned.
    return sourceElements.containsKey(senderName)
        ? sourceElements.remove(senderName).toElement()
        : new DaldeRioAnalytics$Element(sender);
  }

  /**
   * Create a new element.
   *
   * @param elementName name of the element
   * @return new Element instance to set params for elementName
   */
  public static DaldeRioAnalytics$Element newElement(String elementName) {
    return new DaldeRioAnalytics$Element(elementName);
  }

  /**
   * Create a new action to send.
   *
   * @param actName name of the action
   * @return new Action instance to send.
   */
  public static DaldeRioAnalytics$Action actionNamed(String actName) {
    return new DaldeRioAnalytics$Action(actName);
  }

  /**
   * Create a new action to send.
   *
   * @param actName parts joined into the action name
   * @return new Action instance to set params
   */
  public static DaldeRioAnalytics$Action newAction(String... actName) {
    return new DaldeRioAnalytics$Action(actName);
  }

  /**
   * Returns an empty string for an empty trail. Otherwise, entries after the first get a '>'
   * prefix, and only the last entry gets the stamp, the nested ppe element and the ref. For
   * example, the trail Home, List with ppe buy, params result:success and ref r gives
   * Home>List|buy#t:T,result:success@r.
   */
  private String buildLog(String ref, String ppe, Map<String, String> params) {
    String log = "";
    if (!recElements.isEmpty()) {
      StringBuilder builder = new StringBuilder();
      int size = recElements.size();
      DaldeRioAnalytics$RecElement$Builder recBuilder;
      for (int i = 0; i < size; i++) {
        recBuilder = new DaldeRioAnalytics$RecElement$Builder(recElements.get(i));
        if (i == size - 1) {
          recBuilder.stamp();
          if (!TextUtils.isEmpty(ppe)) {
            recBuilder.nest(ppe, params);
          }
          if (!TextUtils.isEmpty(ref)) {
            recBuilder.setRef(ref);
          }
        }

        if (i > 0) {
          recBuilder.setPrefix('>');
        }

        builder.append(recBuilder.build());
      }

      log = builder.toString();
    }

    return log;
  }
}

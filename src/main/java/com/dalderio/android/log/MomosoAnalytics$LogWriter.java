/*
 * Appends one serialized event and a line break to the log file, as a task run on the analytics
 * write executor. The whole write holds the analytics lock, which the upload task also holds while
 * it reads and deletes the file, so an append never lands partway through an upload. The task
 * returns false when no log file location exists or when any exception occurs, and true otherwise.
 */
package com.dalderio.android.log;

import android.support.annotation.NonNull;

import com.dalderio.android.helper.IOHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.concurrent.Callable;

class MomosoAnalytics$LogWriter implements Callable<Boolean> {
    private MomosoAnalytics analytics;
    private String content;

    public MomosoAnalytics$LogWriter(@NonNull MomosoAnalytics analytics, @NonNull String content) {
        this.analytics = analytics;
        this.content = content;
    }

    @Override
    public Boolean call() throws Exception {
        synchronized (analytics.lock) {
            File logFile = analytics.getLogFile();
            if (logFile == null) {
                return false;
            }
            FileOutputStream fos = null;
            BufferedWriter bw = null;
            boolean writeResult;
            try {
                // Opening with true appends, so earlier events stay in the file.
                fos = new FileOutputStream(logFile, true);
                CharsetEncoder encoder = Charset.forName("UTF-8").newEncoder();
                // Malformed characters, such as unpaired surrogates, are dropped instead of
                // aborting the write.
                encoder.onMalformedInput(CodingErrorAction.IGNORE);
                OutputStreamWriter osw = new OutputStreamWriter(fos, encoder );
                bw = new BufferedWriter(osw);
                bw.write(content);
                bw.flush();
                bw.newLine();
                bw.flush();
                IOHelper.closeQuietly(osw);
                writeResult = true;
            } catch (Exception e) {
                writeResult = false;
            } finally {
                IOHelper.closeQuietly(bw, fos);
            }
            return writeResult;
        }
    }
}

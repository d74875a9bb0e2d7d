// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.a): the SDK log's file output. Lines are kept in
// memory and appended to <dir>/<prefix><day><suffix> when the buffer fills or the flush interval passes.
package com.tencent.open.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a {
    private final b config;
    private final StringBuilder buffer = new StringBuilder();
    private long lastFlush = System.currentTimeMillis();
    private boolean closed;

    public a(b config) {
        this.config = config;
    }

    /** Adds one line; writes the buffer out when it is full or due. */
    public synchronized void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        if (closed) {
            return;
        }
        buffer.append(new SimpleDateFormat("yy.MM.dd.HH:mm:ss.SSS", Locale.US).format(new Date(time)))
                .append(' ').append(level).append(' ').append(thread == null ? "" : thread.getName())
                .append(' ').append(tag).append(' ').append(msg);
        if (tr != null) {
            buffer.append(' ').append(tr);
        }
        buffer.append('\n');
        if (buffer.length() >= config.bufferSize || time - lastFlush >= config.flushInterval) {
            a();
        }
    }

    /** Writes the buffered lines to the log file. */
    public synchronized void a() {
        lastFlush = System.currentTimeMillis();
        if (buffer.length() == 0 || config.dir == null) {
            return;
        }
        if (!config.dir.isDirectory() && !config.dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(lastFlush));
        File file = new File(config.dir, config.prefix + day + config.suffix);
        boolean append = file.length() < config.maxFileSize;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), Charset.forName("UTF-8"))) {
            w.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException ignored) {
        }
    }

    /** Stops the output; later lines are dropped. */
    public synchronized void b() {
        closed = true;
        buffer.setLength(0);
    }
}

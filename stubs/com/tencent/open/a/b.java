// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.b): where and how the SDK's log file is written.
package com.tencent.open.a;

import java.io.File;

public final class b {
    final File dir;
    final String prefix;
    final int maxFileSize;
    final int keptFiles;
    final int bufferSize;
    final long flushInterval;
    final int priority;
    final String suffix;
    final long keepPeriod;

    public b(File dir, String prefix, int maxFileSize, int keptFiles, int bufferSize, long flushInterval,
             int priority, String suffix, long keepPeriod) {
        this.dir = dir;
        this.prefix = prefix;
        this.maxFileSize = maxFileSize;
        this.keptFiles = keptFiles;
        this.bufferSize = bufferSize;
        this.flushInterval = flushInterval;
        this.priority = priority;
        this.suffix = suffix;
        this.keepPeriod = keepPeriod;
    }
}

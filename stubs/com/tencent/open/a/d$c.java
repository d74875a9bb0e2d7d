// Stand-in for the QQ connect SDK's internals (com.tencent.open.a.d$c): free space of a storage volume.
package com.tencent.open.a;

import java.io.File;

public final class d$c {
    private final File root;

    d$c(File root) {
        this.root = root;
    }

    /** Free bytes on the volume. */
    public long c() {
        return root.getUsableSpace();
    }
}

// Stand-in for the catfix hot-patch library: it loads nothing. A patch file is never read or run.
// The method keeps the minified name `a` that the app calls, because the library's real name is not known.
package com.github.freedtice.catfix.core;

import android.content.Context;

public final class CatFixPatcher {
    private CatFixPatcher() {
    }

    /** Does not load the patch at patchPath: code loading is left out on purpose. */
    public static void a(Context context, String patchPath) {
    }
}

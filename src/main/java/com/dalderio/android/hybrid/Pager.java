/*
 * Pager type name; unlike its siblings, it does not extend HybridView.
 */
package com.dalderio.android.hybrid;

public interface Pager {

    static String type = "pager";

}

/*
 * Immutable event holding the scroll listener's key and requested page.
 */
package com.dalderio.android.widget.recycler;

public class OnLoadMoreEvent {
    public final String tag;
    public final int page;

    public OnLoadMoreEvent(String t, int p) {
        tag = t;
        page = p;
    }
}

/*
 * Event object carrying one selected tag string in a public field.
 */
package com.dalderio.android.search.filter;

public final class TagSelectedEvent {
    public String tag;
    public TagSelectedEvent(String tag) {
        this.tag = tag;
    }
}

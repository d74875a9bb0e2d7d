/*
 * Marker event type with no fields; it carries nothing beyond its class.
 */
package com.dalderio.android.itemshow.timeline;

public class EventSlideOnActionEvent {
}

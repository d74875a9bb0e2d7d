/*
 * Enumerates the three outcomes a contact upload can report.
 */
package com.dalderio.android.itemshow.event;

public enum ContactUploadEvent$Type {
    NO_PERMISSION,
    OK,
    ERROR
}

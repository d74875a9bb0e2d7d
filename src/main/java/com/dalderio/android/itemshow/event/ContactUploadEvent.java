/*
 * Carries one ContactUploadEvent$Type outcome of a contact upload as an object.
 */
package com.dalderio.android.itemshow.event;

public class ContactUploadEvent {

    public ContactUploadEvent$Type type;

    public ContactUploadEvent(ContactUploadEvent$Type type) {
        this.type = type;
    }

}

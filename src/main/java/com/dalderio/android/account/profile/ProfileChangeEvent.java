/*
 * Posts profile-change notifications on the default EventBus and identifies the changed field by
 * its enum name, e.g. "id" for postIdChanged.
 */
package com.dalderio.android.account.profile;

import de.greenrobot.event.EventBus;

public class ProfileChangeEvent {
    public String type;

    public ProfileChangeEvent(String type) {
        this.type = type;
    }

    public static void postIdChanged() {
        EventBus.getDefault().post(new ProfileChangeEvent(ProfileChangeEvent$Type.id.name()));
    }
}

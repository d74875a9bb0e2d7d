/*
 * Rebuilds AdvancedSettings from a Parcel through its Parcel constructor, and creates empty arrays
 * of it for Android's Parcelable handling.
 */
package com.dalderio.android.settings.advance;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvancedSettingsCreator implements Parcelable.Creator<AdvancedSettings> {
    @Override
    public AdvancedSettings createFromParcel(Parcel source) {
        return parseSettings(source);
    }

    @Override
    public AdvancedSettings[] newArray(int size) {
        return newSettingsArray(size);
    }

    public AdvancedSettings parseSettings(Parcel source) {
        return new AdvancedSettings(source);
    }

    public AdvancedSettings[] newSettingsArray(int size) {
        // Every element of the new array starts out null.
        return new AdvancedSettings[size];
    }
}

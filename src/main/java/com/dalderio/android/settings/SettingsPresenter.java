/*
 * Presenter for the settings screen that adds nothing to its base class beyond tying it to the
 * settings activity type.
 */
package com.dalderio.android.settings;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public class SettingsPresenter extends ActivityPresenter<SettingsActivity, BaseRepository> {

    public SettingsPresenter(SettingsActivity activity) {
        super(activity);
    }
}

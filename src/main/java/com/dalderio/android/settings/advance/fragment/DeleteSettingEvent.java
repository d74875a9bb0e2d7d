/*
 * Event naming a settings tab and the key of an entry to delete; TemplateJsonFragment posts it on
 * the default EventBus.
 */
package com.dalderio.android.settings.advance.fragment;

import com.dalderio.android.settings.advance.AdvancedSettingsActivity;

public class DeleteSettingEvent {
    public AdvancedSettingsActivity.TabOption tabOption;
    public String key;

    public DeleteSettingEvent(AdvancedSettingsActivity.TabOption tabOption, String key) {
        this.tabOption = tabOption;
        this.key = key;
    }
}

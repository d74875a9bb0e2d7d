/*
 * Shows a radio group for the template endpoint and, when versions exist, a second one for the
 * template version. Each group is preselected from the current EndPointSettings value and writes
 * the newly checked tag back to it.
 */
package com.dalderio.android.settings.advance.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.CompoundButton;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.settings.advance.AdvancedSettings;

public class TemplateSettingsFragment extends BaseSettingsFragment {
    public static TemplateSettingsFragment newInstance(@NonNull AdvancedSettings settings) {
        TemplateSettingsFragment fragment = new TemplateSettingsFragment();
        Bundle args = createArguments(settings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void populateSettings(AdvancedSettings settings) {
        if (settings == null || CollectionUtils.isNullOrEmpty(settings.templateEndpoints)) {
            // do nothing now
        } else {
            // template url
            addHeader(getString(R.string.settings_template_url));
            String endpoint = EndPointSettings.getTemplateEndpoint();
            addRadioGroup(settings.templateEndpoints, endpoint, (compoundButton, checked) -> onEndpointChecked(compoundButton, checked));

            // Versions appear only with endpoints, since the whole page is skipped when the
            // endpoint list is empty.
            if (!CollectionUtils.isNullOrEmpty(settings.templateVersions)) {
                addDivider(DeviceInfo.size8Dp);
                addHeader(getString(R.string.settings_api_version));
                String version = EndPointSettings.getTemplateVersion();
                addRadioGroup(settings.templateVersions, version, (compoundButton, checked) -> onVersionChecked(compoundButton, checked));
            }
        }
    }

    /**
     * Both handlers ignore the unchecked event the group fires for the previously selected button,
     * so each change is written once.
     */
    static void onEndpointChecked(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            EndPointSettings.setTemplateEndpoint((String) compoundButton.getTag());
        }
    }

    static void onVersionChecked(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            EndPointSettings.setTemplateVersion((String) compoundButton.getTag());
        }
    }
}

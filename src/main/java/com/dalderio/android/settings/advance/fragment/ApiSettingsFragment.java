/*
 * Shows the API endpoint choices from the AdvancedSettings as a header and a radio group,
 * preselecting the endpoint EndPointSettings returns now, and writes a newly checked endpoint back
 * into EndPointSettings. With no settings or an empty endpoint list the page stays empty.
 */
package com.dalderio.android.settings.advance.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.CompoundButton;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.settings.advance.AdvancedSettings;

public class ApiSettingsFragment extends BaseSettingsFragment {
    public static ApiSettingsFragment newInstance(@NonNull AdvancedSettings settings) {
        ApiSettingsFragment fragment = new ApiSettingsFragment();
        Bundle args = createArguments(settings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void populateSettings(AdvancedSettings settings) {
        if (settings == null || CollectionUtils.isNullOrEmpty(settings.apiEndpoints)) {
            // do nothing now
        } else {
            // base url
            addHeader("地址");
            String endpoint = EndPointSettings.getApiEndpoint();
            // Each button carries its endpoint string as its tag, which onEndpointChecked reads
            // back.
            addRadioGroup(settings.apiEndpoints, endpoint, (compoundButton, checked) -> onEndpointChecked(compoundButton, checked));
        }
    }

    static void onEndpointChecked(CompoundButton compoundButton, boolean checked) {
        // When another button is picked, the group also reports the old one as unchecked, so only
        // the checked event writes.
        if (checked) {
            String val = (String) compoundButton.getTag();
            EndPointSettings.setApiEndpoint(val);
        }
    }
}

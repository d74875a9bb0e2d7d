/*
 * Lists each link from the settings as a clickable header with a thin divider below; tapping one
 * opens that link in the web activity. With no settings or links the page stays empty.
 */
package com.dalderio.android.settings.advance.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.settings.advance.AdvancedSettings;
import com.dalderio.android.web.MomosoWebActivity;

public class WebSettingsFragment extends BaseSettingsFragment {
    public static WebSettingsFragment newInstance(@NonNull AdvancedSettings settings) {
        WebSettingsFragment fragment = new WebSettingsFragment();
        Bundle args = createArguments(settings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void populateSettings(AdvancedSettings settings) {
        if (settings == null || CollectionUtils.isNullOrEmpty(settings.links)) {
        } else {
            for (String link : settings.links) {
                // The lambda captures this iteration's link, so each header opens its own URL.
                addClickableHeader(link, view -> openLink(link, view));
                addDivider(DeviceInfo.size1Dp);
            }
        }
    }

    private void openLink(String link, View view) {
        MomosoWebActivity.open(getActivity(), link);
    }
}

package com.dalderio.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and adds their indicators to the host instead
 * of its TabWidget, so the tab bar holds nothing a user could tap. This shadow, and the one for TabSpec, take its
 * place and implement nothing, so the platform's TabHost runs as on a device. Installed for every test by
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    /** Lets TabSpec keep its indicator and content as the platform's TabHost reads them. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

/*
 * Base receiver that turns a broadcast carrying a navigation-page extra into a navigateToPage call
 * for subclasses to handle.
 */
package com.dalderio.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BackToTopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("HomeFragment.ACTION_NAVIGATION_PAGE")) {
            // Defaults to true when the flag extra is absent.
            boolean upsideDown = intent.getBooleanExtra("com.dalderio.android.receiver.ACTION_NAV_UPSIDE_DOWN", true);
            navigateToPage(intent.getStringExtra("HomeFragment.ACTION_NAVIGATION_PAGE"), upsideDown);
        }
    }

    protected abstract void navigateToPage(String page, boolean upsideDown);
}

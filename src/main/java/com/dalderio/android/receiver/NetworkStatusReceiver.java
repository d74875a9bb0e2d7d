/*
 * On every broadcast, reads the current network status. When the traffic saver is on and the
 * status differs from the last one stored, it passes the status to DeviceInfo.applySizeSuffixes
 * and stores it. Every broadcast then posts a NetworkStatusChangedEvent on the default EventBus,
 * whether or not the status changed.
 */
package com.dalderio.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.helper.DeviceInfo;

import de.greenrobot.event.EventBus;

public class NetworkStatusReceiver extends BroadcastReceiver {

    public static final String TAG = NetworkStatusReceiver.class.getSimpleName();
    /**
     * Static, so all receiver instances share it; it starts as null, so the first non-null status
     * seen with the traffic saver on counts as a change.
     */
    private static NetworkStatus lastStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatus status = NetworkUtils.getNetworkStatus(context);

        // the last status is only remembered while the traffic saver is on
        if (lastStatus != status && MomosoPrefs.isTrafficSaverOn()) {
            DeviceInfo.applySizeSuffixes(status);

            if (NetworkUtils.isMobile(status)) {
            }
            lastStatus = status;
        }
        EventBus.getDefault().post(new NetworkStatusChangedEvent(status));
    }
}

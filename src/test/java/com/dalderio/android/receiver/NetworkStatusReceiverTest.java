/*
 * Checks that the app's network receiver, with traffic saver on, sets DeviceInfo.largeSizeSuffix
 * from the connection type: "!small" on LTE mobile, "!normal" on wifi. connect() makes a connected
 * NetworkInfo of the given type the active network, sends CONNECTIVITY_ACTION and runs the main
 * looper, so the receiver has run before each assertion.
 */
package com.dalderio.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.helper.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network receiver the app registers at start-up picks image sizes for the network (traffic saver on). */
@RunWith(BackendTestRunner.class)
public class NetworkStatusReceiverTest {

    @Test
    public void switchingToMobileShrinksImagesAndWifiRestoresThem() {
        MomosoPrefs.setTrafficSaverOn(true);
        // A fixed density leaves the network type as the only thing that varies.
        DeviceInfo.densityDpi = 160;

        // Starts on wifi, so the LTE broadcast is a switch from wifi to mobile.
        connect(ConnectivityManager.TYPE_WIFI, 0);
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("!small", DeviceInfo.largeSizeSuffix);

        connect(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("!normal", DeviceInfo.largeSizeSuffix);
    }

    private static void connect(int type, int subType) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi calls pass subtype 0; the mobile call passes NETWORK_TYPE_LTE.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast to the receiver on the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

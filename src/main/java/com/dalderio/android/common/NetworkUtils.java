/*
 * Reads the active network from ConnectivityManager and turns it into yes/no answers or a
 * NetworkStatus, and lists the device's Wi-Fi MAC and IP addresses. Every query goes through
 * activeInfo, so a null Context or a missing service counts as no connection. The address methods
 * return "" rather than throwing when nothing can be read.
 */
package com.dalderio.android.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dalderio.android.receiver.NetworkStatus;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Connectivity queries over ConnectivityManager, and the device's network addresses.
 */
public final class NetworkUtils {

  private NetworkUtils() {
  }

  /**
   * Returns null for a null context, a missing ConnectivityManager or no active network; callers
   * treat null as disconnected.
   */
  private static NetworkInfo activeInfo(Context context) {
    if (context == null) {
      return null;
    }
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm == null ? null : cm.getActiveNetworkInfo();
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = activeInfo(context);
    return info != null && info.isConnected();
  }

  public static boolean isWifiConnected(Context context) {
    NetworkInfo info = activeInfo(context);
    // Connected alone is not enough: the active network must also be of the Wi-Fi type.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static NetworkStatus getNetworkStatus(Context context) {
    NetworkInfo info = activeInfo(context);
    // A network that exists but is still connecting counts as Disconnected.
    if (info == null || !info.isConnected()) {
      return NetworkStatus.Disconnected;
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return NetworkStatus.Wifi;
    }
    // Any non-Wi-Fi network is classified by its mobile subtype.
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        // These older subtypes are grouped as 2G.
        return NetworkStatus.Mobile_2G;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return NetworkStatus.Mobile_4G;
      default:
        // Any subtype not listed, including unknown ones, is reported as 3G.
        return NetworkStatus.Mobile_3G;
    }
  }

  public static boolean isWifi(NetworkStatus status) {
    return status == NetworkStatus.Wifi;
  }

  public static boolean isMobile(NetworkStatus status) {
    // Disconnected and Wifi both give false.
    return status == NetworkStatus.Mobile_2G || status == NetworkStatus.Mobile_3G
        || status == NetworkStatus.Mobile_4G;
  }

  /** The Wi-Fi MAC address, or "" when it can't be read. */
  public static String getMacAddress(Context context) {
    try {
      // A null context throws a NullPointerException here, which the catch below turns into "".
      WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wm == null ? null : wm.getConnectionInfo();
      String mac = info == null ? null : info.getMacAddress();
      return mac == null ? "" : mac;
    } catch (RuntimeException e) {
      return "";
    }
  }

  /** The first non-loopback address of the device, IPv4 only when asked; "" when none. */
  public static String getIpAddress(boolean useIPv4) {
    try {
      // Interfaces are visited in the order the system lists them, so "first" means first in that
      // list.
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface ni : interfaces) {
        for (InetAddress address : Collections.list(ni.getInetAddresses())) {
          // Loopback addresses are skipped for both IPv4 and IPv6.
          if (address.isLoopbackAddress()) {
            continue;
          }
          boolean isIPv4 = address instanceof Inet4Address;
          // In IPv4 mode the first IPv4 address is returned and IPv6 ones are passed over.
          if (useIPv4 && isIPv4) {
            return address.getHostAddress();
          }
          if (!useIPv4 && !isIPv4) {
            String host = address.getHostAddress();
            int zone = host.indexOf('%');
            // The scope suffix after '%' is dropped and the rest upper-cased, e.g. "fe80::1%wlan0"
            // becomes "FE80::1".
            return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
          }
        }
      }
    } catch (Exception ignored) {
      // no interfaces readable
    }
    // Reached when no address matches or reading the interfaces failed.
    return "";
  }
}

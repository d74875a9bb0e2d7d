/*
 * Names five network states: none, Wi-Fi, and three mobile generations.
 */
package com.dalderio.android.receiver;

public enum NetworkStatus {
    Disconnected,Wifi, Mobile_4G, Mobile_3G, Mobile_2G
}

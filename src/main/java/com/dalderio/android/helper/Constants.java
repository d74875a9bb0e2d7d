/*
 * Re-exposes DeviceInfo's small, normal and large size suffixes under first, second and third
 * names.
 */
package com.dalderio.android.helper;

public interface Constants {
    public static final String deviceInfoFirst = DeviceInfo.smallSizeSuffix;
    public static final String deviceInfoSecond = DeviceInfo.normalSizeSuffix;
    public static final String deviceInfoThird = DeviceInfo.largeSizeSuffix;


}

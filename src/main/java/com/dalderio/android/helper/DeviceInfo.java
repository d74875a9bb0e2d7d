/*
 * Process-wide static values (screen sizes, pixel sizes of common dp steps, app version data and
 * image size suffixes) filled by loadDisplayMetrics from a Context. Until that runs, every number
 * reads 0 and the strings keep their initial values. applySizeSuffixes rewrites the three suffixes
 * from the network status and the densityDpi loaded earlier, so it has to follow
 * loadDisplayMetrics. The fields are plain statics with no locking.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.receiver.NetworkStatus;

public class DeviceInfo {

    public static float density;
    public static int densityDpi;
    public static int shortSide;
    /** Width and height of the display in the orientation of the last load. */
    public static int screenWidth;
    public static int screenHeight;
    public static int longSide;
    public static int touchSlop;
    public static float aspectRatio;
    public static String versionName;
    public static int versionCode;
    public static String packageName;

    /**
     * Pixel sizes from UIUtils.dpToPx for 1 to 16 dp; the spacing fields below reuse some of them.
     */
    public static int size1Dp, size2Dp, size4Dp, size8Dp, size12Dp, size16Dp;
    /** Spacing steps of the layouts built in code: 4, 8, 12, 16 and 24 dp. */
    public static int spacingTiny, spacingSmall, spacingMedium, spacingNormal, spacingLarge;
    /** Half the height of a standard 48dp list row, and the padding beside a text's icon (4dp). */
    public static int rowUnitHeight, drawablePadding;
    /**
     * Neither method changes these above 480 dpi, so such screens keep these defaults or the last
     * values written.
     */
    public static String smallSizeSuffix = "!small";
    public static String normalSizeSuffix = "!normal";
    public static String largeSizeSuffix = "!large";
    public static int imageQuality = 95;

    public static void loadDisplayMetrics(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The sides are sorted by size, so a 1920×1080 landscape screen and a 1080×1920 portrait
        // one both give shortSide 1080 and longSide 1920, while screenWidth and screenHeight keep
        // the orientation.
        if (dm.widthPixels > dm.heightPixels) {
            DeviceInfo.shortSide = dm.heightPixels;
            DeviceInfo.longSide = dm.widthPixels;
        } else {
            DeviceInfo.shortSide = dm.widthPixels;
            DeviceInfo.longSide = dm.heightPixels;
        }
        DeviceInfo.screenWidth = dm.widthPixels;
        DeviceInfo.screenHeight = dm.heightPixels;
        DeviceInfo.density = dm.density;
        DeviceInfo.densityDpi = dm.densityDpi;
        // Multiplying by 1.0f forces float division: 1080 / 1920 gives 0.5625, and the ratio never
        // exceeds 1.
        DeviceInfo.aspectRatio = shortSide * 1.0f / longSide;
        DeviceInfo.touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();

        DeviceInfo.size1Dp = UIUtils.dpToPx(context, 1.0f);
        DeviceInfo.size2Dp = UIUtils.dpToPx(context, 2.0f);
        DeviceInfo.size4Dp = UIUtils.dpToPx(context, 4.0f);
        DeviceInfo.size8Dp = UIUtils.dpToPx(context, 8.0f);
        DeviceInfo.size12Dp = UIUtils.dpToPx(context, 12.0f);
        DeviceInfo.size16Dp = UIUtils.dpToPx(context, 16.0f);
        DeviceInfo.spacingTiny = size4Dp;
        DeviceInfo.spacingSmall = size8Dp;
        DeviceInfo.spacingMedium = size12Dp;
        DeviceInfo.spacingNormal = size16Dp;
        DeviceInfo.spacingLarge = UIUtils.dpToPx(context, 24.0f);
        DeviceInfo.rowUnitHeight = UIUtils.dpToPx(context, 24.0f);
        DeviceInfo.drawablePadding = size4Dp;

        // Any failure is swallowed, leaving versionName, versionCode and packageName as they were,
        // null or 0 on a first load.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
        } catch (Throwable ignore) {
        }

        // Below 320 dpi each suffix drops one size; the 320–480 branch is empty, so those screens
        // keep their current values.
        if (densityDpi < DisplayMetrics.DENSITY_XHIGH) {  // 320
            largeSizeSuffix = "!normal";
            normalSizeSuffix = "!small";
            smallSizeSuffix = "!small";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {  // 480
        }
    }

    public static void applySizeSuffixes(NetworkStatus networkStatus) {
        // on wifi larger image sizes are used than on other networks
        if (NetworkUtils.isWifi(networkStatus)){
            if (densityDpi < DisplayMetrics.DENSITY_XHIGH) {  // 320
                largeSizeSuffix = "!normal";
                normalSizeSuffix = "!small";
                smallSizeSuffix = "!small";
            } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {  // 480
                largeSizeSuffix = "!large";
                normalSizeSuffix = "!normal";
                smallSizeSuffix = "!small";
            }
        } else {
            // Off wifi, screens below 320 dpi get "!small" for all three suffixes and 320–480 dpi
            // screens get "!normal" for all three.
            if (densityDpi < DisplayMetrics.DENSITY_XHIGH) {  // 320
                largeSizeSuffix = "!small";
                normalSizeSuffix = "!small";
                smallSizeSuffix = "!small";
            } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {  // 480
                largeSizeSuffix = "!normal";
                normalSizeSuffix = "!normal";
                smallSizeSuffix = "!normal";
            }
        }
    }
}

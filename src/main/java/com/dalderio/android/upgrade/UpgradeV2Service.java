/*
 * Decides whether a newer app version should be installed, reused from cache or downloaded. Both
 * entry points validate the VersionDetail, compare its versionCode with the installed one, then
 * check the cached upgrade.apk by MD5; a match leads to installation, otherwise to a download
 * service start. tryUpgrade stays silent and downloads only on Wi-Fi, while checkUpgrade toasts
 * when no upgrade applies and opens the upgrade dialog when Wi-Fi is off.
 */
package com.dalderio.android.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.PackageUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.dataobs.GlobalControlResponse;
import com.dalderio.android.helper.CryptoUtil;

import java.io.File;

import timber.log.Timber;

public final class UpgradeV2Service extends Service {

    /**
     * try to start upgrade service if wifi is available.
     * If a matching apk was already downloaded, the install dialog is shown instead.
     */
    public static void tryUpgrade(@Nullable Context context, @Nullable GlobalControlResponse.VersionDetail version) {
        final boolean inputValid = context != null && version != null &&
                !TextUtils.isEmpty(version.url) && !TextUtils.isEmpty(version.md5) &&
                version.versionCode > 0;
        if (!inputValid) {
            Timber.d("Invalid input params or UpgradeService.");
            return;
        }

        // compare local version code
        int localVersion = getLocalVersionCode(context);
        // Only a strictly higher remote code proceeds: remote 42 against local 41 continues,
        // remote 41 stops.
        if (version.versionCode <= localVersion) {
            // don't upgrade
            return;
        }

        // compare local apk
        File local = getApkFile(context);
        // The MD5 check rejects a partial or outdated cached file, which a new download then
        // overwrites.
        if (local.exists() && isMd5Matched(version.md5, local)) {
            // show install dialog
            UpgradeDialogActivity.startWithApk(context, local);
        } else {
            if (NetworkUtils.isWifiConnected(context)) {
                // do upgrade task
                Intent intent = new Intent(context, UpgradeV2Service.class);
                intent.putExtra("extra.upgrade_info", version);
                context.startService(intent);
            }
        }
    }

    /**
     * run & check upgrade service.
     *
     * @param context context for version match.
     * @param version upgrade info.
     * @see UpgradeV2Service#tryUpgrade(Context, GlobalControlResponse.VersionDetail)
     */
    public static void checkUpgrade(@Nullable Context context, @Nullable GlobalControlResponse.VersionDetail version) {
        final boolean inputValid = context != null && version != null &&
                !TextUtils.isEmpty(version.url) && !TextUtils.isEmpty(version.md5) &&
                version.versionCode > 0;
        if (!inputValid) {
            Timber.d("Invalid input params or UpgradeService.");
            // Invalid input is reported to the user as already being on the latest version.
            ToastUtils.showShort(R.string.upgrade_toast_latest_version);
            return;
        }

        int localVersion = getLocalVersionCode(context);
        if (version.versionCode <= localVersion) {
            // don't upgrade
            ToastUtils.showShort(R.string.upgrade_toast_latest_version);
            return;
        }

        File local = getApkFile(context);
        // Unlike tryUpgrade, a matching cached file is installed directly instead of going through
        // the dialog activity.
        if (local.exists() && isMd5Matched(version.md5, local)) {
            // show install dialog
            PackageUtils.installApk(context, local);
            return;
        } else {
            if (!NetworkUtils.isWifiConnected(context)) {
                UpgradeDialogActivity.start(context);
            } else {
                // start intent service
                Intent intent = new Intent(context, UpgradeV2Service.class);
                intent.putExtra("extra.upgrade_info", version);
                context.startService(intent);
            }
        }
    }

    private static int getLocalVersionCode(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Reached only when the package lookup fails; -1 makes any positive remote versionCode
        // count as newer.
        return -1;
    }

    @NonNull
    static File getApkFile(@NonNull Context context) {
        File dir = IOUtils.getCacheDirectory(context);
        return new File(dir, "upgrade.apk");
    }

    private static boolean isMd5Matched(@NonNull String md5, @NonNull File local) {
        String md5Str = CryptoUtil.digestFile("md5", local);
        return md5.equals(md5Str);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start, including a sticky restart with a null intent, creates and runs a new task,
        // which stops the service when done.
        new UpgradeV2Service$ApkDownloadTask(this).execute(intent);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Holds the strings one APK download needs: save path, expected MD5 digest and source URL.
 */
package com.dalderio.android.upgrade;

class UpgradeService$APKDownloadInfo {

    public String localPath;

    public String md5;

    public String url;

    public UpgradeService$APKDownloadInfo(String localPath, String md5, String url) {
        this.localPath = localPath;
        this.md5 = md5;
        this.url = url;
    }
}

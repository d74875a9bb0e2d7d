/*
 * Holds the local target path, the expected MD5 and the source URL for one APK download.
 */
package com.dalderio.android.service;

class UpgradeService$APKDownloadInfo {
    public UpgradeService$APKDownloadInfo(String localPath, String md5, String url) {
        this.localPath = localPath;
        this.md5 = md5;
        this.url = url;
    }

    public String localPath;
    public String md5;
    public String url;
}

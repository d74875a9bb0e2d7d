/*
 * Keeps numbered .dex patch files in a private patches folder, fetches newer ones from a patch
 * server, and passes their paths to CatFixPatcher. checkForUpdate requests latest.json for the
 * installed versionName and parses it into PatchInfo. It keeps the patch only if its version
 * exceeds getLatestVersion, downloads it to <version>.dex.tmp and checks its MD5. It then renames
 * the file to <version>.dex and calls applyPatches on the main thread. A single lazily created
 * instance, bound to the DaldeRio application, owns the patchDir that every method reads and
 * writes.
 */
package com.dalderio.android.patch;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.freedtice.catfix.core.CatFixPatcher;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.helper.CryptoUtil;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.KeyValuePair;
import com.dalderio.android.patch.data.PatchInfo;
import com.dalderio.android.rx.RxURLObsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 补丁管理类
 */
public class PatchManager {
    private static final String TAG = PatchManager.class.getSimpleName();

    private Application app;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PatchManager instance;
    private final File patchDir;

    private PatchManager(@NonNull Application app) {
        this.app = app;
        // Lives under the app's internal files directory and is created eagerly, so later listings
        // and downloads find it.
        this.patchDir = new File(this.app.getFilesDir(), "patches");
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }
    }

    private File[] listPatchFiles() {
        // Returns null when the folder is missing or cannot be listed. Only names ending in .dex
        // count, so in-progress .dex.tmp downloads are skipped.
        return !patchDir.exists() ? null : patchDir.listFiles(PatchManager::isDexFile);
    }

    private static boolean isDexFile(File file) {
        return file.getName().endsWith(".dex");
    }

    public static PatchManager getInstance() {
        if (null == instance) {
            synchronized (PatchManager.class) {
                if (null == instance) {
                    instance = new PatchManager(DaldeRio.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * 获取补丁列表的最新版本
     */
    public int getLatestVersion() {
        File[] files = listPatchFiles();
        if (files == null) {
            return -1;
        }
        int latest = -1;
        for (File file : files) {
            String name = file.getName();
            // The version is the name before the last dot, so 12.dex gives 12. Names that are not
            // integers are ignored, and -1 means no usable patch.
            int pos = name.lastIndexOf('.');
            if (pos != -1) {
                name = name.substring(0, pos);
                try {
                    int version = Integer.parseInt(name);
                    latest = version > latest ? version : latest;
                } catch (Throwable ex) {
                    // failed to parse patch version
                }
            }
        }
        return latest;
    }

    /**
     * 应用所有补丁文件
     */
    public void applyPatches() {
        File[] files = listPatchFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        // Files are passed in the order File.listFiles returns them, which is not guaranteed. Any
        // throwable stops the remaining files and is swallowed.
        try {
            for (File file : files) {
                CatFixPatcher.a(this.app, file.getAbsolutePath());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 检查是否有新的补丁，如有将下载补丁并应用
     */
    public void checkForUpdate() {
        try {

            PackageInfo info = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);
            String version = info.versionName;
            int current = getInstance().getLatestVersion();
            // A filter returning false drops the item, so onNext runs only for a patch that is
            // newer, matches its MD5 and was renamed into place. Errors reach onError, which does
            // nothing.
            new RxURLObsBuilder()
                    .get().url(EndPointSettings.getPatchHost() + "/android/patches/release/" + version + "/latest.json").build()
                    .map(o -> readStream(o))
                    .map(o -> parsePatchInfo(o))
                    .filter(patchInfo -> isNewerVersion(current, patchInfo))
                    .map(o -> downloadPatch(o))
                    .filter(o -> isValidPatch((KeyValuePair) o))
                    .filter(pair -> renamePatchFile((KeyValuePair) pair))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<KeyValuePair<PatchInfo, File>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(KeyValuePair<PatchInfo, File> pair) {
                            // Applies every .dex in the folder, not only the one just downloaded.
                            applyPatches();
                        }
                    });

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * stream -> string
     */
    private static String readStream(InputStream stream) {
        // Reads the whole body in 8 KB chunks, and baos.toString() decodes it with the platform
        // default charset. Returns null on any read error, which parsePatchInfo treats as no
        // patch.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int len;
            while (-1 != (len = stream.read(buffer))) {
                baos.write(buffer, 0, len);
            }
            String json = baos.toString();
            IOUtils.closeQuietly(stream);
            return json;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static PatchInfo parsePatchInfo(String text) {
        return TextUtils.isEmpty(text) ? null : GsonHelper.fromJson(text, PatchInfo.class);
    }

    static Boolean isNewerVersion(int current, PatchInfo patch) {
        // For example, with current 3 a patch.version of 4 passes, while 3 or lower is dropped.
        return patch != null && current < patch.version;
    }

    static Boolean isValidPatch(KeyValuePair<PatchInfo, File> remain) {
        // A missing file fails the check; otherwise the file's MD5 digest must equal the md5 field
        // of the metadata.
        if (remain.getValue() != null) {
            return TextUtils.equals(remain.getKey().md5, CryptoUtil.digestFile("MD5", remain.getValue()));
        }
        return false;
    }

    private Boolean renamePatchFile(KeyValuePair<PatchInfo, File> remain) {
        // Dropping the .tmp suffix makes listPatchFiles count this file. If renameTo returns
        // false, the patch is dropped before it is applied.
        return remain.getValue().renameTo(new File(patchDir, remain.getKey().version + ".dex"));
    }

    final KeyValuePair<PatchInfo, File> downloadPatch(PatchInfo patch) {
        if (patch == null || TextUtils.isEmpty(patch.urlPath)) {
            return null;
        }
        KeyValuePair<PatchInfo, File> dex;
        FileOutputStream fos = null;
        try {
            if (!patchDir.exists()) {
                patchDir.mkdirs();
            }
            // Downloads to a .tmp name so an incomplete file never matches the .dex filter. Any
            // leftover file from an earlier attempt is deleted first.
            File file = new File(patchDir, patch.version + ".dex.tmp");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            URL url = new URL(patch.urlPath);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(10 * 1000);
            connection.setConnectTimeout(30 * 1000);
            connection.setDoInput(true);
            InputStream stream = connection.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[64 * 1024];
            int len;
            while (-1 != (len = stream.read(buffer))) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            dex = new KeyValuePair<>(patch, file);
        } catch (Throwable ex) {
            dex = null;
        } finally {
            IOUtils.closeQuietly(fos);
        }
        return dex;
    }
}

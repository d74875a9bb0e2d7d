/*
 * Background service that refreshes the sticker catalog. Each run fetches the listing, stores it
 * in preferences and wipes the sticker cache directory. It then downloads the thumbnail and image
 * of each sticker that passes a path check into a folder per group. Finally it stores the groups
 * again with local URIs and records the refresh time. loadGroups reads the stored list back for
 * the UI, and any exception stops the run.
 */
package com.dalderio.android.camera.sticker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.GsonHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class StickerService extends IntentService {

    /**
     * Starts a run with an empty intent; IntentService queues repeated starts and handles them one
     * at a time on its worker thread.
     */
    public static void warmUp(Context context) {
        context.startService(new Intent(context, StickerService.class));
    }

    public StickerService() {
        super("StickerService");
    }

    @Override protected void onHandleIntent(Intent intent) {
        StickerAPI stickerAPI = MomosoApiService.createRepository(StickerAPI.class, "StickerService")
            .getWrapped();
        try {
            // Blocking network call; it runs on the IntentService worker thread, not the main
            // thread.
            StickersResponse response = stickerAPI.listStickers();
            if (response != null && response.message.equals("OK")) {
                List<StickerGroup> groupList = response.groupList;
                if (groupList != null && groupList.size() > 0) {
                    // Store the groups without local URIs first, so a failed run falls back to
                    // the remote thumbs instead of the deleted files.
                    saveGroups(groupList);
                    // flush cached stickers, thumbs...
                    IOUtils.deleteRecursively(IOUtils.getStickerDirectory());

                    for (StickerGroup group : groupList) {
                        File stickerDirectory = IOUtils.getStickerDirectory();
                        File groupPath = new File(stickerDirectory,
                            group.name + File.separator);
                        // Skips a group whose name resolves outside the cache directory, e.g. a
                        // name of "../x" canonicalizes to a sibling of that directory.
                        if (!isWithin(stickerDirectory, groupPath)) {
                            continue;
                        }
                        // mkdirs is false when the folder already exists, e.g. for two groups with
                        // the same name, so isDirectory lets that group through too.
                        if (groupPath.mkdirs() || groupPath.isDirectory()) {
                            List<Sticker> stickers = group.stickers;
                            if (stickers != null && stickers.size() > 0) {
                                for (Sticker sticker : stickers) {
                                    // Both derived names must stay inside the group folder; a
                                    // blank URL yields an empty name, which resolves to the folder
                                    // itself and still passes.
                                    if (!isWithin(groupPath,
                                        new File(groupPath, sticker.getThumbFileName()))
                                        || !isWithin(groupPath,
                                        new File(groupPath, sticker.getImageFileName()))) {
                                        continue;
                                    }
                                    Uri uri = IOUtils.downloadImage(sticker.thumbUrl, groupPath,
                                        sticker.getThumbFileName(), false);
                                    Timber.d("flush %s result: %s", sticker.getThumbFileName(),
                                        uri);
                                    // A failed download leaves the local field as received from
                                    // the listing.
                                    if (uri != null) {
                                        sticker.localThumbUrl = uri.toString();
                                    }

                                    uri = IOUtils.downloadImage(sticker.imageUrl, groupPath,
                                        sticker.getImageFileName());
                                    Timber.d("flush %s result: %s", sticker.getImageFileName(),
                                        uri);
                                    if (uri != null) {
                                        sticker.localImageUrl = uri.toString();
                                    }
                                }
                            }
                        }
                    }

                    saveGroups(groupList);
                    saveInitializationTime();
                }
            }
        } catch (Exception e) {
            // Any exception, including IOException from isWithin, ends the whole run before
            // the final saveGroups, so only the groups without local URIs are stored.
            Timber.e("Network exception when trying to request stickers.");
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths so ".." segments and symbolic links are resolved first; the added
     * separator keeps /a/stickers2 from matching base /a/stickers.
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    private void saveGroups(List<StickerGroup> groups) {
        // Null or empty input leaves the stored JSON untouched; apply writes in the background
        // without blocking.
        if (groups == null || groups.isEmpty()) return;
        SharedPreferences preferences = getSharedPreferences("pref_sticker", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String json = GsonHelper.getGson().toJson(groups);
        editor.putString("sticker_groups", json);
        editor.apply();
    }

    public static List<StickerGroup> loadGroups(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref_sticker",
            Context.MODE_PRIVATE);
        // With nothing stored, the empty default makes Gson return null, so callers get null
        // rather than an empty list.
        String json = preferences.getString("sticker_groups", "");
        Type type = new StickerGroupListToken().getType();
        return GsonHelper.getGson().fromJson(json, type);
    }

    private static void saveInitializationTime() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Kept in the same preferences file as the groups, under its own key.
        editor.putLong("last_initialization_time", System.currentTimeMillis());
        editor.apply();
    }

    private static SharedPreferences getPreferences() {
        return DaldeRio.instance.getSharedPreferences("pref_sticker", Context.MODE_PRIVATE);
    }
}

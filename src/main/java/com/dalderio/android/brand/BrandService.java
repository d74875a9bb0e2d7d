/*
 * Rebuilds the local brands table from the /brands API on an IntentService worker thread and
 * reports progress as a ServiceState. startIfStale starts it only when no run is recorded or the
 * last one is two hours old; onHandleIntent stores the run time, consumes the first-time flag and
 * calls syncBrands. syncBrands filters and pinyin-indexes the brands, sorts them, interleaves
 * letter headers, wipes the table and writes the result. Each state is saved under
 * "brand_data_state" in the "pref_brand" preferences and posted as a BrandStateEvent.
 */
package com.dalderio.android.brand;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.service.ServiceState;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import retrofit.RetrofitError;

import timber.log.Timber;

public class BrandService extends IntentService {

    /**
     * Set once per intent before syncBrands runs and used to pick the FIRST_TIME_ variant of the
     * loading and failure states; SUCCESS has no such variant.
     */
    private boolean firstLoad;

    public static void startIfStale(Context context) {
        if (isInitExpired()) {
            context.startService(new Intent(context, BrandService.class));
        }
    }

    public BrandService() {
        super("BrandService");
    }

    @Override
    @DebugLog
    protected void onHandleIntent(Intent intent) {
        if (!NetworkUtils.isNetworkConnected(this)) {
        }

        // The run time is stored before syncing, so even a failed sync keeps startIfStale from
        // starting the service again for two hours.
        markInitialized();

        // consumeFirstTime writes false on its first call, so only a run with no stored flag gets
        // the FIRST_TIME_ states.
        firstLoad = consumeFirstTime();

        notifyState(firstLoad ? ServiceState.FIRST_TIME_LOADING : ServiceState.LOADING);

        syncBrands();
    }

    @WorkerThread
    @DebugLog
    private void syncBrands() {
        try {
            BrandAPI api = MomosoApiService.createRepository(BrandAPI.class, "BrandService").getWrapped();
            BrandsResponse response = api.listBrands();
            // A null or not-ok response ends the sync before the table is touched, so the existing
            // rows stay.
            if (response == null || !response.isOk()) {
                Timber.d("/brands api failed. response: " + response);
                notifyState(firstLoad ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
                return;
            }

            if (response.brands == null) {
                Timber.d("/brands api returns empty. response: " + response);
                notifyState(firstLoad ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
                return;
            }

            // Every row is deleted before the new list is built and written, so when the later put
            // writes nothing the table is left empty.
            int deleted = MomosoDbManager.getInstance()
                    .deleteByQuery(DeleteQuery.builder().table(BrandTable.TABLE).build())
                    .numberOfRowsDeleted();
            if (deleted > 0) {
                Timber.d("Brand table deleted all data and start update.");
            }

            List<Brand> brands = response.brands;
            // Null brands and brands with an empty en are removed in place, so later steps always
            // see a non-null Brand that gets a sort index.
            for (ListIterator<Brand> iter = brands.listIterator(); iter.hasNext(); ) {
                final Brand brand = iter.next();
                if (brand == null) {
                    iter.remove();
                    continue;
                }
                if (TextUtils.isEmpty(brand.en)) {
                    iter.remove();
                    continue;
                }
                // The index is the upper-cased toneless pinyin of the trimmed en; an en of only
                // spaces, or a conversion error, gives "#".
                brand.sortIndex = toPinyinIndex(brand.en);
            }

            Timber.d("/brands api success.");
            Collections.sort(brands, BrandService::compareBrands);
            List<Brand> groupedItems = new ArrayList<>();
            // The list always opens with a "#" header, even when no brand ends up under it.
            String current = "#";
            groupedItems.add(createSectionHeader(current));
            for (Brand brand : brands) {
                brand.updateTagsText();
                char first = brand.sortIndex.charAt(0);
                // A brand whose index does not start with a letter joins the current group and
                // takes its title as index, e.g. "3M" sorts before any letter, is rewritten to "#"
                // and stays under the opening header.
                if (!Character.isLetter(first)) {
                    // 非字母开头的品牌归入当前分组
                    brand.sortIndex = current;
                    groupedItems.add(brand);
                    continue;
                }
                // A header is added whenever the first letter differs from the current title, e.g.
                // "ADIDAS" adds header "A" and "APPLE" then reuses it.
                if (!current.equalsIgnoreCase(String.valueOf(first))) {
                    current = String.valueOf(first);
                    groupedItems.add(createSectionHeader(current));
                }
                groupedItems.add(brand);
            }

            // Headers and brands are written together; success needs at least one insert or
            // update, otherwise the run reports failure.
            PutResults result = MomosoDbManager.getInstance().putAll(groupedItems);
            if (result.numberOfInserts() > 0 || result.numberOfUpdates() > 0) {
                notifyState(ServiceState.SUCCESS);
            } else {
                notifyState(firstLoad ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
            }
        } catch (RetrofitError error) {
            Timber.e(error, "/brands api error.");
            notifyState(firstLoad ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
        }
    }

    static int compareBrands(Brand lhs, Brand rhs) {
        if (lhs == null || rhs == null) {
            Timber.d("Brand api sucks. some brands are empty.");
            return -1;
        }
        return lhs.sortIndex.compareTo(rhs.sortIndex);
    }

    private Brand createSectionHeader(String title) {
        Brand header = new Brand();
        // The id is the negated character code of the title's first character, e.g. "#" gives
        // "-35" and "A" gives "-65".
        header.id = Integer.toString(-title.charAt(0));  // header ids are the negated first character
        header.sortIndex = title;
        return header;
    }

    private String toPinyinIndex(@NonNull String... contents) {
        for (String content : contents) {
            if (TextUtils.isEmpty(content)) continue;

            content = content.trim();
            if (TextUtils.isEmpty(content)) continue;

            try {
                String pinyin = PinyinHelper.convertToPinyinString(content, "", PinyinFormat.WITHOUT_TONE);
                if (!TextUtils.isEmpty(pinyin)) {
                    return pinyin.toUpperCase();
                }
            } catch (PinyinException e) {
                e.printStackTrace();
                return "#";
            }
        }
        return "#";
    }

    /**
     * The state is saved before it is posted, so a subscriber calling getState while handling the
     * event already reads the new value.
     */
    private void notifyState(ServiceState state) {
        saveState(state);
        EventBus.getDefault().post(new BrandStateEvent(state));
    }

    public static void saveState(ServiceState state) {
        final SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("brand_data_state", state.ordinal());
        editor.apply();
    }

    public static ServiceState getState() {
        final SharedPreferences preferences = getPreferences();
        return ServiceState.values()[preferences.getInt("brand_data_state", 0)];
    }

    private static void markInitialized() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_initialization_time", System.currentTimeMillis());
        editor.apply();
    }

    private static boolean isInitExpired() {
        SharedPreferences preferences = getPreferences();
        long lastInitTime = preferences.getLong("last_initialization_time", -1);
        // -1 means the key was never written; otherwise a run at time T becomes stale at T +
        // 7,200,000 ms, and a stored 0 or other non-positive value never counts as stale.
        return lastInitTime == -1  // never initialized
                || (lastInitTime > 0 && (System.currentTimeMillis() - lastInitTime) >= DateUtils.HOUR_IN_MILLIS * 2);
    }

    private static boolean consumeFirstTime() {
        SharedPreferences preferences = getPreferences();
        if (preferences.getBoolean("is_first_time", true)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_first_time", false);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Clearing removes the state, run time and first-time flag together, so the next startIfStale
     * starts the service and that run counts as a first load.
     */
    public static void clearPreferences() {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    private static SharedPreferences getPreferences() {
        return DaldeRio.instance.getSharedPreferences("pref_brand", Context.MODE_PRIVATE);
    }
}

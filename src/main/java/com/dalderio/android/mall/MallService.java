/*
 * Keeps the local malls table in step with the server, at most once per two-hour window, and
 * records the outcome for the UI. startIfNeeded checks the stored last-run time and starts the
 * IntentService. onHandleIntent stamps that time, consumes the one-time first-run flag and builds
 * the API client, then runs syncMalls followed by syncCnMalls on the worker thread. syncMalls
 * wipes the table, filters the fetched malls, sorts them by a pinyin key, inserts one letter
 * header row per group and stores the result. Every outcome of syncMalls goes through updateState,
 * which persists the state in the pref_mall preferences and posts a MallStateEvent.
 */
package com.dalderio.android.mall;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.CollectionUtils;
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
import java.util.List;
import java.util.ListIterator;

import retrofit.RetrofitError;

import timber.log.Timber;

public class MallService extends IntentService {

    /**
     * Set once per intent from consumeFirstTime; it selects the FIRST_TIME_ variants of the
     * loading and failed states.
     */
    private boolean isFirstTime;
    /**
     * Created in onHandleIntent before either sync runs; both syncs read it.
     */
    private MallAPI mallApi;

    @DebugLog
    public static void startIfNeeded(Context context) {
        if (isInitDue()) {
            context.startService(new Intent(context, MallService.class));
        }
    }

    public MallService() {
        super("MallService");
    }

    @DebugLog
    @Override
    protected void onHandleIntent(Intent intent) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            // connectivity is checked but not acted on
        }
        // The time is stamped before syncing, so even a failed sync blocks restarts until the
        // two-hour window has passed.
        recordInitTime();
        // Reading the flag also clears it, so only the first run after install or after clearPrefs
        // reports FIRST_TIME_ states.
        isFirstTime = consumeFirstTime();
        updateState(isFirstTime ? ServiceState.FIRST_TIME_LOADING : ServiceState.LOADING);
        mallApi = MomosoApiService.createRepository(MallAPI.class, "MallService").getWrapped();
        // syncCnMalls runs whatever syncMalls reported, and its outcome never changes the saved
        // state.
        syncMalls();
        syncCnMalls();
    }

    @DebugLog
    private void syncMalls() {
        try {
            MallsResponse response = mallApi.listMall();
            if (response == null || !response.isOk()) {
                Timber.d("/malls api failed. response: " + response);
                updateState(isFirstTime ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
                return;
            }
            if (response.malls == null) {
                Timber.d("/malls api returns empty. response: " + response);
                updateState(isFirstTime ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
                return;
            }

            // Every row is deleted before the put, so malls missing from this response, or
            // filtered out below, do not remain in the table.
            int count = MomosoDbManager.getInstance()
                    .deleteByQuery(DeleteQuery.builder().table(MallTable.TABLE).build())
                    .numberOfRowsDeleted();
            if (count > 0) {
                Timber.d("Mall table deleted all data and start update.");
            }

            List<Mall> malls = response.malls;
            // remove problematic mall and update sortIndex
            ListIterator<Mall> iterator = malls.listIterator();
            while (iterator.hasNext()) {
                Mall mall = iterator.next();
                if (mall == null) {
                    iterator.remove();
                    continue;
                }

                if (mall.blocked) {
                    iterator.remove();
                    continue;
                }

                if (TextUtils.isEmpty(mall.enName) && TextUtils.isEmpty(mall.codeName)) {
                    iterator.remove();
                    continue;
                }

                mall.sortIndex = getPinyinInitial(mall.enName, mall.codeName);
            }

            // Sorts ascending by sort key string; in plain string order '#' and digits come before
            // uppercase letters.
            Collections.sort(malls, (lhs, rhs) -> {
                if (lhs == null || rhs == null) {
                    Timber.d("/malls api sucks. some malls are empty.");
                    return -1;
                }
                return lhs.sortIndex.compareTo(rhs.sortIndex);
            });
            // Rebuilds the list with a header row before each new first letter, starting with a
            // '#' header. Example: sorted keys 1STOP, AMAZON, APPLE, BESTBUY give #, 1STOP (its
            // key set to '#'), A, AMAZON, APPLE, B, BESTBUY.
            List<Mall> processedMalls = new ArrayList<>();
            String lastCategory = "#";
            processedMalls.add(createMall(lastCategory));
            for (Mall mall : malls) {
                char first = mall.sortIndex.charAt(0);
                String c;
                // A key that starts with a non-letter takes the current header's key, so the mall
                // groups under that header instead of opening a new one.
                if (!Character.isLetter(first)) {
                    mall.sortIndex = lastCategory;
                } else if (!lastCategory.equalsIgnoreCase(c = String.valueOf(first))) {
                    lastCategory = c;
                    processedMalls.add(createMall(lastCategory));
                }
                processedMalls.add(mall);
            }
            // The list always holds at least the '#' header, so the put is never empty; zero
            // inserts and zero updates is reported as failure.
            PutResults results = MomosoDbManager.getInstance().putAll(processedMalls);
            if (results.numberOfInserts() <= 0 && results.numberOfUpdates() <= 0) {
                updateState(isFirstTime ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
            } else {
                updateState(ServiceState.SUCCESS);
            }
        } catch (RetrofitError e) {
            Timber.d(e, "/malls api error.");
            updateState(isFirstTime ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
        }
    }

    @DebugLog
    public void syncCnMalls() {
        try {
            CnMallResponse response = mallApi.getCnMalls();
            if (response == null || !response.isOk() || CollectionUtils.isNullOrEmpty(response.cnMalls)) {
                return;
            }
            PutResults results = MomosoDbManager.getInstance().putAll(response.cnMalls);
            Timber.d("cn malls inserted count: " + results.numberOfInserts() + " updated count: " + results.numberOfUpdates());
        } catch (RetrofitError e) {
            Timber.d(e, "/malls_cn api error.");
        }
    }

    /**
     * Builds a group header row: the letter fills enName, codeName and sortIndex, so headers are
     * stored in the malls table keyed by that letter.
     */
    private Mall createMall(String enName) {
        Mall mall = new Mall();
        mall.enName = enName;
        mall.codeName = enName;
        mall.sortIndex = enName;
        return mall;
    }

    /**
     * Takes the first usable name in argument order, converts it to toneless pinyin with no
     * separator and uppercases it; blank names and blank results are skipped. Returns '#' when no
     * name is usable or on the first PinyinException. The result is never empty, which syncMalls
     * relies on for charAt(0).
     */
    private String getPinyinInitial(@NonNull String... names) {
        for (String name : names) {
            if (TextUtils.isEmpty(name)) continue;
            name = name.trim();
            if (TextUtils.isEmpty(name)) continue;
            try {
                String result = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
                if (TextUtils.isEmpty(result)) continue;

                return result.toUpperCase();
            } catch (PinyinException e) {
                e.printStackTrace();
                return "#";
            }
        }
        return "#";
    }

    /**
     * Saves before posting, so a subscriber that calls loadState on the event sees the new state,
     * because apply updates the in-memory preferences at once.
     */
    private void updateState(ServiceState state) {
        saveState(state);
        EventBus.getDefault().post(new MallStateEvent(state));
    }

    public static void saveState(ServiceState state) {
        SharedPreferences.Editor editor = prefs().edit();
        // Stored by ordinal, so reordering the ServiceState constants changes what saved values
        // mean.
        editor.putInt("mall_data_state", state.ordinal());
        editor.apply();
    }

    public static ServiceState loadState() {
        SharedPreferences prefs = prefs();
        // With nothing saved, this returns the first ServiceState constant.
        return ServiceState.values()[prefs.getInt("mall_data_state", 0)];
    }

    private static void recordInitTime() {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putLong("last_initialization_time", System.currentTimeMillis());
        editor.apply();
    }

    private static boolean isInitDue() {
        // A value of -1 means it has never run; otherwise a run is due once two hours (7,200,000
        // ms) have passed. Example: a run stamped 90 minutes ago is not due yet.
        long previous = prefs().getLong("last_initialization_time", -1);
        return (previous == -1)
                || (previous > 0 && System.currentTimeMillis() - previous >= (2 * 60 * 60 * 1000));
    }

    private static boolean consumeFirstTime() {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean("is_first_time", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_first_time", false);
            editor.apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * This also removes the run time and the first-run flag, so the next startIfNeeded finds a run
     * due and that run counts as first time.
     */
    public static void clearPrefs() {
        SharedPreferences.Editor editor = prefs().edit();
        editor.clear();
        editor.apply();
    }

    private static SharedPreferences prefs() {
        return DaldeRio.instance.getSharedPreferences("pref_mall", Context.MODE_PRIVATE);
    }
}

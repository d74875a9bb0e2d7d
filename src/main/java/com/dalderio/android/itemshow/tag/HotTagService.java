/*
 * Background worker that fetches the hot tag list for each started intent and saves it through
 * HotTagPrefs. onHandleIntent records the start time and consumes a one-time first-run flag, then
 * reports a loading state and finally a success or failure, using the first-time variants on the
 * first run. notifyState persists each state in its own preference file and posts a
 * HotTagStateEvent, so a screen that starts later can still read the last outcome through
 * getState.
 */
package com.dalderio.android.itemshow.tag;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.service.ServiceState;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import timber.log.Timber;

public class HotTagService extends IntentService {

    private static final String PREF_NAME = "pref_itemshow_hot_tag";
    private static final String KEY_STATE = "hot_tag_data_state";
    private static final String KEY_INIT_TIME = "last_initialization_time";
    private static final String KEY_IS_FIRST_TIME = "is_first_time";

    private boolean firstTime;
    private ItemShowAPI itemShowApi;

    public HotTagService() {
        super("HotTagService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (NetworkUtils.isNetworkConnected(this)) {
        }

        // firstTime must be read before the first notifyState so that it picks the FIRST_TIME
        // variant of the loading state.
        recordInitTime();
        firstTime = consumeFirstTime();

        notifyState(firstTime ?
                ServiceState.FIRST_TIME_LOADING :
                ServiceState.LOADING);

        // The repository must be assigned before fetchHotTags uses it.
        itemShowApi = MomosoApiService.createRepository(ItemShowAPI.class, "HotTagService").getWrapped();

        fetchHotTags();
    }

    /**
     * Fetch hot tags from remote.
     */
    private void fetchHotTags() {
        try {
            // Synchronous call; IntentService runs onHandleIntent on a worker thread, so blocking
            // here does not stall the UI. A transport failure arrives as the RetrofitError caught
            // below.
            HotTagResp resp = itemShowApi.loadHotTags();
            // A null body or one that is not ok counts as failure, just like a thrown error.
            if (resp != null && resp.isOk()) {
                HotTagPrefs.saveHotTags(resp.tags);
                notifyState(ServiceState.SUCCESS);
            } else {
                Timber.d("/hot_tags api failed. response: %s", resp);
                notifyState(firstTime ?
                        ServiceState.FIRST_TIME_FAILED :
                        ServiceState.FAILED);
            }

        } catch (RetrofitError error) {
            Timber.d(error, "/hot_tags api error.");
            notifyState(firstTime ?
                    ServiceState.FIRST_TIME_FAILED :
                    ServiceState.FAILED);
        }
    }

    private void notifyState(ServiceState state) {
        // Saving before posting means a subscriber that registers after this point still finds the
        // new state via getState.
        saveState(state);
        EventBus.getDefault().post(new HotTagStateEvent(state));
    }

    /**
     * Save service state.
     * @param state current state
     */
    public static void saveState(ServiceState state) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(KEY_STATE, state.ordinal());
        editor.apply();
    }

    /**
     * Get service state.
     * @return current state
     */
    public static ServiceState getState() {
        // Stored as an ordinal, so with nothing saved this returns the first declared ServiceState
        // constant; reordering that enum changes how saved values are read back.
        return ServiceState.values()[getPrefs().getInt(KEY_STATE, 0)];
    }

    private static void recordInitTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(KEY_INIT_TIME, System.currentTimeMillis());
        editor.apply();
    }

    private static boolean consumeFirstTime() {
        SharedPreferences prefs = getPrefs();
        // The key defaults to true when absent and is set to false here, so only the first call
        // made against this preference file returns true.
        if (prefs.getBoolean(KEY_IS_FIRST_TIME, true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_IS_FIRST_TIME, false);
            editor.apply();
            return true;
        }

        return false;
    }

    private static SharedPreferences getPrefs() {
        return DaldeRio.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}

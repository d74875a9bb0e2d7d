/*
 * Fetches the search home data in the background and publishes its progress as a ServiceState.
 * start queues the service only when the last run is over two hours old; onHandleIntent records
 * the run time, marks whether this is the first run, publishes a loading state and calls
 * fetchHome. Each state is stored in preferences and posted as a SearchHomeStateEvent, so
 * presenters can read it from currentState even if they missed the event. A successful response is
 * cached in SearchHomePref before SUCCESS goes out.
 */
package com.dalderio.android.search;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.service.ServiceState;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import retrofit.RetrofitError;

import timber.log.Timber;

public class SearchService extends IntentService {

  /**
   * Set once per run in onHandleIntent and read by fetchHome to choose between the first-time and
   * plain failure states.
   */
  private boolean firstTime;

  /**
   * Runs on the caller's thread and reads preferences only; the fetch itself happens later on the
   * IntentService worker thread.
   */
  @DebugLog public static void start(Context context) {
    if (isInitStale()) {
      context.startService(new Intent(context, SearchService.class));
    }
  }

  public SearchService() {
    super("SearchHomeService");
  }

  @DebugLog @Override protected void onHandleIntent(Intent intent) {
    if (NetworkUtils.isNetworkConnected(this)) {
      // the connectivity result is not acted upon
    }
    // Stored before the fetch, so start calls made while this run is still going see a fresh time
    // and queue nothing.
    saveInitTime();
    firstTime = checkFirstTime();
    publishState(firstTime ? ServiceState.FIRST_TIME_LOADING : ServiceState.LOADING);
    fetchHome();
  }

  @DebugLog private void fetchHome() {
    RetrofitRepoWrapper<SearchAPI> repo = MomosoApiService.createRepository(SearchAPI.class, "SearchHomeService");
    SearchAPI api = repo.getWrapped();
    SearchHomeResponse response;
    try {
      // A blocking Retrofit call, which is fine here because onHandleIntent runs off the main
      // thread.
      response = api.listSearchHome();
      if (response == null || !response.isOk()) {
        Timber.d("/search/home api failed. response: %s", response);
        publishState(firstTime ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
      } else {
        // Saved before SUCCESS is published, so a presenter reacting to the event finds the new
        // data in the cache.
        SearchHomePref.save(response);
        publishState(ServiceState.SUCCESS);
      }
    } catch (RetrofitError retrofitError) {
      Timber.d(retrofitError, "/search/home api error.");
      publishState(firstTime ? ServiceState.FIRST_TIME_FAILED : ServiceState.FAILED);
    }
  }

  private void publishState(ServiceState state) {
    // Stored before posting, so a listener that calls currentState during the event sees the same
    // state.
    saveState(state);
    EventBus.getDefault().post(new SearchHomeStateEvent(state));
  }

  private static void saveState(ServiceState state) {
    SharedPreferences preferences = prefs();
    SharedPreferences.Editor editor = preferences.edit();
    // Stored by ordinal, so reordering ServiceState would change what values already saved mean.
    editor.putInt("search_home_data_state", state.ordinal());
    editor.apply();
  }

  public static ServiceState currentState() {
    SharedPreferences preferences = prefs();
    // With no stored state, index 0 is used, so the first ServiceState constant is what a fresh
    // install reports.
    int index = preferences.getInt("search_home_data_state", 0);
    return ServiceState.values()[index];
  }

  private static void saveInitTime() {
    SharedPreferences preferences = prefs();
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("last_initialization_time", System.currentTimeMillis());
    editor.apply();
  }

  private static boolean isInitStale() {
    long last = prefs().getLong("last_initialization_time", -1);
    // The threshold is 2 × 3600 × 1000 = 7,200,000 ms; e.g. a run saved one hour ago gives
    // 3,600,000, which is below it, so start does nothing, while -1 means no run was ever
    // recorded.
    return last == -1 || (last > 0 && (System.currentTimeMillis() - last) >= 2 * 3600 * 1000);
  }

  private static boolean checkFirstTime() {
    SharedPreferences preferences = prefs();
    // Reads true only until the first call, which writes false, so only the very first run reports
    // the first-time states.
    boolean isFirstTime = preferences.getBoolean("is_first_time", true);
    if (isFirstTime) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("is_first_time", false);
      editor.apply();
    }
    return isFirstTime;
  }

  private static SharedPreferences prefs() {
    return DaldeRio.instance.getSharedPreferences("pref_search", Context.MODE_PRIVATE);
  }
}

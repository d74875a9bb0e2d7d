/*
 * Background task that fetches page_view/launch_screen. It caches the bottom navigation tabs and
 * their icons, stores a changed launch screen config in preferences, and then, on the main thread,
 * tells the presenter what to show. onPostExecute renders the new config if there is one, else the
 * cached config if it is still valid, else the default splash picture with a 3000 ms delay.
 * finished lets SplashPresenter.onLoadTimeout skip cancelling a task that has already delivered.
 */
package com.dalderio.android.splash;

import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.base.LifecycleEvent;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.main.MainTab;
import com.dalderio.android.main.MainTabInitFinishEvent;
import com.dalderio.android.main.MainTabs;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import retrofit.RetrofitError;

import timber.log.Timber;

class SplashPresenter$LoadLauncherTask extends AsyncTask<Void, Void, SplashPresenter$LaunchScreen> {
    boolean finished = false;
    private int layoutHash;
    private WeakReference<SplashPresenter> presenterRef;

    public SplashPresenter$LoadLauncherTask(@NonNull SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
        // Hash of the cached config, captured up front so doInBackground compares against it
        // without touching the presenter.
        this.layoutHash = presenter.launchScreen.layoutHashCode;
    }

    @Override
    @DebugLog
    protected SplashPresenter$LaunchScreen doInBackground(Void... params) {
        try {
            RetrofitRepoWrapper<DynamicAPI> dynamicAPIService = DynamicAPIService.createService(DynamicAPI.class, "SplashPresenter");
            // A null body yields null, which onPostExecute treats like a failed fetch.
            JSONObject json = (JSONObject) dynamicAPIService.getWrapped().syncDynamicGet("page_view/launch_screen", null);
            if (json == null) {
                return null;
            }
            String dataStr = json.toString();
            // Tabs are cached even when the launch screen fields checked below are missing.
            if (json.has("nav_tabs")) {
                JSONObject tabs = json.optJSONObject("nav_tabs");
                cacheMainTabs(tabs);
            }
            if (json.has("start") && json.has("end") && json.has("duration")) {
                SplashPresenter$LaunchScreen result = null;
                long start = json.optLong("start", -1);
                long end = json.optLong("end", -1);
                long duration = json.optLong("duration", -1);
                // This hashes the whole response string, tabs included, so a change to the tabs
                // alone also counts as a new config.
                int layoutHashCode = dataStr.hashCode();
                // 配置没有变化时不更新缓存
                if (this.layoutHash != layoutHashCode) {
                    SplashPresenter.getLaunchPrefs(DaldeRio.instance)
                            .edit()
                            .putLong("key.start", start)
                            .putLong("key.end", end)
                            .putLong("key.duration", duration)
                            .putString("key.layout_data", dataStr)
                            .putInt("key.layout_hash_code", layoutHashCode)
                            .apply();
                    result = new SplashPresenter$LaunchScreen(start, end, duration, dataStr, layoutHashCode);
                }
                return result;
            }
            // Without all three fields nothing is stored and null is returned.
            Timber.w("Launch screen json requires 'start' and 'end' and 'duration'. Json: %s", dataStr);
            return null;
        } catch (JsonParseException | RetrofitError e) {
            Timber.w("page_view/launch_screen api error.");
            return null;
        }
    }

    @Override
    protected void onPostExecute(@Nullable SplashPresenter$LaunchScreen result) {
        this.finished = true;
        SplashPresenter presenter = this.presenterRef.get();
        // Skipped when the presenter has been collected or destroyed, so no view is touched after
        // release.
        if (presenter != null && !LifecycleEvent.DESTROY.equals(presenter.getLifecycleEvent())) {
            if (result != null) {
                // The new config replaces the presenter's copy before rendering.
                presenter.launchScreen = result;
                presenter.renderLaunchScreen(result);
            } else if (presenter.launchScreen.isValid()) {
                presenter.renderLaunchScreen(presenter.launchScreen);
            } else {
                presenter.showLaunchScreen(3000);
            }
        }
    }

    private void cacheMainTabs(JSONObject tabs) {
        // A null parse result skips caching entirely.
        MainTabs mainTabs = new Gson().fromJson(tabs.toString(), MainTabs.class);
        if (mainTabs != null) {
            Set<String> tabsCache = new HashSet<>();
            SplashPresenter presenter = this.presenterRef.get();
            if (presenter == null) {
                return;
            }
            File baseDir = presenter.display.getFilesDir();
            for (MainTab mainTab : mainTabs.mainTabs) {
                // Icon file names combine the tab set's start, lastMod and end with the tab
                // position. For example, start 1, lastMod 5, end 9 and position 0 give
                // main_tab_icon_1_5_9_0. A changed tab set therefore downloads new files, while an
                // existing file is reused.
                String iconName = "main_tab_icon_" + mainTabs.start + "_" + mainTabs.lastMod + "_" + mainTabs.end + "_" + mainTab.position;
                File iconFile = new File(baseDir, iconName);
                if (iconFile.isFile() && iconFile.exists()) {
                    mainTab.iconUri = Uri.fromFile(iconFile).toString();
                } else {
                    // If the download returns null, iconUri is left unset for that tab.
                    Uri imageUri = IOUtils.downloadImage(mainTab.icon, baseDir, iconName, false);
                    if (imageUri != null) {
                        mainTab.iconUri = imageUri.toString();
                    }

                }
                String activeIconName = "main_tab_active_icon_" + mainTabs.start + "_" + mainTabs.lastMod + "_" + mainTabs.end + "_" + mainTab.position;
                File activeIconFile = new File(baseDir, activeIconName);
                if (activeIconFile.isFile() && activeIconFile.exists()) {
                    mainTab.activeIconUri = Uri.fromFile(activeIconFile).toString();
                } else {
                    Uri imageUri = IOUtils.downloadImage(mainTab.activeIcon, baseDir, activeIconName, false);
                    if (imageUri != null) {
                        mainTab.activeIconUri = imageUri.toString();
                    }
                }
            }

            Timber.d("home_nav_bar " + GsonHelper.toJson(mainTabs));
            // The tabs JSON, with icon URIs resolved, is stored as a set under key.tabs, and
            // MainTabInitFinishEvent announces it.
            tabsCache.add(GsonHelper.toJson(mainTabs));
            if (!tabsCache.isEmpty()) {
                SplashPresenter.getMainTabsPrefs().edit().putStringSet("key.tabs", tabsCache).apply();
                EventBus.getDefault().post(new MainTabInitFinishEvent());
            }
        }
    }
}

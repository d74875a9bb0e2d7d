/*
 * Stores the tab schedules sent in the "extra.tabs" intent extra and serves them back. On a worker
 * thread it downloads each tab's icons into the app files directory and records the local URIs. It
 * then saves every non-empty schedule as JSON in the "pref_main_tabs" string set and posts
 * MainTabInitFinishEvent. The static helpers read that set back, keep the schedules currently in
 * force, and pick the one ordered first. They also keep a per-tab preference flag for one-shot
 * targets.
 */
package com.dalderio.android.main;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.helper.GsonHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MainTabsService extends IntentService {
    public MainTabsService() {
        super("MainTabsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs off the main thread. The list is null when the extra is missing, and then nothing
        // changes.
        ArrayList<MainTabs> all = intent.getParcelableArrayListExtra("extra.tabs");
        if (all != null) {
            // A set drops schedules whose JSON is identical.
            HashSet<String> tabsCandidate = new HashSet<String>();
            for (MainTabs tabs : all) {
                if (!CollectionUtils.isNullOrEmpty(tabs.mainTabs)) {
                    for (MainTab tab : tabs.mainTabs) {
                        // The file name joins start, lastMod, end and position. For example, start
                        // 100, lastMod 5, end 200 and position 2 give "main_tab_icon_100_5_200_2".
                        // A null result leaves iconUri unset, so the controller loads the remote
                        // icon instead.
                        Uri uri = IOUtils.downloadImage(tab.icon, getFilesDir(), "main_tab_icon_" + tabs.start + "_" + tabs.lastMod + "_" + tabs.end + "_" + tab.position, false);
                        if (uri != null) {
                            tab.iconUri = uri.toString();
                        }
                        Uri activeUri = IOUtils.downloadImage(tab.activeIcon, getFilesDir(), "main_tab_active_icon_" + tabs.start + "_" + tabs.lastMod + "_" + tabs.end + "_" + tab.position, false);
                        if (activeUri != null) {
                            tab.activeIconUri = activeUri.toString();
                        }
                    }
                    // Serialising after the URIs are filled keeps the local paths in the stored
                    // JSON.
                    String json = GsonHelper.toJson(tabs);
                    tabsCandidate.add(json);
                }
            }
            // The stored set is replaced as a whole. When no schedule had tabs, the old set stays
            // and no event is posted.
            if (!tabsCandidate.isEmpty()) {
                getPrefs().edit().putStringSet("key.tabs", tabsCandidate).apply();
                EventBus.getDefault().post(new MainTabInitFinishEvent());
            }
        }
    }

    public static MainTabs loadCurrentTabs() {
        // Null here means nothing has been stored yet.
        Set<String> all = getPrefs().getStringSet("key.tabs", null);
        if (all == null) {
            return null;
        } else {
            ArrayList<MainTabs> tabs = new ArrayList<MainTabs>(all.size());
            for (String json : all) {
                MainTabs t = GsonHelper.fromJson(json, MainTabs.class);
                // Entries that fail to parse or are outside their time window are skipped.
                if (t != null && isWithinValidity(t)) {
                    tabs.add(t);
                }
            }
            if (tabs.isEmpty()) {
                return null;
            } else {
                // The sort uses compareWith, which puts the later start first and then the later
                // end. For starts 100 and 300, the schedule starting at 300 is returned.
                Collections.sort(tabs);
                return tabs.get(0);
            }
        }
    }

    public static boolean isOneShotPending(@NonNull MainTabs tabs, @NonNull MainTab target) {
        // The key includes lastMod, start, end and position, so a republished schedule gets fresh
        // one-shot state.
        String key = "key.oneshot." + tabs.lastMod + "." +
                tabs.start + "." +
                tabs.end + "." +
                target.position;
        // The default is true, so a one-shot target stays pending until clearOneShot writes false.
        return getPrefs().getBoolean(key, true);
    }

    public static void clearOneShot(@NonNull MainTabs tabs, @NonNull MainTab target) {
        String key = "key.oneshot." + tabs.lastMod + "." +
                tabs.start + "." +
                tabs.end + "." +
                target.position;
        getPrefs().edit().putBoolean(key, false).apply();
    }

    public static boolean isWithinValidity(@NonNull MainTabs tabs) {
        long now = System.currentTimeMillis();
        // Both bounds are exclusive: a schedule is not valid at exactly its start or end time.
        return now > tabs.start && now < tabs.end;
    }

    private static SharedPreferences getPrefs() {
        return  DaldeRio.instance.getSharedPreferences("pref_main_tabs", MODE_PRIVATE);
    }
}

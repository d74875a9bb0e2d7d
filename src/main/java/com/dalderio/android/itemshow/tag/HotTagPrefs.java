/*
 * Persists two comma-separated string lists in the "pref_hot_tag" preference file: the hot tags
 * fetched from the server, and a most-recent-first history of tags the user submitted. The save
 * and add methods write, and the getters read back by splitting on ','. addHistory moves a
 * repeated tag to the front instead of duplicating it and keeps history near ten entries.
 */
package com.dalderio.android.itemshow.tag;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Hot tag & History store.
 */
public final class HotTagPrefs {
    /** hot tags, joined as String pieces with ',' delimiter */
    private static final String KEY_TAGS = "hot_tags";
    /** input history */
    private static final String KEY_HISTORIES = "histories";

    private static final String PREF_NAME = "pref_hot_tag";

    public static void saveHotTags(List<String> tags) {
        // A null or empty list returns early, so the previously saved tags stay in place rather
        // than being cleared.
        if (CollectionUtils.isNullOrEmpty(tags)) return;

        DaldeRio.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_TAGS, CollectionUtils.joinCollection(tags))
                .apply();
    }

    @NonNull
    public static List<String> getHotTags() {
        SharedPreferences preferences = DaldeRio.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String tags = preferences.getString(KEY_TAGS, "");
        // Empty storage yields a new mutable list; otherwise Arrays.asList gives a fixed-size
        // view, so callers must not add or remove entries.
        return TextUtils.isEmpty(tags) ? new ArrayList<>() :
                Arrays.asList(tags.split(","));
    }

    /**
     * Insert the latest tag to head of history if possible.
     * @param tag input from tag search input
     */
    public static void addHistory(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        SharedPreferences preferences = DaldeRio.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String histories = preferences.getString(KEY_HISTORIES, "");

        // With no stored history, the tag on its own becomes the whole stored history.
        if (!TextUtils.isEmpty(histories)) {
            List<String> historyList = new LinkedList<>(Arrays.asList(histories.split(",")));
            if (historyList.contains(tag)) {
                // Example: history "a,b,c" with tag "b" becomes "b,a,c"; tag "a" is already first
                // and is stored unchanged.
                if (historyList.indexOf(tag) != 0) {
                    historyList.remove(tag);
                    historyList.add(0, tag);
                }
                tag = CollectionUtils.joinCollection(historyList);
            } else {
                // At ten or more entries the oldest is dropped before the new tag is prepended, so
                // a list of exactly ten stays at ten.
                if (historyList.size() >= 10) {
                    historyList.remove(historyList.size() - 1);
                    historyList.add(0, tag);
                    tag = CollectionUtils.joinCollection(historyList);
                } else {
                    // Below ten entries the new tag is prepended as raw text, e.g. "d" onto
                    // "a,b,c" gives "d,a,b,c".
                    tag = tag + "," + histories;
                }
            }
        }

        preferences.edit().putString(KEY_HISTORIES, tag).apply();
    }

    @NonNull
    public static List<String> getHistories() {
        SharedPreferences preferences = DaldeRio.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String tags = preferences.getString(KEY_HISTORIES, "");
        return TextUtils.isEmpty(tags) ? new ArrayList<>() :
                Arrays.asList(tags.split(","));
    }

    public static void clearHistories() {
        SharedPreferences preferences = DaldeRio.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Removes only the history key; saved hot tags are kept.
        preferences.edit().remove(KEY_HISTORIES).apply();
    }
}

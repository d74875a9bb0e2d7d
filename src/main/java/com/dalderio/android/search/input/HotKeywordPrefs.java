/*
 * Keeps a most-recent-first search keyword history as one comma-separated string under the key
 * "histories" in the private "pref_keyword" preferences, reached through DaldeRio.instance.
 * addKeyword rewrites the whole string, getKeywords splits it on commas, and clearKeywords removes
 * the key.
 */
package com.dalderio.android.search.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class HotKeywordPrefs {

    private HotKeywordPrefs() { }

    /**
     * Null or empty input is ignored, and with no prior history the keyword is stored alone.
     * Otherwise an existing keyword moves to the front and a new one is prepended. At ten or more
     * stored entries the last is dropped first. For example, a, b, c plus "b" gives b, a, c, and
     * plus "d" gives d, a, b, c.
     */
    public static void addKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        String oldKeywords = DaldeRio.instance.getSharedPreferences("pref_keyword", Context.MODE_PRIVATE).getString("histories", "");
        if (!TextUtils.isEmpty(oldKeywords)){
            List<String> keywordList  = new LinkedList<>(Arrays.asList(oldKeywords.split(",")));
            if (keywordList.contains(keyword)) {
                if (keywordList.indexOf(keyword) != 0) {
                    keywordList.remove(keyword);
                    keywordList.add(0, keyword);
                }
                keyword = CollectionUtils.joinCollection(keywordList);
            } else if (keywordList.size() >= 10) {
                keywordList.remove(keywordList.size() - 1);
                keywordList.add(0, keyword);
                keyword = CollectionUtils.joinCollection(keywordList);
            } else {
                keyword = keyword + "," + oldKeywords;
            }
        }
        DaldeRio.instance.getSharedPreferences("pref_keyword", Context.MODE_PRIVATE).edit().putString("histories", keyword).apply();
    }

    @NonNull
    public static List<String> getKeywords() {
        // Returns a new mutable list, empty when nothing is stored.
        String keywords = DaldeRio.instance.getSharedPreferences("pref_keyword", Context.MODE_PRIVATE).getString("histories", "");
        if (TextUtils.isEmpty(keywords)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(keywords.split(",")));
    }

    public static void clearKeywords() {
        // apply() writes to disk asynchronously, but a following getKeywords already sees the
        // removal.
        DaldeRio.instance.getSharedPreferences("pref_keyword", Context.MODE_PRIVATE).edit().remove("histories").apply();
    }
}

/*
 * Caches the last search home response as one JSON string in a private preferences file. save
 * ignores null, load returns null when nothing is stored, and clear drops every key in that file.
 * SearchService and the presenter write to it, and the presenter reads it back on SUCCESS.
 */
package com.dalderio.android.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.helper.GsonHelper;

public final class SearchHomePref {

  private SearchHomePref() {
  }

  public static void save(SearchHomeResponse response) {
    if (response == null) return;
    SharedPreferences preferences = DaldeRio.instance.getSharedPreferences("pref_search_home", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("data", GsonHelper.toJson(response));
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // load right after sees the new data.
    editor.apply();
  }

  public static SearchHomeResponse load() {
    SharedPreferences preferences = DaldeRio.instance.getSharedPreferences("pref_search_home", Context.MODE_PRIVATE);
    String cachedData = preferences.getString("data", "");
    // An empty string is the default for a missing key, so both a missing key and an empty stored
    // value yield null.
    return TextUtils.isEmpty(cachedData) ? null : GsonHelper.fromJson(cachedData, SearchHomeResponse.class);
  }

  public static void clear() {
    DaldeRio.instance.getSharedPreferences("pref_search_home", Context.MODE_PRIVATE)
        .edit().clear().apply();
  }

}

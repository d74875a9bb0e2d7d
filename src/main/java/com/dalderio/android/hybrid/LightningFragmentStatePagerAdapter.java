/*
 * Turns a JSON array of page descriptions into the tabs of a view pager. updatePages copies each
 * object's title, path, method, options, source and extra into an argument bundle and a title
 * list, skipping entries that are not objects, so index i in both lists is the same tab. getItem
 * builds a category fragment for path "page_view/category" and a LightningFragment for any other
 * path. Because getItemPosition returns POSITION_NONE, each update makes the pager rebuild all its
 * fragments.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LightningFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Bundle> fragmentArgs = new ArrayList<Bundle>();
    private final List<String> pageTitles = new ArrayList<String>();

    public LightningFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void updatePages(JSONArray array) {
        // A null array leaves the pages as they are; an empty array removes them all.
        if (array != null) {
            fragmentArgs.clear();
            pageTitles.clear();

            int count = array.length();
            JSONObject item;
            for (int i = 0; i < count; i++) {
                item = array.optJSONObject(i);

                if (item != null) {
                    String title = item.optString("title");
                    String path = item.optString("path");
                    // Method defaults to "GET"; any other missing field becomes "" through
                    // optString.
                    String method = item.optString("method", "GET");
                    String options = item.optString("options");
                    String source = item.optString("source");
                    String extra = item.optString("extra");
                    pageTitles.add(title);

                    // The 4 is only an initial capacity; the bundle grows to hold six strings.
                    Bundle args = new Bundle(4);
                    args.putString("title", title);
                    args.putString("path", path);
                    args.putString("method", method);
                    args.putString("options", options);
                    args.putString("source", source);
                    args.putString("extra", extra);
                    fragmentArgs.add(args);
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The category fragment reads one parcelable "tab" built from these arguments, with the
        // options JSON parsed by Gson into NavigationTab.Options.
        if ("page_view/category".equals(fragmentArgs.get(position).getString("path"))) {
            // a category tab is the category feed, which takes its tab under "tab"
            com.dalderio.android.template.data.NavigationTab tab = new com.dalderio.android.template.data.NavigationTab();
            tab.title = fragmentArgs.get(position).getString("title");
            tab.path = fragmentArgs.get(position).getString("path");
            tab.method = fragmentArgs.get(position).getString("method");
            tab.options = new com.google.gson.Gson().fromJson(fragmentArgs.get(position).getString("options"), com.dalderio.android.template.data.NavigationTab.Options.class);
            Bundle args = new Bundle();
            args.putParcelable("tab", tab);
            Fragment feed = new com.dalderio.android.template.NavigationCategoryFragment();
            feed.setArguments(args);
            return feed;
        }
        return LightningFragment.newInstance(fragmentArgs.get(position));
    }

    @Override
    public int getCount() {
        return fragmentArgs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so replaced pages never keep stale fragments.
        return POSITION_NONE;
    }
}

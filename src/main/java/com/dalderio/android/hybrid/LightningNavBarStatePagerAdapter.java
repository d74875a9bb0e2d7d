/*
 * Pager adapter that turns a JSON array of nav-bar tabs into one LightningFragment page per tab,
 * each built from a Bundle of request arguments. loadTabs fills the adapter: it rebuilds the
 * parallel titles and bundles lists, remembers which tab is marked selected and notifies the
 * pager. Because getItemPosition always answers POSITION_NONE, every reload discards and recreates
 * all pages.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalderio.android.template.NavBarTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LightningNavBarStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Bundle> bundles = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Index of the last tab marked selected. It keeps its previous value when a new list marks
     * none.
     */
    private int selectedIndex = 0;

    public LightningNavBarStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null array leaves the current tabs untouched. Otherwise both lists are cleared first, so
     * titles.get(i) and bundles.get(i) describe the same tab.
     */
    public void loadTabs(JSONArray json) {
        if (json != null) {
            bundles.clear();
            titles.clear();
            List<NavBarTab> tabs = new Gson().fromJson(json.toString(), new TypeToken<List<NavBarTab>>() {}.getType());
            if (tabs != null) {
                int index = 0;
                for(NavBarTab tab : tabs) {
                    if (tab.selected) {
                        selectedIndex = index;
                    }
                    index++;
                    titles.add(tab.title);

                    Bundle data = new Bundle(4);
                    data.putString("title", tab.title);
                    data.putString("method", "Get");
                    try {
                        JSONObject options = new JSONObject();
                        options.put("page", 0);
                        String path = null;
                        // Only "banner_list" and "board" map to a request path and an id key; any
                        // other action produces a bundle without "path".
                        switch (tab.action) {
                            case "banner_list":
                                path = "page_view/banner_list";
                                options.put("board_list_id", tab.target);
                                break;
                            case "board":
                                path = "page_view/topic";
                                options.put("topic_id", tab.target);
                                break;
                        }
                        if (path != null) {
                            data.putString("path", path);
                        }
                        options.put("toolbar_show", tab.extra.isShowTitleBar);
                        options.put("item_only", tab.extra.isShowItemOnly);
                        options.put("banner_id", tab.extra.bannerID);
                        data.putString("options", options.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundles.add(data);
                }
                notifyDataSetChanged();
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public Fragment getItem(int position) {
        return LightningFragment.newInstance(bundles.get(position));
    }

    @Override
    public int getCount() {
        return bundles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

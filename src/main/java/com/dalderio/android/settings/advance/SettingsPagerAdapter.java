/*
 * Supplies the four settings pages, each a fragment built from the current AdvancedSettings, along
 * with their tab titles. setSettings stores new settings and notifies the pager. Because
 * getItemPosition always returns POSITION_NONE, the pager then drops its existing fragments and
 * calls getItem again, so every page is rebuilt with the new data.
 */
package com.dalderio.android.settings.advance;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalderio.android.settings.advance.fragment.ApiSettingsFragment;
import com.dalderio.android.settings.advance.fragment.BaseSettingsFragment;
import com.dalderio.android.settings.advance.fragment.TemplateJsonFragment;
import com.dalderio.android.settings.advance.fragment.TemplateSettingsFragment;
import com.dalderio.android.settings.advance.fragment.WebSettingsFragment;

final class SettingsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The length of this array sets the page count, and each index must have a matching case in
     * getItem.
     */
    private static final String[] titles = new String[]{
            "API", "模板set", "Web", "模板jump"
    };

    private AdvancedSettings settings;

    public SettingsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Until setSettings is called the settings field is null, so the pages created first
        // receive null settings.
        BaseSettingsFragment fragment = null;
        switch (position) {
            case 0:
                fragment = ApiSettingsFragment.newInstance(this.settings);
                break;
            case 1:
                fragment = TemplateSettingsFragment.newInstance(this.settings);
                break;
            case 2:
                fragment = WebSettingsFragment.newInstance(this.settings);
                break;
            case 3:
                fragment = TemplateJsonFragment.newInstance(this.settings);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    void setSettings(@NonNull  AdvancedSettings settings) {
        this.settings = settings;
        notifyDataSetChanged();
    }
}

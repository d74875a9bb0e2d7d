/*
 * Pairs a navigation tab with the Fragment class that the home tab pager creates for it.
 */
package com.dalderio.android.template.widget;

import android.support.v4.app.Fragment;

import com.dalderio.android.template.data.NavigationTab;

public class HomeTabFragmentAdapter$NavTabHolder
{
    public NavigationTab tab;
    public Class<? extends Fragment> fragmentClass;
}

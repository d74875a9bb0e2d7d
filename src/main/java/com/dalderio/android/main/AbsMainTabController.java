/*
 * Abstract contract for the object that runs the main tab bar: it keeps the MainTabDisplay it
 * draws on, and subclasses switch tabs, repaint icons, restore saved fragments and release
 * resources.
 */
package com.dalderio.android.main;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

/**
 *
 * App tab and fragments manager
 * **/
public abstract class AbsMainTabController {

    protected MainTabDisplay display;

    public AbsMainTabController(MainTabDisplay display) {
        this.display = display;
    }

    public abstract void refresh();

    public abstract void selectTab(View view, int index);

    public abstract void restoreFragments(ArrayList<Fragment> fragments, int tabIndex);

    public abstract void release();

    public abstract Fragment getCurrentFragment();
}

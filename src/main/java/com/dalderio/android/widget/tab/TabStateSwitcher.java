/*
 * Keeps a list of tab views and an index of the selected one, and turns a click on any tab into a
 * call to select with that tab's index. Select unmarks the old tab, tells the listener, and only
 * then marks and reports the new one. Release detaches the click handlers and resets everything,
 * so tabs must be added again before use.
 */
package com.dalderio.android.widget.tab;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a set of tab views behave as one tab bar: tapping a tab selects it and unselects the
 * previous one, and the listener hears both changes.
 */
public class TabStateSwitcher {

    public interface OnTabStateChangedListener {
        void onTabSelected(View tab, int position);

        void onTabUnselected(View tab, int position);
    }

    private final List<View> tabs = new ArrayList<>();
    private OnTabStateChangedListener listener;
    /**
     * -1 means no tab is selected, both initially and after release.
     */
    private int selected = -1;

    public TabStateSwitcher(OnTabStateChangedListener listener) {
        this.listener = listener;
    }

    public void addTab(final View tab) {
        // The index is fixed when the tab is added and captured by its click handler, so tabs are
        // numbered in the order addTab is called.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }

    public void select(int position) {
        // Out-of-range indexes and a click on the tab already selected are ignored without any
        // callback.
        if (position < 0 || position >= tabs.size() || position == selected) {
            return;
        }
        // On the first selection there is no previous tab, so only onTabSelected is sent.
        if (selected >= 0) {
            View old = tabs.get(selected);
            old.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old, selected);
            }
        }
        selected = position;
        View tab = tabs.get(position);
        tab.setSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab, position);
        }
    }

    public int getSelectedPosition() {
        return selected;
    }

    /**
     * Drops the tabs and the listener.
     */
    public void release() {
        // Clearing the handlers stops released tabs from calling select on this switcher, whose
        // list is emptied just below.
        for (View tab : tabs) {
            tab.setOnClickListener(null);
        }
        tabs.clear();
        listener = null;
        selected = -1;
    }
}

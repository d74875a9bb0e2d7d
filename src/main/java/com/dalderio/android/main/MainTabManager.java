package com.dalderio.android.main;

import android.support.v4.app.Fragment;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * This class handles how to manage the tabs, it primarily do the following things:
 *
 * 1. do the initialization when activity is started
 * 2. reinitialize the tabs' display according to MainTabs retrieved from server
 * 3. handle the click on each tab
 */
public class MainTabManager implements MainTabDisplay$OnTabClickListener {

    private MainTabDisplay display;
    private AbsMainTabController controller;
    private long lastRefreshTime;

    /**
     * Applies the stored server tabs, or the defaults, at once, so the bar is usable before
     * MainTabsService finishes.
     */
    public MainTabManager(MainTabDisplay display) {
        this.display = display;
        controller = createController();
        controller.refresh();
        // register to receive the MainTabInitFinishEvent event
        EventBus.getDefault().register(this);
    }

    public AbsMainTabController getController() {
        return controller;
    }

    /**
     * After MainTabsService finished its job, it will send a MainTabInitFinishEvent to me, and then
     * I know that the initialization is finished so I would use new MainTab to do the config again
     */
    public void onEventMainThread(MainTabInitFinishEvent event) {
        EventBus.getDefault().unregister(this);
        if (display != null) {
            refreshTabs();
        }
    }

    private void refreshTabs() {
        MainTabs newTabs = MainTabsService.loadCurrentTabs();
        if (newTabs == null || controller == null || display == null) {
            return;
        }
        try {
            // A default controller is always replaced, but a server controller only when the tab
            // sets differ. MainTabs.equals ignores lastMod and the local icon URIs.
            if (controller instanceof DefaultMainTabController ||
                    (controller instanceof ServerMainTabController &&
                            !((ServerMainTabController) controller).getTabs().equals(newTabs))) {
                // clean up
                if (controller != null) {
                    controller.release();
                }
                // do the new
                controller = new ServerMainTabController(display, newTabs);
                controller.refresh();
                // Replays a tap on the selected tab so icons and content follow the new
                // controller; -1 means no tab is selected.
                int position = display.getSelectedTab();
                if (-1 != position) {
                    onTabClick(display.getTabIcon(position), position);
                }
            }
        } catch (Throwable t) {
            // Any failure while switching installs the default controller and replays the selected
            // tab the same way.
            controller = new DefaultMainTabController(display);
            controller.refresh();
            int position = display.getSelectedTab();
            if (-1 != position) {
                onTabClick(display.getTabIcon(position), position);
            }
        }
    }

    /**
     * Refreshes at most once per 10 * 60 * 1000 = 600,000 ms. lastRefreshTime starts at 0, so the
     * first call always refreshes.
     */
    public void refreshIfStale() {
        long ts = System.currentTimeMillis();
        if (ts - lastRefreshTime > (10 * 60 * 1000)) {
            refreshTabs();
            lastRefreshTime = ts;
        }
    }

    private AbsMainTabController createController() {
        MainTabs tabs = MainTabsService.loadCurrentTabs();
        return tabs != null ? new ServerMainTabController(display, tabs) : new DefaultMainTabController(display);
    }

    @Override
    public void onTabClick(View view, int position) {
        if (controller != null) {
            controller.selectTab(view, position);
        }
    }

    /**
     * Nulls the controller so later onTabClick calls do nothing.
     */
    void release() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    public void setFragments(ArrayList<Fragment> fragments, int current) {
        if (fragments != null) {
            controller.restoreFragments(fragments, current);
        }
    }
}

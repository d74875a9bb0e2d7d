/*
 * Tab controller driven by a server MainTabs schedule. refresh sets each configured tab's size,
 * badge and icon. selectTab updates the icons, then handleTap routes the tap to a one-shot scheme,
 * a target scheme or plain fragment switching. A DefaultMainTabController built on the same
 * display supplies default icons, fragment handling and every fallback. The controller registers
 * on the EventBus for cart changes when it is built, so release must be called to unregister it
 * and cancel tagged icon loads.
 */
package com.dalderio.android.main;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.scheme.SchemeParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * This class handles the behavior of the tabs when we got a MainTabs from the server.
 */
public class ServerMainTabController extends AbsMainTabController {

    private static final String TAG = ServerMainTabController.class.getSimpleName();
    private MainTabs tabs;
    /**
     * The fallback shares the display and handles fragment switching, default icons, and tabs the
     * schedule does not cover.
     */
    private DefaultMainTabController fallbackController;

    public ServerMainTabController(MainTabDisplay display, MainTabs mainTabs) {
        super(display);
        fallbackController = new DefaultMainTabController(display);
        this.tabs = mainTabs;
        // This registration lets onEventMainThread receive cart changes; release removes it.
        EventBus.getDefault().register(ServerMainTabController.this);
    }

    public MainTabs getTabs() {
        return tabs;
    }

    @Override
    public void selectTab(View tab, int position) {

        if (display == null) {
            return;
        }

        MainTab t = tabs.getTab(position);
        if (t == null) {
            return;
        }

        // Icons are updated only for plain tabs. A tab with a pending one-shot or a target opens a
        // scheme, so the highlighted tab stays unchanged.
        boolean isOneShot = tabs.isOneShot(position);
        if (!isOneShot && TextUtils.isEmpty(t.target)) {
            // load the active icon for the tapped tab and the inactive icon for the others
            for (int p = 0, count = display.getTabCount(); p < count; p++) {
                // Positions with no server entry keep whatever icon they already show.
                if (tabs.getTab(p) == null) {
                    continue;
                }
                if (p == position) {
                    loadActiveIcon(position);
                } else {
                    loadInactiveIcon(p);
                }
            }
        }
        handleTap(position);
    }

    @Override
    public void refresh() {

        // The tab selected now gets the active icon, and every other configured tab gets the
        // inactive one.
        int currentSelected = display.getSelectedTab();

        // set the default tabs
        if (tabs.mainTabs == null) {
            // Without a tab list, the default controller's layout is used in full.
            fallbackController.refresh();
            return;
        }
        // begin the initalization of the tabs
        for (MainTab tab : tabs.mainTabs) {
            // set the image views
            if (display.getTabIcon(tab.position) != null) {
                // Only positions that have an icon view are configured. Size, badge and icon all
                // come from the server entry.
                display.setTabBigger(tab.position, tab.bigger);
                if (tab.badge) {
                    display.showBadge(tab.position);
                }
                if (tab.position == currentSelected) {
                    loadActiveIcon(tab.position);
                } else {
                    loadInactiveIcon(tab.position);
                }
            }
        }
    }

    /**
     * Load inactive state icon of the tab, falling back to the default controller when the tab has no icon
     * @param position position of the tab
     */
    public void loadInactiveIcon(int position) {
        if (display == null) {
            return;
        }
        MainTab mainTab = tabs.getTab(position);
        if (mainTab == null) {
            return;
        }
        // The local file is preferred, then the remote URL. With neither, the fallback's default
        // inactive icon is used.
        String uri = mainTab.iconUri;
        if (TextUtils.isEmpty(uri)) {
            uri = mainTab.icon;
        }
        if (!TextUtils.isEmpty(uri)) {
            Picasso.with(display.getActivity())
                    .load(uri).priority(Picasso.Priority.HIGH).fit().centerInside().noFade()
                    .into(display.getTabIcon(position));
        } else {
            fallbackController.setInactiveIcon(position);
        }
    }

    public void loadActiveIcon(int position) {
        if (display == null) {
            return;
        }
        MainTab mainTab = tabs.getTab(position);
        if (mainTab == null) {
            return;
        }
        String uri = mainTab.activeIconUri;
        if (TextUtils.isEmpty(uri)) {
            uri = mainTab.activeIcon;
        }
        if (!TextUtils.isEmpty(uri)) {
            // Only active-icon loads carry TAG, so release can cancel those that are still
            // pending.
            Picasso.with(display.getActivity())
                    .load(uri).priority(Picasso.Priority.HIGH).fit().centerInside().noFade()
                    .tag(TAG)
                    .into(display.getTabIcon(position));
        } else {
            fallbackController.setActiveIcon(position);
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        // Cancels every pending Picasso request tagged with TAG for this activity.
        Picasso.with(display.getActivity()).cancelTag((Object) TAG);
        fallbackController.release();
    }

    public void onEventMainThread(ShoppingCart.CartChangedEvent event) {
        if (display == null) {
            return;
        }
        if (!event.hasError()) {
            // Tab index 3 shows the cart's entry count. Events carrying an error leave the badge
            // unchanged.
            display.setBadgeCount(3, event.cart.getEntryCount());
        }
    }

    public void handleTap(int position) {

        if (display == null) {
            return;
        }

        MainTab tab = tabs.getTab(position);
        if (tab == null) {
            // A position missing from the schedule behaves like a default tab.
            fallbackController.switchTab(position);
            return;
        }

        try {

            // handle one shot
            if (tabs.isOneShot(position)) {
                // The one-shot is marked viewed only when the scheme was handled. If it was not
                // handled, the tab switches normally and the one-shot stays pending for the next
                // tap.
                boolean handled = SchemeParser.handleScheme(display.getActivity(), tab.oneShot);
                if (!handled) {
                    fallbackController.switchTab(position);
                } else {
                    tabs.markOneShotViewed(position);
                }
                return;
            }

            // handle non one shot
            if (!TextUtils.isEmpty(tab.target)) {
                // A handled target replaces the tab switch; an unhandled one falls back to
                // switching.
                boolean handled = SchemeParser.handleScheme(display.getActivity(), tab.target);
                if (!handled) {
                    fallbackController.switchTab(position);
                    return;
                }
                return;
            }

            fallbackController.switchTab(position);
        } catch (Throwable t) {
            // Any failure while handling a scheme falls back to switching to the tab.
            fallbackController.switchTab(position);
        }
    }

    @Override
    public void restoreFragments(ArrayList<Fragment> fragments, int current) {
        // Fragments are owned by the fallback controller, so restoring them and reading the
        // current one both delegate to it.
        fallbackController.restoreFragments(fragments, current);
    }

    @Override
    public Fragment getCurrentFragment() {
        return fallbackController.getCurrentFragment();
    }
}

/*
 * Runs the five main tabs on a MainTabDisplay, where each index from 0 to 4 maps to one icon pair
 * and one fragment created on first use. selectTab repaints the icons and calls switchTab, which
 * moves currentFragment into previousFragment and asks the display to hide the old one and show
 * the new one; the profile tab first requires a sign-in. The controller registers with the default
 * EventBus when it is built, to follow cart counts and endpoint changes. release must therefore be
 * called to unregister it and remove its fragments; after release, display is null and the methods
 * that check it do nothing.
 */
package com.dalderio.android.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.account.profile.ProfileFragment;
import com.dalderio.android.cart.CartFragment;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.hack.EndPointChangedEvent;
import com.dalderio.android.itemshow.ItemShowHomeFragment;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.SearchHomeFragment;
import com.dalderio.android.template.HomeTabFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DefaultMainTabController extends AbsMainTabController {
    /**
     * The fragment shown now and the one it replaced; switchTab passes both to the display so the
     * old one gets hidden.
     */
    private Fragment currentFragment;
    private Fragment previousFragment;

    private HomeTabFragment homeFragment;
    private SearchHomeFragment searchFragment;
    private CartFragment cartFragment;
    private ItemShowHomeFragment itemShowFragment;
    private ProfileFragment profileFragment;
    /**
     * Index of the tab last switched to, or -1 when none is; switchTab ignores a request for this
     * same index, so resetting it to -1 makes the next switch run.
     */
    private int selectedIndex = -1;

    public DefaultMainTabController(MainTabDisplay display) {
        super(display);
        // Subscribes the onEvent methods below to CartChangedEvent and EndPointChangedEvent;
        // release undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void selectTab(View view, int index) {
        // Every icon is repainted, not only the old and new ones, so stale highlights clear in one
        // pass; for example, index 2 of 5 makes 2 active and 0, 1, 3 and 4 inactive.
        if (display != null) {
            for (int i = 0, size = display.getTabCount(); i < size; i++) {
                if (i == index) {
                    setActiveIcon(index);
                } else {
                    setInactiveIcon(i);
                }
            }
            switchTab(index);
        }
    }

    @Override
    public void refresh() {
        // Repaints from the display's own selected tab rather than from selectedIndex, and makes
        // sure the cart tab has a badge view so later cart counts can appear.
        if (display != null) {
            for (int i = 0, size = display.getTabCount(); i < size; i++) {
                if (i == display.getSelectedTab()) {
                    setActiveIcon(i);
                } else {
                    setInactiveIcon(i);
                }
                // Index 3 is the cart tab, the same index onEventMainThread sends badge counts to.
                if (i == 3) {
                    display.showBadge(i);
                }
            }
        }
    }

    /**
     * Sets the unselected drawable for tabs 0 to 4; any other index leaves the icon alone because
     * resId stays 0.
     */
    public void setInactiveIcon(int index) {
        if (display != null) {
            ImageView icon = display.getTabIcon(index);

            if (icon != null) {
                int resId = 0;
                switch (index) {
                    case 0:
                        resId = R.drawable.home_nador;
                        break;
                    case 1:
                        resId = R.drawable.search_nador;
                        break;
                    case 2:
                        resId = R.drawable.show_nador;
                        break;
                    case 3:
                        resId = R.drawable.cart_nador;
                        break;
                    case 4:
                        resId = R.drawable.me_nador;
                        break;
                    default:
                        break;
                }

                if (resId != 0) {
                    icon.setImageResource(resId);
                }
            }
        }
    }

    /**
     * Uses the same index mapping as setInactiveIcon, with the selected drawables, but reads
     * display without a null check, so callers need a live display.
     */
    public void setActiveIcon(int index) {
        ImageView icon = display.getTabIcon(index);
        if (icon != null) {
            int resId = 0;
            switch (index) {
                case 0:
                    resId = R.drawable.home_nadoron;
                    break;
                case 1:
                    resId = R.drawable.search_nadoron;
                    break;
                case 2:
                    resId = R.drawable.show_nadoron;
                    break;
                case 3:
                    resId = R.drawable.cart_nadoron;
                    break;
                case 4:
                    resId = R.drawable.me_nadoron;
                    break;
                default:
                    break;
            }

            if (resId != 0) {
                icon.setImageResource(resId);
            }
        }
    }

    @Override
    public void release() {
        // Unregisters first so no event handler runs against half-cleared state, and removes the
        // fragments while display is still set, because removeFragments needs it to reach the
        // fragment manager.
        EventBus.getDefault().unregister(this);

        removeFragments(homeFragment, searchFragment, cartFragment, itemShowFragment, profileFragment);

        display = null;
        homeFragment = null;
        searchFragment = null;
        cartFragment = null;
        itemShowFragment = null;
        profileFragment = null;
        currentFragment = null;
        previousFragment = null;
    }

    public void switchTab(int index) {
        // Repeated taps on the selected tab do nothing, and so does any call after release has
        // nulled display.
        if (selectedIndex != index && display != null) {
            switch (index) {
                case 0:
                    previousFragment = currentFragment;
                    if (homeFragment == null) {
                        homeFragment = new HomeTabFragment();
                    }
                    currentFragment = homeFragment;
                    break;
                case 1:
                    previousFragment = currentFragment;
                    if (searchFragment == null) {
                        searchFragment = new SearchHomeFragment();
                    }
                    currentFragment = searchFragment;
                    break;
                case 2:
                    previousFragment = currentFragment;
                    if (itemShowFragment == null) {
                        itemShowFragment = new ItemShowHomeFragment();
                    }
                    currentFragment = itemShowFragment;
                    break;
                case 3:
                    previousFragment = currentFragment;
                    if (cartFragment == null) {
                        cartFragment = new CartFragment();
                    }
                    currentFragment = cartFragment;
                    break;
                case 4:
                    // Without a signed-in account, the display is pointed back at the tab that was
                    // selected and sign-in starts. The method returns before selectedIndex or the
                    // fragments change, so the next tap on tab 4 tries again.
                    if (!AccountManager.isLoggedIn()) {
                        display.resetTabIcon(selectedIndex);

                        SignInActivity.start(display.getActivity(), "main_tab_profile", null);
                        return;
                    } else {
                        previousFragment = currentFragment;
                        if (profileFragment == null) {
                            profileFragment = new ProfileFragment();
                        }
                        currentFragment = profileFragment;
                    }
                    break;
            }

            // The display hides previousFragment and shows currentFragment; the analytics element
            // is named after the shown fragment's class, for example CartFragment for tab 3.
            selectedIndex = index;
            display.switchFragment(previousFragment, currentFragment);
            DaldeRioAnalytics.newElement(currentFragment.getClass().getSimpleName()).send();
        }
    }

    /**
     * Delivered on the main thread, so the badge view can be touched directly. A failed cart
     * update leaves the badge as it was, and a count of 0 or less hides the cart tab's badge.
     */
    public void onEventMainThread(ShoppingCart.CartChangedEvent e) {
        if (display != null && !e.hasError()) {
            display.setBadgeCount(3, e.cart.getEntryCount());
        }
    }

    /**
     * Drops every tab fragment and clears the selection so each tab is rebuilt from scratch.
     * resetTabIcon(0) then moves the display to home, and with selectedIndex at -1 a switchTab(0)
     * is not skipped as a repeat.
     */
    public void onEvent(EndPointChangedEvent e) {
        if (display != null) {
            removeFragments(homeFragment, searchFragment, cartFragment, itemShowFragment, profileFragment);
            homeFragment = null;
            searchFragment = null;
            cartFragment = null;
            itemShowFragment = null;
            profileFragment = null;
            previousFragment = null;
            currentFragment = null;
            selectedIndex = -1;

            display.resetTabIcon(0);
        }
    }

    /**
     * Removes all non-null fragments in one transaction. A remove that throws is skipped so the
     * rest still go, and commitAllowingStateLoss lets this run even after the activity has saved
     * its state.
     */
    private void removeFragments(Fragment... fragments) {
        if (display != null && fragments != null && fragments.length > 0) {
            FragmentTransaction ft = display.getActivity().getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if(null != fragment){
                    try{
                        ft.remove(fragment);
                    } catch(Throwable t) {
                        // removal failures are ignored
                    }
                }
            }

            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void restoreFragments(ArrayList<Fragment> fragments, int selectedTab) {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeTabFragment) {
                    homeFragment = (HomeTabFragment) fragment;
                } else if (fragment instanceof SearchHomeFragment) {
                    searchFragment = (SearchHomeFragment) fragment;
                } else if (fragment instanceof CartFragment) {
                    cartFragment = (CartFragment) fragment;
                } else if (fragment instanceof ItemShowHomeFragment) {
                    itemShowFragment = (ItemShowHomeFragment) fragment;
                } else if (fragment instanceof ProfileFragment) {
                    profileFragment = (ProfileFragment) fragment;
                }
            }

            display.setFragments(fragments);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}

package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.android.activity.ItemshowMessageActivity;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CommunityEndpoints;
import com.dalderio.backend.ShopBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyWardrobeHomeTest {

    /** The legacy launcher's wardrobe tab shows its own tabs and the chosen shows with their comments; signed out, its avatar and its circle tab ask to log in. */
    @Test
    public void wardrobeTab_showsChosenShowsAndCircleAsksToLogIn() throws Exception {
        BootstrapActivity activity = Jobs.start(BootstrapActivity.class);
        // the home tab shows first; its navigation tabs arrive before the user moves on
        Jobs.idleUntil("home navigation tabs", () -> {
            ViewPager pager = Screen.first(activity.getSupportFragmentManager().findFragmentByTag("index").getView(), ViewPager.class);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
        });
        Jobs.tap(((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2)); // wardrobe
        Jobs.idleUntil("wardrobe tab", () -> activity.getSupportFragmentManager().findFragmentByTag("wardrobe") != null
                && activity.getSupportFragmentManager().findFragmentByTag("wardrobe").getView() != null);
        View home = activity.getSupportFragmentManager().findFragmentByTag("wardrobe").getView();
        Jobs.idleUntil("chosen show and its comment", () -> ViewFind.text(home, "Linen all day #summer#") != null
                && ViewFind.text(home, "Love this shirt!") != null);

        assertNull(home.findViewById(R.id.tab_group));
        Jobs.tap(home.findViewById(R.id.wardrobe_my_avatar));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Jobs.tap(home.findViewById(R.id.wardrobe_tab_circle));
        Screens.settle((ViewPager) home.findViewById(R.id.home_view_pager));
        View login = activity.findViewById(R.id.wardrobe_login_btn);
        Jobs.tap(login);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Signed in, the user leaves the Shows tab for the cart: the next unread poll's answer (none) leaves the app running,
     * and once a show message is unread the Shows tab shows its count again.
     */
    @Test
    public void wardrobeTab_outlivesAnUnreadAnswerWhileAwayAndShowsTheCount() throws Exception {
        LegacyAccountTest.signIn();
        BootstrapActivity activity = Jobs.start(BootstrapActivity.class);
        TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
        Jobs.tap(tabs.getTabWidget().getChildTabViewAt(2)); // wardrobe
        Jobs.idleUntil("shows tab", () -> activity.findViewById(R.id.unread_count) != null);
        Jobs.tap(tabs.getTabWidget().getChildTabViewAt(3)); // cart
        long asked = unreadAsks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the next unread poll
        Jobs.idleUntil("unread poll", () -> unreadAsks() > asked);
        CommunityEndpoints.addMessage("u1", "u2", "COMMENT", "s1", "Nice shirt"); // after the poll's answer of none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Jobs.idleUntil("one unread", () -> Wardrobe.getInstance().getUnreadCount() == 1);
        Jobs.tap(tabs.getTabWidget().getChildTabViewAt(2)); // wardrobe
        Jobs.idleUntil("unread count shown", () -> {
            View page = shownPage(activity);
            TextView count = page == null ? null : (TextView) page.findViewById(R.id.unread_count);
            return count != null && "1".equals(count.getText().toString());
        });
        Jobs.tap(shownPage(activity).findViewById(R.id.unread_container));
        assertEquals(ItemshowMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page of the Shows tab's pager that is on the screen (null while the tab has no view). */
    private static View shownPage(BootstrapActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.home_view_pager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static long unreadAsks() {
        return ShopBackend.shared().log.stream().filter(line -> line.contains("/itemshow/unread")).count();
    }
}

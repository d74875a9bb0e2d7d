/*
 * Checks the flash-sale widget on the main screen and on the boards' screen. Before a sale starts,
 * the widget must offer a reminder button. Its mask must let the picture show through while its
 * start time stays readable. Tapping the picture must toast that the sale has not started. Tapping
 * the reminder must store a reminder for board bd2 on the backend and leave a disabled button. A
 * second test moves bd2's sale so it has ended, opens the boards' screen and expects the sale to
 * show no countdown and no enabled picture. It restores the sale's timing in a finally block.
 */
package com.dalderio.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.TemplateEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class FlashReminderTest {

    /** A flash sale that has not started offers a reminder; tapping it subscribes the board and disables the button. */
    @Test
    public void flashSaleReminderSubscribesBoard() throws Exception {
        // The backend records reminders by user id, not phone, so the fresh account's id is looked
        // up once for the check below.
        String user = CartEndpoints.userIdOf(ShopBackend.shared(), OrderFixture.signUpFresh());
        MainActivity main = Jobs.start(MainActivity.class);
        // Waits until the reminder button is present, shown and enabled, meaning the sale has not
        // started.
        ViewFind.await(main, "the flash sale", () -> remind(main) != null && remind(main).isShown() && remind(main).isEnabled());
        ImageView picture = (ImageView) ((View) remind(main).getParent()).findViewById(R.id.content_image);
        // Waits until the sale's picture has a drawable, so the tap below hits a loaded picture.
        Jobs.idleUntil("the sale's picture", () -> Screens.afterTick(() -> picture.getDrawable() != null));
        View sale = (View) picture.getParent();
        // Reads the mask's fill colour from its GradientDrawable background. An alpha below 0xff
        // means the mask is not opaque.
        int mask = ((GradientDrawable) sale.findViewById(R.id.flash_mask).getBackground()).getColor().getDefaultColor();
        assertTrue("the mask hides the sale's picture", Color.alpha(mask) < 0xff);
        // Readability is checked against the mask composited over mid grey, which stands for a
        // picture of middle tone.
        Screen.assertReadable("the start time can't be read on its mask over a picture of middle tone",
                ((TextView) sale.findViewById(R.id.count_down_view)).getCurrentTextColor(),
                ColorUtils.compositeColors(mask, Color.GRAY));
        Jobs.tap(picture); // before the start, it tells that the sale has not started
        assertEquals(main.getString(R.string.flash_not_started), ShadowToast.getTextOfLatestToast());
        Jobs.tap(remind(main));
        // Board bd2 is the sale's board. The wait ends when the backend has stored the reminder
        // for this user.
        Jobs.idleUntil("the reminder", () -> TemplateEndpoints.isReminded(ShopBackend.shared(), user, "bd2"));
        // Searches the whole view tree rather than using remind(main), because findViewById
        // returns only the first view with the id, while any shown, disabled reminder counts.
        Jobs.idleUntil("the button disabled", () -> anyDisabled(ViewFind.root(main)));
    }

    /** A flash sale that ended before its board's page opened (on the boards' screen) shows no countdown and no way in. */
    @Test
    public void endedFlashSaleIsNotShownAsLive() throws Exception {
        // Shifts bd2's sale so it ends before start-up. The finally block shifts it back with 60
        // so later tests see the usual timing.
        TemplateEndpoints.moveFlash(ShopBackend.shared(), "bd2", -1000); // ended long before start-up
        try {
            // Opens the boards' page with the same path, title and options the home page's Boards
            // header uses. The open call follows a forwarding screen once.
            Activity boards = HomeTabTest.open(LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/boards",
                    null, "Boards", "{\"navbar\": true}", "home", null)); // as the home page's Boards header opens it
            ViewFind.await(boards, "the boards' tabs", () -> ViewFind.text(ViewFind.root(boards), "Flash sale: silk") != null);
            // The tab's title is a TextView, so its parent, the tab itself, is tapped.
            Jobs.tap((View) ViewFind.text(ViewFind.root(boards), "Flash sale: silk").getParent()); // its tab
            ViewFind.await(boards, "the sale's items", () -> ViewFind.text(ViewFind.root(boards), "Silk dress") != null);
            TextView countdown = ViewFind.text(ViewFind.root(boards), "仅剩");
            // The countdown text must be absent. If it is present, its text goes into the failure
            // message.
            assertNull("the ended sale counts down: " + (countdown == null ? "" : countdown.getText()), countdown);
            View picture = boards.findViewById(R.id.content_image); // a FlashBuyView's picture enters a started sale
            // Passes when the picture is missing, hidden or disabled; any of these means the sale
            // cannot be entered.
            assertTrue("the ended sale can be entered", picture == null || !picture.isShown() || !picture.isEnabled());
        } finally {
            TemplateEndpoints.moveFlash(ShopBackend.shared(), "bd2", 60);
        }
    }

    /** Is a shown flash sale's reminder button disabled (reminded)? */
    private static boolean anyDisabled(View v) {
        // Matches only a reminder button that is both shown and disabled; a hidden disabled one
        // does not count.
        if (v.getId() == R.id.subscribe && v.isShown() && !v.isEnabled()) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            // Depth-first search through every child, stopping at the first match.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (anyDisabled(((android.view.ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null until the flash-sale widget is in the layout, which the waits above rely on.
     */
    private static View remind(MainActivity main) {
        return main.findViewById(R.id.subscribe); // FlashBuyView's subscribe button
    }
}

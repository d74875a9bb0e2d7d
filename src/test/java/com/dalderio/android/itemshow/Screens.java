package com.dalderio.android.itemshow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.backend.ShopBackend;

import java.util.ArrayList;
import java.util.List;

/** What the community, share and link tests read back: the texts a screen shows, and the requests the backend got. */
public final class Screens {

    private Screens() {
    }

    /** The texts of every TextView under the activity's window, laid out first at the screen's size. */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Advances the clock a little and tells whether the condition holds: for waits on work that the app's libraries
     * batch with delays on their own threads (Picasso delivers its results 200 ms after decoding).
     */
    public static boolean afterTick(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return condition.call();
    }

    /** Lets a pager's smooth scroll to its current page run frame by frame to its end, as the screen's drawing does. */
    public static void settle(android.support.v4.view.ViewPager pager) throws Exception {
        com.dalderio.android.Jobs.idleUntil("the page in place", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        });
    }

    /** Whether the backend got a request whose logged line contains the text (e.g. "GET /ios/v1/itemshow/banner"). */
    public static boolean requested(String text) {
        ShopBackend b = ShopBackend.shared();
        synchronized (b) {
            for (String line : b.log) {
                if (line.contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }
}

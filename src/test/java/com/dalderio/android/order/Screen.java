package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds shown views by their text, and drags them, for the order, wallet and membership tests and others. */
public final class Screen {

    private Screen() {
    }

    /** The first shown TextView under root whose text contains part, or null. */
    public static TextView text(View root, String part) {
        for (TextView t : texts(root)) {
            if (t.getText() != null && t.getText().toString().contains(part)) {
                return t;
            }
        }
        return null;
    }

    public static TextView text(Activity activity, String part) {
        return text(activity.getWindow().getDecorView(), part);
    }

    /** All shown texts under root, joined, for failure messages and contains-checks. */
    public static String all(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : texts(root)) {
            sb.append(t.getText()).append(" | ");
        }
        return sb.toString();
    }

    public static String all(Activity activity) {
        return all(activity.getWindow().getDecorView());
    }

    /** The nearest ancestor of view that is a direct child of a ViewGroup of the given type (e.g. a list row). */
    public static View rowOf(View view, Class<? extends ViewGroup> listType) {
        View v = view;
        while (v != null && v.getParent() instanceof View && !listType.isInstance(v.getParent())) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first view of the type under root (root itself included, depth first), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root whose tag equals tag, or null. */
    public static View withTag(View root, Object tag) {
        if (root == null) {
            return null;
        }
        if (tag.equals(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withTag(g.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The colour at the middle of the picture that the view's background currently draws. */
    public static int drawn(View view) {
        Bitmap picture = ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** Fails with what unless text of the given colour can be read on behind: a contrast of at least 4.5:1. */
    public static void assertReadable(String what, int text, int behind) {
        assertTrue(what, ColorUtils.calculateContrast(text, behind) >= 4.5);
    }

    /** The view's top in the window, in px. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Fails unless the screen's toolbar is at the window's top and view takes the height from under above to the top
     * of below (the window's bottom when below is null).
     */
    public static void assertTakesTheRest(Activity activity, View above, View view, View below) {
        assertEquals("the toolbar's top", 0, top(activity.findViewById(com.dalderio.android.R.id.toolbar)));
        assertEquals("the top under " + above, top(above) + above.getHeight(), top(view));
        int bottom = below == null ? activity.getWindow().getDecorView().getHeight() : top(below);
        assertEquals("the bottom", bottom, top(view) + view.getHeight());
    }

    /** Scrolls the list to the row at position, and returns its shown text that contains part once it is laid out. */
    public static TextView scrollTo(Activity activity, RecyclerView list, int position, String part) throws Exception {
        list.scrollToPosition(position);
        com.dalderio.android.Jobs.idleUntil(part, () -> text(activity, part) != null);
        return text(activity, part);
    }

    /** Drags a finger up over the view at x, from fromY to toY, in 50px moves, as a touch screen reports it. */
    public static void dragUp(View view, int x, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int y = fromY; y > toY; ) {
            y = Math.max(toY, y - 50);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** A finger's tap on the screen where the view is, at the fraction f of its width and height. */
    public static void tapAt(Activity screen, View view, float f) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * f;
        float y = at[1] + view.getHeight() * f;
        View root = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        com.dalderio.android.Jobs.idleFor(100);
    }

    private static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

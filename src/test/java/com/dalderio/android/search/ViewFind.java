package com.dalderio.android.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.Jobs;

import java.util.ArrayList;
import java.util.List;

/** Finds views of a screen by what they show, for the search, brand, mall, template and message tests. */
public final class ViewFind {
    private ViewFind() {
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown TextViews whose text contains the given text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView text(View root, String text) {
        List<TextView> all = texts(root, text);
        return all.isEmpty() ? null : all.get(0);
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().contains(text)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, out);
            }
        }
    }

    /** Taps the row of a list (AdapterView) that holds the view, as a finger would. */
    public static void tapRow(View v) {
        View x = v;
        while (!(x.getParent() instanceof android.widget.AdapterView)) {
            x = (View) x.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) x.getParent();
        int position = list.getPositionForView(x);
        list.performItemClick(x, position, list.getItemIdAtPosition(position));
    }

    /** Clicks the view or the nearest parent that has a click listener. */
    public static void click(View v) {
        View x = v;
        while (x != null && !x.hasOnClickListeners()) {
            x = x.getParent() instanceof View ? (View) x.getParent() : null;
        }
        Jobs.tap(x != null ? x : v);
    }

    /** Waits like Jobs.idleUntil, and on time-out tells what the screen showed. */
    public static void await(android.app.Activity activity, String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        try {
            com.dalderio.android.Jobs.idleUntil(what, done);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen showed " + dump(root(activity)), e);
        }
    }

    /** All shown texts, for failure messages. */
    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, sb);
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

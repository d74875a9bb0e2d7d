/*
 * Searches a view tree depth first for a text view whose text contains a given string, either
 * returning it or reporting whether an activity shows one.
 */
package com.dalderio.android.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a screen shows: the first text view under a root whose text contains a string. */
public final class ViewText {
    private ViewText() {
    }

    public static TextView find(View root, String text) {
        // Containment, not equality, is tested, so a longer text that holds the string also
        // matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are visited in index order and the first match is returned, so with
            // duplicate texts the one earliest in the tree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(android.app.Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }
}

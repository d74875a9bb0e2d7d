/*
 * Turns a tapped link label into a tag name and opens HashTagActivity with it under the "tag"
 * extra.
 */
package com.dalderio.android.hashtag;

import android.content.Intent;
import android.text.TextUtils;

import com.dalderio.android.activity.wardrobe.HashTagActivity;
import com.dalderio.android.widget.LinkableTextView;

/**
 * Opens the hash tag screen for a tapped "#tag#" link in a show's text.
 */
public class HashTagClicker implements LinkableTextView.OnLinkClickedListener {

    @Override
    public void onLinkClicked(LinkableTextView view, CharSequence label) {
        if (view == null || TextUtils.isEmpty(label)) {
            return;
        }
        // Removes every '#', for example "#summer#" becomes "summer". A label made only of '#' and
        // spaces ends up empty, and nothing opens.
        String tag = label.toString().replace("#", "").trim();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        view.getContext().startActivity(new Intent(view.getContext(), HashTagActivity.class).putExtra("tag", tag));
    }
}

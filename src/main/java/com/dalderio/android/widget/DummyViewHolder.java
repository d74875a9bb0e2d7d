/*
 * RecyclerView holder for a bare View built in code, spanning the parent's width at a given
 * height, with an optional drawable background.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class DummyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Uses no background and a height of 0, so the row takes no vertical space.
     */
    public DummyViewHolder(Context context) {
        super(createPlaceholder(context, 0, 0));
    }

    public DummyViewHolder(Context context, @DrawableRes int background, int height) {
        super(createPlaceholder(context, background, height));
    }

    private static View createPlaceholder(Context context, @DrawableRes int background, int height) {
        View placeholderView = new View(context);
        // Resource ids are positive, so 0 or any non-positive value leaves the view without a
        // background.
        if (background > 0)
            placeholderView.setBackgroundResource(background);
        // Height goes in unchanged as a layout parameter, so pixel values and the MATCH_PARENT or
        // WRAP_CONTENT constants are all accepted.
        placeholderView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height));
        return placeholderView;
    }
}

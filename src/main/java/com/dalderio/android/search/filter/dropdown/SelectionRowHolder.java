/*
 * Builds a drop-down row as a plain TextView created in code rather than inflated, and recolors it
 * on each bind. Both SortSelectionAdapter and NameSelectionAdapter create their rows through
 * create and call bind from onBindViewHolder.
 */
package com.dalderio.android.search.filter.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of a drop-down list: a centred text, gray when unselected and highlighted when selected
 * (the colors of DropDownTabBar).
 */
class SelectionRowHolder extends RecyclerView.ViewHolder {
    /**
     * Opaque ARGB colors: the leading ff byte is full alpha.
     */
    static final int NORMAL_COLOR = 0xff4d4d4d;
    static final int SELECTED_COLOR = 0xffff3355;

    final TextView textView;

    private SelectionRowHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    static SelectionRowHolder create(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        // 44 is scaled by the screen density to pixels; a density of 2.0 gives a row 88 px tall,
        // and the int cast truncates, so 1.5 gives 66.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        // The single-argument setTextSize takes scaled pixels, so the text follows the user's font
        // scale.
        tv.setTextSize(14);
        tv.setBackgroundColor(Color.WHITE);
        return new SelectionRowHolder(tv);
    }

    void bind(CharSequence text, boolean selected) {
        textView.setText(text);
        textView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        // Besides the color, the view's own selected state is set, which state-dependent drawables
        // on it can follow.
        textView.setSelected(selected);
    }
}

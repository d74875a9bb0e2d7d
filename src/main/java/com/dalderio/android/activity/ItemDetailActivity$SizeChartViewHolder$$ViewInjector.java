package com.dalderio.android.activity;

import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife$Finder;

/**
 * Both views are optional. findOptionalView leaves a field null when the layout lacks that ID, so
 * users must null-check.
 */
public class ItemDetailActivity$SizeChartViewHolder$$ViewInjector {
    public static void inject(ButterKnife$Finder finder, final ItemDetailActivity$SizeChartViewHolder target, Object source) {
        target.spinner = (Spinner) finder.findOptionalView(source, 2131493335);
        target.container = (LinearLayout) finder.findOptionalView(source, 2131493336);
    }

    public static void reset(ItemDetailActivity$SizeChartViewHolder target) {
        target.spinner = null;
        target.container = null;
    }
}

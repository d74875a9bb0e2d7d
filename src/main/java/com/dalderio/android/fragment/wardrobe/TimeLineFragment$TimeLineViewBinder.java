/*
 * Strategy for filling one timeline row; each holder picks one implementation from the adapter's
 * type.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v4.app.FragmentActivity;

import com.dalderio.android.bean.wardrobe.ItemShow;

interface TimeLineFragment$TimeLineViewBinder {
    void bind(FragmentActivity activity, TimeLineFragment$WardrobeViewHolder holder, int position, ItemShow show);
}

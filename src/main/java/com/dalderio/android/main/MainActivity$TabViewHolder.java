/*
 * Pairs the normal and enlarged icon of one main tab with a badge made on demand. Both icons carry
 * this holder as their tag and share one click listener, so a click on either lets the listener
 * find the tab index. setSelected shows exactly one of the two icons, and getVisibleIcon returns
 * that one.
 */
package com.dalderio.android.main;

import android.view.View;
import android.widget.ImageView;

import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.widget.BadgeView;

class MainActivity$TabViewHolder {
    int index;
    ImageView normalIcon;
    ImageView largeIcon;
    BadgeView badge;
    boolean selected;
    int badgeOffset;
    int badgeHorizontalMargin;

    MainActivity$TabViewHolder(int tabIndex, ImageView normalIcon,
                               ImageView largeIcon, View.OnClickListener listener) {
        this.index = tabIndex;
        this.normalIcon = normalIcon;
        this.largeIcon = largeIcon;
        // The badge offset is one column of a ten-column grid, and the horizontal margin is that
        // minus six size4Dp units; for example, a 40-pixel column with size4Dp of 4 gives 40 - 24
        // = 16.
        badgeOffset = UIUtils.getColumnWidth(normalIcon.getContext(), 10, 0, 0f);
        badgeHorizontalMargin = badgeOffset - 6 * DeviceInfo.size4Dp;

        this.normalIcon.setTag(this);
        this.largeIcon.setTag(this);
        this.normalIcon.setOnClickListener(listener);
        this.largeIcon.setOnClickListener(listener);
    }

    /**
     * Builds the badge only once, anchored to whichever icon is visible at that moment; a later
     * setSelected does not move it to the other icon.
     */
    void ensureBadge() {
        if (badge == null) {
            badge = new BadgeView(getVisibleIcon().getContext(), getVisibleIcon());
            badge.setBadgeVerticalMargin(DeviceInfo.size4Dp);
            badge.setBadgeHorizontalMargin(badgeHorizontalMargin);
            badge.setBadgeBackgroundColor(0xFFFF3355);
        }
    }

    /**
     * Does nothing until ensureBadge has run; a count of 0 or less hides the badge instead of
     * showing a number.
     */
    void setBadgeCount(int count) {
        if (badge != null) {
            if (count > 0) {
                badge.setBadgeText(count);
                badge.show();
            } else {
                badge.hide();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden icon's space in the layout, so the tab bar does
     * not shift.
     */
    void setSelected(boolean selected) {
        this.selected = selected;
        normalIcon.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        largeIcon.setVisibility(selected ?  View.VISIBLE : View.INVISIBLE);
    }

    ImageView getVisibleIcon() {
        return selected ? largeIcon : normalIcon;
    }
}

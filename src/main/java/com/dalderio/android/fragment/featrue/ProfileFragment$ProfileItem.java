package com.dalderio.android.fragment.featrue;

/**
 * One row of the profile list: its view type (0 header, 1 orders and favorites, 2 entry, 3 gap),
 * and for entries the icon, title and hint.
 */
class ProfileFragment$ProfileItem {
    int iconRes;
    String title;
    String hint;
    boolean showBadge;
    int viewType;

    ProfileFragment$ProfileItem(int iconRes, String title, String hint, boolean showBadge, int viewType) {
        this.iconRes = iconRes;
        this.title = title;
        this.hint = hint;
        this.showBadge = showBadge;
        this.viewType = viewType;
    }
}

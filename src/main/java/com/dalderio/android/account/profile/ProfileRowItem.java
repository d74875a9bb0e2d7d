package com.dalderio.android.account.profile;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One row of the profile list: its id (1 fans, 2 favors, 3 subscriptions, 4 coins, 5 coupons,
 * 6 invitation code, 7 addresses), icon, title, and a label that the presenter rewrites with live
 * counts (null when there is nothing to show).
 */
public class ProfileRowItem {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({1, 2, 3, 4, 5, 6, 7})
    public @interface RowId {
    }

    @RowId
    public final int rowId;
    @DrawableRes
    public final int iconRes;
    @StringRes
    public final int primaryText;
    public String label;

    public ProfileRowItem(@RowId int rowId, @DrawableRes int iconRes, @StringRes int primaryText) {
        this.rowId = rowId;
        this.iconRes = iconRes;
        this.primaryText = primaryText;
    }
}

/*
 * Rejects a click that comes within 700 ms of the last accepted click on the same view, keeping
 * that time in a view tag.
 */
package com.dalderio.android.helper;

import android.support.annotation.NonNull;
import android.view.View;

import com.dalderio.android.R;

public final class ViewDuplicatedClickHelper {

    private static final long LIMIT_TIME = 700;

    public static boolean isDuplicatedClick(@NonNull final View v) {
        Object tagTime = v.getTag(R.id.duplicated_click_helper_tag);
        if (tagTime instanceof Long) {
            long lastClickTime = (long) tagTime;
            if (System.currentTimeMillis() - lastClickTime <= LIMIT_TIME) {
                return true;
            }
        }
        // Only accepted clicks refresh the stamp: taps at 0, 500 and 1000 ms are accepted,
        // rejected and accepted.
        v.setTag(R.id.duplicated_click_helper_tag, System.currentTimeMillis());
        return false;
    }
}

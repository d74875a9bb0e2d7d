/*
 * Orders coupon JSON objects for display. Unexpired coupons come before expired ones, and coupons
 * with the same flag are ordered by expire_date, parsed as "yyyy-MM-dd HH:mm", with later dates
 * first.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.json.JSONObject;

class MyCouponsFragment$CouponComparator implements Comparator<JSONObject> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MyCouponsFragment$CouponComparator(Context context) {
    }

    // coupons on sale are in the front end of the list
    public int compareCoupons(JSONObject o1, JSONObject o2) {
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }

        boolean expired1 = o1.optBoolean("is_expired", false);
        boolean expired2 = o2.optBoolean("is_expired", false);

        if (expired1 && !expired2) {
            return 1;
        } else if (!expired1 && expired2) {
            return -1;
        }

        String expireDate1 = o1.optString("expire_date");
        String expireDate2 = o2.optString("expire_date");

        if (expireDate1 == null) {
            return 1;
        } else if (expireDate2 == null) {
            return -1;
        } else {
            try {
                long date1 = dateFormat.parse(expireDate1).getTime();
                long date2 = dateFormat.parse(expireDate2).getTime();
                if (date1 < date2) {
                    return 1;
                } else if (date1 > date2) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when either date string fails to parse, which leaves the pair ranked equal.
        return 0;
    }

    @Override
    public int compare(JSONObject lhs, JSONObject rhs) {
        return compareCoupons(lhs, rhs);
    }
}

package com.dalderio.android.coupon;

import android.app.Activity;
import android.content.Intent;

import com.dalderio.android.checkout.ChooseCouponActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coupon picker of the checkout. It is the coupon chooser, started with the entry ids of the order
 * and the selected shipping channel of each mall; the chosen coupon comes back as a sticky
 * CouponSelectedEvent with RESULT_OK.
 */
public class SelectCouponActivity extends ChooseCouponActivity {

    public static void startForResult(Activity activity, JSONArray entryIds, JSONObject mallChannels, int requestCode) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("com.dalderio.android.checkout.choose.coupon.entries",
                entryIds == null ? new JSONArray().toString() : entryIds.toString());
        if (mallChannels != null) {
            intent.putExtra("com.dalderio.android.checkout.choose.coupon.logistic", mallChannels.toString());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

package com.dalderio.android.mall.preferential;

import android.support.annotation.NonNull;

import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallExtraCoupon;

/**
 * Receives the loaded mall and its coupon.
 */
public interface PreferentialPrepareDialog$OnPreparedCallback {

    /**
     * Invoked with the mall and its first coupon once they are loaded.
     */
    void onPrepared(@NonNull Mall mall, @NonNull MallExtraCoupon coupon);
}

package com.dalderio.android.coupon;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.CoinAndCouponResponse;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.OrderAPI;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the coupons of the user for "my coupons". Usable coupons come first, expired ones after
 * them, each group in the order the server sent.
 */
public class MyCouponPresenter extends ActivityPresenter<MyCouponActivity, RetrofitRepoWrapper<OrderAPI>> {

    public MyCouponPresenter(MyCouponActivity display) {
        super(display, MomosoApiService.createRepository(OrderAPI.class, MyCouponPresenter.class.getName()));
    }

    void loadCoupons() {
        repository.getWrapped().getMyCoinsAndCoupon(new MomosoApiCallback<CoinAndCouponResponse>(display) {
            @Override
            public void onSuccess(@NonNull CoinAndCouponResponse response, Response retrofitResponse) {
                if (isDestroyed()) return;
                ArrayList<Coupon> coupons = new ArrayList<>();
                ArrayList<Coupon> expired = new ArrayList<>();
                if (response.consumableCoupons != null) {
                    for (Coupon coupon : response.consumableCoupons) {
                        if (coupon == null) continue;
                        if (coupon.isExpired) {
                            expired.add(coupon);
                        } else {
                            coupons.add(coupon);
                        }
                    }
                }
                coupons.addAll(expired);
                display.updateCoupons(coupons);
            }

            @Override
            public void onFailed(@NonNull CoinAndCouponResponse response, Response retrofitResponse) {
                if (isDestroyed()) return;
                ToastUtils.showLong(response.getErrorOrMessage());
                display.updateCoupons(null);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) return;
                ToastUtils.showLong(R.string.network_exception);
                display.updateCoupons(null);
            }
        });
    }
}

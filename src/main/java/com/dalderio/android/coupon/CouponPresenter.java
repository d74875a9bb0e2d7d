package com.dalderio.android.coupon;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.OrderAPI;

import java.util.List;

/**
 * Presenter of the coupon list. The list shows usable coupons first; the expired ones follow under
 * a header.
 */
public class CouponPresenter extends FragmentPresenter<CouponFragment, RetrofitRepoWrapper<OrderAPI>> {

    public CouponPresenter(CouponFragment display, RetrofitRepoWrapper<OrderAPI> repository) {
        super(display, repository);
    }

    /**
     * The list index of the first expired coupon, where the expired header goes, or -1 when no
     * coupon has expired.
     */
    int findExpiredPosition(List<Coupon> coupons) {
        if (coupons != null) {
            for (int i = 0; i < coupons.size(); i++) {
                Coupon coupon = coupons.get(i);
                if (coupon != null && coupon.isExpired) {
                    return i;
                }
            }
        }
        return -1;
    }
}

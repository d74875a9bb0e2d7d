/*
 * Callback for the cart discount request started by CartPresenter.fetchCartDiscount, holding the
 * presenter and the entries-changed event that caused it. Success and failure responses are cast
 * to CartDiscountResp and routed to handleDiscountSuccess or handleDiscountError. Each path first
 * checks that the presenter's view is still active before touching the display or showing a toast.
 * On success the summary combines the entry count and all-checked flag from the event with the
 * totals from the response, then a countdown is started or hidden.
 */
package com.dalderio.android.cart;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.cart.data.DiscountMall;
import com.dalderio.android.cart.data.MallDiscount;
import com.dalderio.android.cart.data.MallDiscount.Status;
import com.dalderio.android.cart.event.OnCartEntriesChangedEvent;
import com.dalderio.android.cart.resp.CartDiscountResp;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

class CartPresenter$1 extends MomosoApiCallback {
    final CartPresenter presenter;
    final OnCartEntriesChangedEvent event;

    CartPresenter$1(CartPresenter presenter, OnCartEntriesChangedEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void onFailed(@NonNull BaseResponse resp, Response response) {
        this.handleDiscountError((CartDiscountResp) resp, response);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse discountResp, Response response) {
        this.handleDiscountSuccess((CartDiscountResp) discountResp, response);
    }

    /**
     * With discount malls present, the summary receives the mall list and the countdown uses the
     * expiry of an OK discount still in the future. Otherwise the summary receives null and the
     * countdown is hidden.
     */
    public void handleDiscountSuccess(@NonNull CartDiscountResp discountResp, Response response) {
        if(!this.presenter.isViewActive()) {
            return;
        }

        if(discountResp.discountMalls != null && discountResp.discountMalls.size() != 0) {
            List<DiscountMall> dataList = discountResp.discountMalls;
            this.presenter.display.updateSummary(this.event.entryCount, discountResp.total, discountResp.discountSum, this.event.allChecked, discountResp.discountMalls);
            // expiredSeconds is in seconds, so it is multiplied by 1000 before being compared with
            // the millisecond clock; for example, 100 becomes 100000 ms and qualifies only while
            // the clock reads below that. The break exits only the inner loop, so a qualifying
            // discount in a later mall replaces one found earlier.
            long expiredTime = 0L;

            for (DiscountMall data : dataList) {
                if (data != null && data.mallDiscounts != null) {
                    for (MallDiscount mall : data.mallDiscounts) {
                        if (mall.status == MallDiscount.Status.OK
                                && mall.expiredSeconds * 1000L > System.currentTimeMillis()) {
                            expiredTime = mall.expiredSeconds;
                            break;
                        }
                    }
                }
            }

            // Zero means no OK discount with a future expiry was found. startCountDown receives
            // the raw value in seconds.
            if(expiredTime > 0L) {
                this.presenter.display.startCountDown(expiredTime);
            } else {
                this.presenter.display.hideCountDown();
            }
        } else {
            this.presenter.display.updateSummary(this.event.entryCount, discountResp.total, discountResp.discountSum, this.event.allChecked, null);
            this.presenter.display.hideCountDown();
        }

    }

    /**
     * Shows the response's error or message text as a long toast.
     */
    public void handleDiscountError(@NonNull CartDiscountResp resp, Response response) {
        if(this.presenter.isViewActive()) {
            ToastUtils.showLong(resp.getErrorOrMessage());
        }

    }

    /**
     * Transport failures show a fixed network error string instead of a server message.
     */
    @Override
    public void onNetworkFailure(RetrofitError error) {
        if(this.presenter.isViewActive()) {
            ToastUtils.showLong(R.string.http_error_network_failure);
        }

    }
}

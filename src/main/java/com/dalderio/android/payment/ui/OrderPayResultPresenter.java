/*
 * Presenter for the pay result screen, built with an OrderAPI repository tagged with its class
 * name. On create it copies the order from the activity and requests that order's notices. A
 * successful reply is cast to NoticesResponse, and its notice list is handed to the activity's
 * adapter. showHongbaoDialog logs an analytics action with the order id and opens a share dialog
 * for the order.
 */
package com.dalderio.android.payment.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.distribution.widget.ShareDialog;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.NoticesResponse;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.order.data.OrderAPI;

import retrofit.client.Response;

public class OrderPayResultPresenter extends ActivityPresenter<OrderPayResultActivity, RetrofitRepoWrapper<OrderAPI>> {

    private static final String TAG = OrderPayResultPresenter.class.getSimpleName();

    private Order order;

    public OrderPayResultPresenter(OrderPayResultActivity display) {
        super(display, MomosoApiService.createRepository(OrderAPI.class, TAG));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order has to be set before loadNotices, which reads its id.
        this.order = display.getOrder();
        loadNotices();
    }

    void showHongbaoDialog() {
        DaldeRioAnalytics.actionNamed("order_show_hongbao")
                .put("order_id", order.id).send();
        ShareDialog.createWithUrl(display.getContext(), 513, order.id).show();
    }

    void loadNotices() {
        repository.getWrapped().notice(order.id, new DefaultMomosoApiCallback() {
            @Override
            public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                // The default callback delivers a BaseResponse, so this cast relies on the notice
                // endpoint answering with a NoticesResponse.
                onNoticesLoaded((NoticesResponse) response, rawResponse);
            }

            public void onNoticesLoaded(@NonNull NoticesResponse response, Response rawResponse) {
                display.getAdapter().setNotices(response.notices);
            }
        });
    }
}

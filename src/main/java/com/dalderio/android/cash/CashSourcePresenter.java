/*
 * Loads the orders linked to a share id through the UserAPI repository and hands them to
 * CashSourceActivity as one flat list. loadOrders shows the loading state. The callback then
 * either flattens the response into header and entry rows, or returns to content with a toast.
 * Each callback path first checks isDestroyed(), so a late response leaves the display alone.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cash.data.CashSourceHeader;
import com.dalderio.android.cash.data.CashSourceResponse;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.CashSourceOrder;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.web.MomosoWebActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CashSourcePresenter extends ActivityPresenter<CashSourceActivity, RetrofitRepoWrapper<UserAPI>> {

    public CashSourcePresenter(CashSourceActivity display) {
        super(display);
        // Built once per presenter from UserAPI; every request made in loadOrders goes through it.
        this.repository = MomosoApiService.createRepository(UserAPI.class, getClass().getName());
    }

    void loadOrders(String shareId) {
        // Loading is shown before the request, and every callback path below replaces it with
        // content or the empty view.
        display.getLceeController().showLoading();
        repository.getWrapped().listOrdersFromShareLog(shareId, new MomosoApiCallback() {
            @Override
            public void onFailed(@NonNull BaseResponse cashSourceResponse, Response response) {
                showError((CashSourceResponse) cashSourceResponse, response);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse cashSourceResponse, Response response) {
                fillOrders((CashSourceResponse) cashSourceResponse, response);
            }

            public void fillOrders(@NonNull CashSourceResponse cashSourceResponse
                    , Response response) {
                // Each order becomes one CashSourceHeader followed by its entries in order; orders
                // with 2 and 1 entries give header, entry, entry, header, entry, five items.
                if (isDestroyed()) return;
                List<Object> mData = new ArrayList();
                for (int i=0; i<cashSourceResponse.orders.size(); i++) {
                    CashSourceOrder order = cashSourceResponse.orders.get(i);
                    CashSourceHeader header = new CashSourceHeader();
                    header.description = order.desc;
                    header.paidDate = order.paidDate;
                    header.hold = order.isHold;
                    header.cashTrade = order.cashTrade;
                    mData.add(header);
                    for (int j=0; j<order.entries.size(); j++) {
                        mData.add(order.entries.get(j));
                    }
                }
                display.showItems(mData);

                // Any order adds at least its header, so the empty view appears only when the
                // response holds no orders; the items are handed over first either way.
                if (CollectionUtils.isNullOrEmpty(mData)) {
                    display.getLceeController().showEmpty();
                } else {
                    display.getLceeController().showContent();
                }
            }

            public void showError(@NonNull CashSourceResponse cashSourceResponse
                    , Response response) {
                if (isDestroyed()) return;
                // A failed response shows content, not an error state, with the server's message
                // when hasError() is true and the generic error text otherwise.
                display.getLceeController().showContent();
                ToastUtils.showShort(cashSourceResponse.hasError()
                        ? cashSourceResponse.getError()
                        : display.getString(R.string.error));

            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) return;
                display.getLceeController().showContent();
                // A network failure carries no response body, so only the generic error text is
                // shown.
                ToastUtils.showShort(R.string.error);
            }
        });
    }

    void openCashRule(Context ctx) {
        MomosoWebActivity.launch(ctx, "http://m.shop.example/#cash_rule");
    }
}

/*
 * Loads pending tax entries and single orders through one order API repository and sends the
 * results to the list activity. Pending tax data goes to showTaxLogistics, and any failure becomes
 * a toast: server error text when present, otherwise a generic message. A fetched order opens the
 * order detail screen. The open methods only start other screens and make no requests.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.OrderResponse;
import com.dalderio.android.order.data.TaxLogistic;
import com.dalderio.android.order.data.TaxPendingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayTaxListPresenter extends ActivityPresenter<PayTaxListActivity, RetrofitRepoWrapper<OrderAPI>> {

    public PayTaxListPresenter(PayTaxListActivity display) {
        super(display);
        // Created once per presenter and shared by loadTaxPending and loadOrder; the class name is
        // passed along as its tag.
        repository = MomosoApiService.createRepository(OrderAPI.class, getClass().getName());
    }

    public void loadTaxPending() {
        // The callback is given the display it will report to.
        repository.getWrapped().getTexPending(new MomosoApiCallback<TaxPendingResponse>(display) {
            @Override public void onSuccess(@NonNull TaxPendingResponse data, Response response) {
                // The response is asynchronous and may arrive after the activity is gone, so it
                // returns early instead of touching a destroyed view.
                if (isDestroyed()) return;
                if (!data.isOk()) {
                    // A response that parsed but is not ok shows the server's error if it has one,
                    // else the generic loading-failure string.
                    display.showToast(data.hasError() ? data.getError() : display.getString(R.string.common_list_loading_fail));
                    return;
                }

                List<TaxLogistic> taxLogistics = data.taxLogistics;
                display.showTaxLogistics(taxLogistics);
            }

            // Same message rule as the not-ok branch of onSuccess.
            @Override public void onFailed(@NonNull TaxPendingResponse data, Response response) {
                if (isDestroyed()) return;

                display.showToast(data.hasError() ? data.getError() : display.getString(R.string.common_list_loading_fail));
            }

            // Network errors always show the network-failure string; the error object itself is
            // not shown.
            @Override public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) return;
                display.showToast(display.getString(R.string.common_network_failure));
            }
        });
    }

    /**
     * Fetches one order by id and, on success, starts the order detail screen from the given
     * context, which is final so the callback can capture it.
     */
    public void loadOrder(final Context context, String orderId) {
        repository.getWrapped().getOrder(orderId, new Callback<OrderResponse>() {
            @Override public void success(OrderResponse response, Response rawResponse) {
                if (isDestroyed()) return;

                if (!response.isOk()) {
                    display.showToast(response.hasError() ? response.getError() : display.getString(R.string.common_list_loading_fail));
                    return;
                }

                Order order = response.order;
                // An ok response that carries no order is treated as a loading failure.
                if (order == null) {
                    display.showToast(display.getString(R.string.common_list_loading_fail));
                    return;
                }

                // The detail screen is always opened with the processing status, whatever state
                // the fetched order is in.
                context.startActivity(OrderDetailActivity.newIntent(context, order.id, OrderAPI.OrderStatus.processing));
            }

            @Override public void failure(RetrofitError error) {
                // Every Retrofit failure, network or HTTP, gets the same generic message.
                display.showToast(display.getString(R.string.common_list_loading_fail));
            }
        });
    }

    public void openTaxDetail(Context context, TaxLogistic taxLogistic) {
        // The whole TaxLogistic object goes into the intent, so the detail screen gets it without
        // a new request.
        context.startActivity(PayTaxDetailActivity.newIntent(context, taxLogistic));
    }

    public void openItemDetail(Context context, String itemId) {
        ItemDetailActivity.start(context, itemId);
    }
}

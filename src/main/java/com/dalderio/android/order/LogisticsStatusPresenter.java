/*
 * Fetches an order's logistics records through the order API and passes them to the logistics
 * activity. queryLogistics starts one asynchronous request. Its callback shows a toast on a server
 * or network failure, and on success reverses each record's history list before handing the list
 * to the display. Each callback checks isDestroyed() first so a closed screen is left alone.
 */
package com.dalderio.android.order;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.OrderLogistic;
import com.dalderio.android.order.data.OrderLogisticsResponse;

import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogisticsStatusPresenter extends ActivityPresenter<LogisticsStatusActivity, RetrofitRepoWrapper<OrderAPI>> {

  public LogisticsStatusPresenter(LogisticsStatusActivity display) {
    // The repository wraps an OrderAPI created by MomosoApiService and tagged with this
    // presenter's name.
    super(display, MomosoApiService.<OrderAPI>createRepository(OrderAPI.class,
        "LogisticsStatusPresenter"));
  }

  /**
   * Returns at once, and results arrive later on the callback.
   */
  void queryLogistics(String orderId) {

    repository.getWrapped()
        .logistics(orderId, new MomosoApiCallback<OrderLogisticsResponse>(display) {
          @Override
          public void onFailed(@NonNull OrderLogisticsResponse baseResponse, Response response) {

            if (!isDestroyed()) {
              ToastUtils.showShort(baseResponse.getErrorOrMessage());
            }
          }

          @Override
          public void onSuccess(@NonNull OrderLogisticsResponse baseResponse, Response response) {

            // A null or empty logistics list shows nothing and raises no toast.
            if (!isDestroyed() && !CollectionUtils.isNullOrEmpty(baseResponse.logistics)) {
              showLogistics(baseResponse, response);
            }
          }

          private void showLogistics(@NonNull OrderLogisticsResponse baseResponse, Response response) {

            // reverse each non-empty history list before displaying
            for (OrderLogistic l : baseResponse.logistics) {
              if (l != null && l.getHistoryCount() > 0) {
                // The reversal changes the response's own list in place, so histories [a, b, c]
                // reach the display as [c, b, a].
                Collections.reverse(l.histories);
              }
            }

            display.showLogistics(baseResponse.logistics);
          }

          @Override
          public void onNetworkFailure(RetrofitError error) {

            if (!isDestroyed()) {
              // Uses a fixed string resource because a network failure brings no server message.
              ToastUtils.showShort(R.string.error_network_unavailable);
            }
          }
        });
  }
}

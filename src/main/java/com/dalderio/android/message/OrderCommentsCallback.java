package com.dalderio.android.message;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.order.OrderCommentActivity;
import com.dalderio.android.order.data.OrderCommentResponse;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Opens the comment screen for one order once its entries arrive. Every outcome is ignored after
 * the presenter is destroyed.
 */
class OrderCommentsCallback extends MomosoApiCallback<OrderCommentResponse> {

    final LogisticAssistantPresenter presenter;
    final Context context;
    final String orderId;

    OrderCommentsCallback(LogisticAssistantPresenter presenter, Context context, String orderId) {
        this.presenter = presenter;
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(@NonNull OrderCommentResponse result, Response response) {
        if (!presenter.isDestroyed()) {
            // Null entries opens nothing and shows no message.
            if (result.entries != null) {
                // A raw cast: this throws ClassCastException if entries is a List that is not an
                // ArrayList.
                OrderCommentActivity.startWithEntries(context, orderId, (ArrayList) result.entries, true);
            }
        }
    }

    @Override
    public void onFailed(@NonNull OrderCommentResponse result, Response response) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showLong(result.getErrorOrMessage());
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (!presenter.isDestroyed()) {
            ToastUtils.showLong(R.string.feedback_err_common);
        }
    }
}

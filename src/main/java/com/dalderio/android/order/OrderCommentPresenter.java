/*
 * Loads the comment entries of an order through OrderAPI and maps each outcome onto
 * OrderCommentActivity. Non-empty entries go to showEntries, and an empty or missing list goes to
 * showEmpty. A server or network failure gives a toast plus showError. Every callback first checks
 * isDestroyed(), so a reply arriving after that changes nothing.
 */
package com.dalderio.android.order;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.OrderCommentResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderCommentPresenter extends ActivityPresenter<OrderCommentActivity
        , RetrofitRepoWrapper<OrderAPI>> {

    public OrderCommentPresenter(OrderCommentActivity display
            , RetrofitRepoWrapper<OrderAPI> repository) {
        super(display, repository);
    }


    public void loadComments(String orderId) {
        repository.getWrapped().getCommentEntries(orderId, new MomosoApiCallback<OrderCommentResponse>() {
            @Override
            public void onSuccess(@NonNull OrderCommentResponse response, Response r) {
                onCommentsLoaded(response, r);
            }

            public void onCommentsLoaded(@NonNull OrderCommentResponse response, Response r) {
                if(!isDestroyed()) {
                    // A null list and a zero-size list both count as empty; for example, entries =
                    // [] leads to showEmpty.
                    if (response.entries != null && response.entries.size() != 0) {
                        if (response.entries != null) {
                            display.showEntries(response.entries);
                        }
                    } else {
                        display.showEmpty();
                    }
                }
            }

            @Override
            public void onFailed(@NonNull OrderCommentResponse response, Response r) {
                onCommentsFailed(response, r);
            }

            public void onCommentsFailed(@NonNull OrderCommentResponse response, Response r) {
                if(!isDestroyed()) {
                    // The toast text comes from the failed response's getErrorOrMessage().
                    ToastUtils.showLong(response.getErrorOrMessage());
                    display.showError();
                }
            }


            @Override
            public void onNetworkFailure(RetrofitError error) {
                if(!isDestroyed()) {
                    // A network error has no response body, so a fixed string is shown instead.
                    ToastUtils.showLong(R.string.load_comments_failed);
                    display.showError();
                }
            }
        });
    }
}

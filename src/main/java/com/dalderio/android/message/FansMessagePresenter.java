/*
 * Loads distribution messages page by page for FansMessageActivity. The publish time of the last
 * message received is used as the cursor for the next request. loadMessages(true) resets the
 * cursor and replaces the list, and loadMessages(false) appends to it. loadMoreIfNeeded starts an
 * append when the last item is fully visible. The loading flag is set before each request and
 * cleared on success, server error or network failure. Each callback returns early once the
 * presenter is destroyed.
 */
package com.dalderio.android.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.message.data.DistributionMessage;
import com.dalderio.android.message.data.DistributionMessageResp;
import com.dalderio.android.message.data.MessageAPI;

import java.util.List;

import retrofit.RetrofitError;

public class FansMessagePresenter extends ActivityPresenter<FansMessageActivity,
        RetrofitRepoWrapper<MessageAPI>>{
    /**
     * Zero means start from the beginning. After a non-empty page it holds that page's last
     * publishTime.
     */
    long lastPublishTime = 0;
    /**
     * True while a request is in flight, and loadMoreIfNeeded skips while it is set. A refresh
     * does not check it, so a refresh can start during a page load.
     */
    boolean loading = false;

    public FansMessagePresenter(FansMessageActivity display,
                                RetrofitRepoWrapper<MessageAPI> repository) {
        super(display, repository);
    }

    public void loadMessages(final boolean refresh) {
        if (refresh) {
            lastPublishTime = 0;

        }
        loading = true;
        repository.getWrapped().getDistributionMessage(lastPublishTime,
                new MomosoApiCallback<DistributionMessageResp>() {
            @Override
            public void onFailed(@NonNull DistributionMessageResp resp,
                                 retrofit.client.Response response) {
                handleError(resp, response);
            }

            @Override
            public void onSuccess(@NonNull DistributionMessageResp resp,
                                  retrofit.client.Response response) {
                handleSuccess(resp, response);
            }

            public void handleSuccess(@NonNull DistributionMessageResp dmr,
                                      retrofit.client.Response response) {
                // After destruction the display is not touched and the flag is left as it is.
                if (isDestroyed()) {
                    return;
                }
                loading = false;
                display.stopRefreshing();
                display.setLoadMoreVisible(false);
                // A null or empty page leaves both the cursor and the shown list unchanged, even
                // on refresh.
                if (dmr.distributionMessages == null ||
                        dmr.distributionMessages.size() == 0) {
                    return;
                }
                List<DistributionMessage> messages = dmr.distributionMessages;
                // The next request continues after the last message of this page.
                lastPublishTime = messages.get(messages.size() - 1).publishTime;
                if (refresh) {
                    display.setMessages(dmr.distributionMessages);
                } else {
                    display.appendMessages(dmr.distributionMessages);
                }
            }

            public void handleError(@NonNull DistributionMessageResp dmr,
                                    retrofit.client.Response response) {
                if (isDestroyed()) {
                    return;
                }
                loading = false;
                display.stopRefreshing();
                display.setLoadMoreVisible(false);
                // Shows the error or message text carried in the server response.
                ToastUtils.showLong(dmr.getErrorOrMessage());
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) {
                    return;
                }
                loading = false;
                display.stopRefreshing();
                display.setLoadMoreVisible(false);
                ToastUtils.showLong(R.string.error_msg_network_error);
            }
        });
    }

    public void loadMoreIfNeeded(LinearLayoutManager layoutManager) {
        if (loading) {
            return;
        }

        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // This count includes the footer slot. With 10 messages the adapter reports 11 items, so
        // loading starts when position 10, the footer, is fully visible.
        int lastPosition = layoutManager.getItemCount() - 1;
        if (lastVisiblePosition == lastPosition) {
            // The footer is shown before the request and hidden again by whichever callback
            // completes it.
            display.setLoadMoreVisible(true);
            loadMessages(false);
        }
    }
}

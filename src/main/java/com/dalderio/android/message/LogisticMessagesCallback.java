package com.dalderio.android.message;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.message.data.LogisticMessage;
import com.dalderio.android.message.data.LogisticMessageResponse;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles one page request. Every outcome clears presenter.loading and hides both the refresh and
 * load-more indicators, but only while the presenter is not destroyed.
 */
class LogisticMessagesCallback extends MomosoApiCallback<LogisticMessageResponse> {

    final LogisticAssistantPresenter presenter;
    final List items;

    LogisticMessagesCallback(LogisticAssistantPresenter presenter, Context c, List items) {
        super(c);
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void onSuccess(@NonNull LogisticMessageResponse rsp, Response response) {
        // After destruction the whole response is dropped, including the list update, and loading
        // stays true.
        if (!presenter.isDestroyed()) {
            presenter.loading = false;
            presenter.display.stopRefreshing();
            presenter.display.setLoadMoreVisible(false);
            // Known messages are replaced only by a newer copy; unknown ones are appended.
            for (int i=0; i<rsp.logisticMessages.size(); i++) {
                LogisticMessage message = rsp.logisticMessages.get(i);
                // contains and indexOf match items through LogisticMessage.equals.
                if (items.contains(message)) {
                    int location = items.indexOf(message);
                    // A copy with an older or equal publishTime keeps the existing entry.
                    if (location != -1 &&
                            ((LogisticMessage) items.get(location)).publishTime < message.publishTime) {
                        items.set(location, message);
                    }
                } else {
                    items.add(message);
                }
            }
            // An empty page leaves the cursor and adapter unchanged, so the next scroll to the end
            // sends the same request again.
            if (rsp.logisticMessages.size() != 0) {
                // The cursor comes from the list's last item, not from the response. For example,
                // a list [A at 10, B at 5] and a page that only replaces A leaves the cursor at 5.
                presenter.lastPublishTime = ((LogisticMessage)items.get(items.size()-1)).publishTime;
                presenter.display.refreshAdapter();
            }
        }
    }

    @Override
    public void onFailed(@NonNull LogisticMessageResponse result, Response response) {
        if (!presenter.isDestroyed()) {
            presenter.loading = false;
            presenter.display.stopRefreshing();
            presenter.display.setLoadMoreVisible(false);
            // The server's error text is preferred; the generic network message is shown when the
            // response has none.
            presenter.display.showToast(result.hasError() ? result.getError() : presenter.display.getString(R.string.network_error));
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (!presenter.isDestroyed()) {
            presenter.loading = false;
            presenter.display.stopRefreshing();
            presenter.display.setLoadMoreVisible(false);
            presenter.display.showToast(presenter.display.getString(R.string.network_error));
        }
    }
}

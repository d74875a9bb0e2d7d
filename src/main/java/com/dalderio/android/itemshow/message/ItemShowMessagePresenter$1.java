/*
 * Handles the reply to one loadMessages request and remembers whether that request was a refresh.
 * Each of the three outcomes first checks that the presenter is not destroyed. It then clears the
 * presenter's loading flag, hides the adapter's loading state and stops the refresh spinner. On
 * success it also records the last message id as the next page cursor and hands the page to the
 * activity. Both failure paths show a toast instead.
 */
package com.dalderio.android.itemshow.message;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.data.ItemShowMessage;
import com.dalderio.android.itemshow.resp.ItemShowMessagesResp;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

class ItemShowMessagePresenter$1 extends MomosoApiCallback<ItemShowMessagesResp> {

    final ItemShowMessagePresenter presenter;
    final boolean refresh;

    ItemShowMessagePresenter$1(ItemShowMessagePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(@NonNull ItemShowMessagesResp resp, Response response) {
        // Doing nothing after destruction keeps the callback from touching the views of an
        // activity that is gone.
        if (!presenter.isDestroyed()) {
            // Clearing loading lets loadMoreIfNeeded start the next page on a later scroll.
            presenter.loading = false;
            presenter.display.setLoading(false);
            presenter.display.stopRefreshing();
            List<ItemShowMessage> messages = resp.messageList;
            // An empty page leaves lastMessageId unchanged. A page whose last message has id c
            // sets the cursor to c.
            if (messages.size() != 0) {
                presenter.lastMessageId = messages.get(messages.size() - 1).id;
            }
            presenter.display.showMessages(refresh, messages);
        }
    }

    @Override
    public void onFailed(@NonNull ItemShowMessagesResp resp, Response response) {
        if (!presenter.isDestroyed()) {
            presenter.loading = false;
            presenter.display.setLoading(false);
            presenter.display.stopRefreshing();
            String msg;
            // Prefers the server's own error text and falls back to the generic API-failure
            // string.
            if (resp.hasError()) {
                msg = resp.getError();
            } else {
                msg = presenter.display.getString(R.string.prompt_api_failed);
            }
            presenter.display.showToast(msg);
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (!presenter.isDestroyed()) {
            presenter.loading = false;
            presenter.display.setLoading(false);
            presenter.display.stopRefreshing();
            presenter.display.showToast(presenter.display.getString(R.string.prompt_not_network));
        }
    }
}

package com.dalderio.android.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.message.ItemShowMessageActivity;
import com.dalderio.android.message.data.Message;
import com.dalderio.android.message.data.MessageAPI;
import com.dalderio.android.message.data.NewsResponse;
import com.dalderio.android.message.data.UnreadCount;
import com.dalderio.android.scheme.SchemeParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Presenter of the message centre: the unread counts of the logistic, fans-group and item-show
 * boxes, and the news list from {@code GET /message/news}, paged by the publish time of the last
 * message shown.
 */
public class MessagePresenter extends ActivityPresenter<MessageActivity, RetrofitRepoWrapper<MessageAPI>> {

    /** Every news message loaded so far, oldest page last. */
    final List<Message> messages = new ArrayList<>();
    long lastPublishTime = 0;
    boolean loading = false;
    boolean hasMore = true;

    private int logisticCount;
    private int fansCount;
    private int itemShowCount;

    public MessagePresenter(MessageActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(MessageAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        display.refreshIfReady();
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    /** Loads the first page again, with fresh counts. */
    public void loadMessages() {
        lastPublishTime = 0;
        hasMore = true;
        messages.clear();
        fetchPage();
    }

    /** Loads the next page once the last row is shown in full. */
    public void onListScrolled(LinearLayoutManager layoutManager) {
        if (!loading && hasMore
                && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            display.setRefreshing(true);
            fetchPage();
        }
    }

    private void fetchPage() {
        loading = true;
        repository.getWrapped().getMessage(lastPublishTime, new MomosoApiCallback<NewsResponse>() {
            @Override
            public void onSuccess(@NonNull NewsResponse response, Response retrofitResponse) {
                if (isDestroyed()) {
                    return;
                }
                loading = false;
                display.setRefreshing(false);
                if (response.unreadCount != null) {
                    setCounts(response.unreadCount);
                }
                List<Message> page = response.messages;
                if (page == null || page.isEmpty()) {
                    hasMore = false;
                } else {
                    messages.addAll(page);
                    lastPublishTime = page.get(page.size() - 1).publishTme;
                }
                display.addMessages(logisticCount, fansCount, itemShowCount, messages);
            }

            @Override
            public void onFailed(@NonNull NewsResponse response, Response retrofitResponse) {
                if (isDestroyed()) {
                    return;
                }
                loading = false;
                display.setRefreshing(false);
                display.showToast(response.hasError() ? response.getErrorOrMessage()
                        : display.getString(R.string.network_error));
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) {
                    return;
                }
                loading = false;
                display.setRefreshing(false);
                display.showToast(display.getString(R.string.network_error));
            }
        });
    }

    private void setCounts(UnreadCount count) {
        logisticCount = count.logistic;
        fansCount = count.distribution;
        itemShowCount = count.itemshow;
    }

    /** Counts polled by MessageManager while the screen is open. */
    public void onEventMainThread(NewMessageEvent event) {
        if (isDestroyed()) {
            return;
        }
        logisticCount = event.noticeCount;
        fansCount = event.messageCount;
        itemShowCount = event.count;
        display.setLogisticCount(logisticCount);
        display.setFansCount(fansCount);
        display.setItemShowCount(itemShowCount);
    }

    void openLogisticAssistant(Context context) {
        logisticCount = 0;
        display.clearLogisticCount();
        LogisticAssistantActivity.start(context);
    }

    void openFansMessages(Context context) {
        fansCount = 0;
        display.clearFansCount();
        FansMessageActivity.start(context);
    }

    void openItemShowMessages(Context context) {
        itemShowCount = 0;
        display.clearItemShowCount();
        ItemShowMessageActivity.start(context);
    }

    void openMessage(Context context, Message message) {
        if (message != null && !TextUtils.isEmpty(message.schemeUrl)) {
            SchemeParser.handleScheme(context, message.schemeUrl);
        }
    }
}
